/*
 * Shows one news article in a WebView and handles navigation, popups, favourites, sharing, page
 * audio, theme switching and ads around it. onCreate copies the "articleAds" intent extra into
 * fields such as webview_url, newsId, short_url and df_api, then initWebViewWithLoadURL configures
 * mainWebView and loads the URL. Every link the page follows passes through
 * shouldOverrideUrlLoading: same-site article links start a fresh instance of this activity and
 * finish the current one, some hosts load in place, and the rest go to other apps or a custom tab.
 * Popups that pages open become childWebView, stacked over mainWebView in mWebviewContainer until
 * closed or backed out of. Page scripts call back through JavaScript interfaces: audio calls set
 * flags that onPrepareOptionsMenu reads on every invalidateOptionsMenu, and login calls feed
 * JavaScriptInterfaceViewModel LiveData that subscribeObserver turns into preference writes and
 * reloads.
 */
package com.cyrivan.chinapress;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.adapters.ShareMenuAdapter;
import com.cyrivan.chinapress.ec.ECWebViewActivity;
import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.enums.ScrollState;
import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.interfaces.GestureDetectorCallBacks;
import com.cyrivan.chinapress.interfaces.ObservableScrollViewCallbacks;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleAdsResource;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.ObservableWebView;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.JavaScriptInterfaceViewModel;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.ViewModelFactory;
import com.evlerio.imadsdk.core.ad.AdUnit;
import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.engage.EngageAdConfiguration;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.evlerio.imadsdk.engage.ad.EngageAd;
import com.bumptech.glide.Glide;
import com.google.android.instantapps.InstantApps;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.toptas.fancyshowcase.DismissListener;
import me.toptas.fancyshowcase.FancyShowCaseView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsWebViewActivity extends AppCompatActivity
        implements ObservableScrollViewCallbacks, GestureDetectorCallBacks, AdExecutor.AdLoadCallback, IMAdEngage.AdEventCallback {

    private static final String TAG = "NewsWebViewActivity";

    private Toolbar mToolbar = null;
    /**
     * The article view. onDestroy sets it to null, which is why later callbacks check for null
     * before using it.
     */
    private ObservableWebView mainWebView = null;
    /**
     * Non-null only while a page popup is open. onResume, onPause and onBackPressed test it to
     * decide whether a popup is on screen.
     */
    private WebView childWebView = null;

    /**
     * These four flags are read from intent extras in onCreate. Push, inner-link and favourite
     * entry each turn off swipe navigation. The push, background and inner flags together choose
     * where onBackPressed sends the user, and they are passed on whenever a link restarts this
     * activity.
     */
    private boolean isPushNotification = false;
    private boolean isFromBackground = false;
    private boolean isClickFromInner = false;
    private boolean isFromFavourite = false;

    /**
     * URL of the article now shown, with the dark_mode query parameter appended.
     * shouldOverrideUrlLoading lets exactly this URL load in place, the login and close observers
     * reload it, and the "p=" link branch builds a new article URL from its text before the first
     * '='.
     */
    private String webview_url = null;
    private String short_url = null;
    /**
     * API path that FunctionHelper.getDFAPI derives from the article URL. It is passed to
     * downloadArticleContent and copied into every ArticleAds extra when a link restarts this
     * activity.
     */
    private String df_api = null;

    /**
     * Numeric article id, or 0 when the id text is not a number. Favourite rows are keyed on it,
     * and findArticleMatchedPosition looks for it in the swipe list.
     */
    private int newsId = 0;
    private String newsTitle = "";
    private String newsDateTime = null;
    private String newsImgUrl = null;

    private FrameLayout mWebviewContainer = null;

    private LottieAnimationView lottieAnimationViewLoading;
    /**
     * Article list saved in preferences for the opening category. Its order defines the next and
     * previous articles for the swipe gestures. It stays empty when no "category_name" extra
     * arrives, and then every swipe only shows a toast.
     */
    private ArrayList<ArticleAds> swipeLeftRightArticleContainer;
    private AlertDialog connNetworkErrorDialog = null;

    /**
     * Menu state read by onPrepareOptionsMenu. resetIndicatorValue clears all four flags before
     * each load. The audio flags then follow the page's own calls and taps on the audio menu item.
     */
    private boolean isFavourited = false;
    private boolean hasAudio = false;
    private boolean isAudioPlayed = false;
    private boolean isAudioPause = false;

    /**
     * Set by adReady. adDidUnload destroys it, and so does onDestroy, but only when the activity
     * is finishing.
     */
    private EngageAd banner; // Innity

    private MainActivityViewModel mainActivityViewModel;
    private JavaScriptInterfaceViewModel javaScriptInterfaceViewModel;

    /**
     * Returns true when the URL's host equals one of the domains or is a subdomain of one. Only
     * the host is lowercased, so the domains must be given in lowercase. A URL with no host, such
     * as "about:blank", gives false.
     */
    private static boolean isHostWithin(String url, String... domains) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (String domain : domains) {
            // The leading dot keeps matches on label boundaries. "m.newsportal.example" ends with
            // ".newsportal.example" and matches, while "othernewsportal.example" neither equals
            // "newsportal.example" nor ends with ".newsportal.example", so it does not match.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds "&dark_mode=true" or "&dark_mode=false" to match the current configuration's night
     * flag. A null URL, or one that already contains "&dark_mode=", comes back unchanged, so
     * calling it twice does not add the parameter twice. The '&' assumes the URL already has a
     * query string. Example in night mode: "…mobile-article?articleid=12" becomes
     * "…mobile-article?articleid=12&dark_mode=true".
     */
    private String checkMobileArticleUrlContainDarkMode(String mobileUrl) {
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            //Night mode is active, we're using dark theme
            if (mobileUrl != null && !mobileUrl.contains("&dark_mode=")) {
                mobileUrl += "&dark_mode=true";
            }
        } else {
            //Night mode is not active, we're using the light theme
            if (mobileUrl != null && !mobileUrl.contains("&dark_mode=")) {
                mobileUrl += "&dark_mode=false";
            }
        }
        return mobileUrl;
    }

    /**
     * Fetches a single article record (filter "ID=<newsId>", limit 1, platform "android")
     * asynchronously through Retrofit, whose Android callbacks run on the main thread. A non-empty
     * result overwrites the title, date, image, short_url and webview_url fields, then task 0
     * opens sharing and task 1 saves a favourite. Any other task value only refreshes the fields.
     * An unsuccessful response, a null body, an empty list or a network failure each show a toast
     * and leave the fields as they were.
     */
    private void downloadArticleContent(final int task, int newsId, String dreamFactory_api) {
        //filter
        String filter = "ID=" + newsId;
        //final parameters
        int limit = 1;
        ApiService.getInstance().getRestApi().getArticleAdsResource(dreamFactory_api, limit, null, filter, "android").enqueue(new Callback<ArticleAdsResource>() {
            @Override
            public void onResponse(@NonNull Call<ArticleAdsResource> call, @NonNull Response<ArticleAdsResource> response) {
                Log.e(TAG, call.request().url().toString());
                if (response.isSuccessful() && response.body() != null) {
                    ArticleAdsResource articleAdsResource = response.body();
                    List<ArticleAds> articleAdsList = null;
                    ArticleAds articleAds = null;
                    articleAdsList = articleAdsResource.getResource();
                    if (articleAdsList != null && articleAdsList.size() > 0) {
                        articleAds = articleAdsList.get(0);
                        newsTitle = articleAds.getPost_title();
                        // Line-break tags in the title become two spaces, so the share text and
                        // the saved favourite carry no markup.
                        if (newsTitle.contains("<br/>")) {
                            newsTitle = newsTitle.replace("<br/>", "  ");
                        }
                        newsDateTime = articleAds.getPost_date();
                        newsImgUrl = articleAds.getCover_image();
                        // The favourite row gets an empty string rather than null when the record
                        // has no cover image.
                        if (newsImgUrl == null) {
                            newsImgUrl = "";
                        }
                        short_url = articleAds.getShort_url();
                        webview_url = articleAds.getWebview_url();
                        switch (task) {
                            case 0:
                                //Share
                                String sharingMsg = newsTitle + "\n" + short_url;
                                // The adapter instance is not kept. Only its construction, with
                                // the message, title and short URL, is relied on here.
                                new ShareMenuAdapter(NewsWebViewActivity.this, sharingMsg, newsTitle, short_url);
                                break;

                            case 1:
                                //Favorite
                                Favourite favourite = new Favourite();
                                // Uses the activity's newsId field rather than the parameter. Both
                                // callers pass that same field, so the two values agree.
                                favourite.setNews_id(NewsWebViewActivity.this.newsId);
                                favourite.setTitle(newsTitle);
                                favourite.setDatetime(newsDateTime);
                                favourite.setImg_url(newsImgUrl);
                                favourite.setCategory("");
                                favourite.setCategory_color("");
                                favourite.setWebview_url(webview_url);
                                favourite.setShort_url(short_url);
                                // The Room insert runs on AsyncTask's shared background executor
                                // because Room rejects main-thread queries by default. The result
                                // is applied back on the UI thread, and any row id that is not
                                // positive counts as failure.
                                AsyncTask.execute(() -> {
                                    long rowId = MyRoomDatabase.getDatabase(NewsWebViewActivity.this)
                                            .favouriteDAO().insertFav(favourite);
                                    runOnUiThread(() -> {
                                        if (rowId > 0) {
                                            isFavourited = true;
                                            Toast.makeText(NewsWebViewActivity.this, "\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT).show();
                                        }else{
                                            isFavourited = false;
                                            Toast.makeText(NewsWebViewActivity.this, "\u6545\u969c: \u6536\u85cf\u5931\u8d25", Toast.LENGTH_SHORT).show();
                                        }
                                        // Rebuilding the menu makes onPrepareOptionsMenu switch
                                        // between the favourited and unfavourited menu layouts.
                                        invalidateOptionsMenu();
                                    });
                                });
                                break;
                        }

                    } else {
                        Toast.makeText(NewsWebViewActivity.this, "\u6545\u969c: \u518d\u5c1d\u8bd5\u4e00\u6b21", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewsWebViewActivity.this, "\u6545\u969c: \u518d\u5c1d\u8bd5\u4e00\u6b21", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArticleAdsResource> call, @NonNull Throwable t) {
                Log.e(TAG, call.request().url().toString());
                Toast.makeText(NewsWebViewActivity.this, "\u6545\u969c: \u518d\u5c1d\u8bd5\u4e00\u6b21", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Chrome client shared by mainWebView and every popup. It turns page popup requests into
     * childWebView and shows fullscreen video in a dialog. initWebViewWithLoadURL creates a new
     * instance for every article load.
     */
    class MyWebChromeClient extends WebChromeClient {

        private Dialog dialog_video_player;

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            childWebView = new WebView(NewsWebViewActivity.this);
            childWebView.getSettings().setJavaScriptEnabled(true);
            childWebView.getSettings().setDomStorageEnabled(true);
            childWebView.getSettings().setSupportMultipleWindows(true);
            childWebView.setVerticalScrollBarEnabled(false);
            childWebView.setHorizontalScrollBarEnabled(false);
            // Popups reuse this same client, so a popup can open its own popup and can play
            // fullscreen video.
            childWebView.setWebChromeClient(this);
            childWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // setAcceptThirdPartyCookies exists from API 21 onward, so older devices skip the
            // call.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(childWebView, true);
            }
            childWebView.setWebViewClient(new WebViewClient() {
                @SuppressLint("WrongConstant")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!FunctionHelper.hasNetworkConnection(NewsWebViewActivity.this)) {
                        Toast.makeText(NewsWebViewActivity.this, "\u7f51\u7edc\u8fde\u63a5\u95ee\u9898", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    if (url != null) {
                        // Same-site article link. The id is the text after "articleid=" up to the
                        // next '&'. For example, "…/mobile-article?articleid=345&x=1" gives "345".
                        // A new instance of this activity opens with IS_CLICK_FROM_INNER set and
                        // the push and background flags carried over, then this instance finishes.
                        // If nothing follows "articleid=", no activity starts and the link is
                        // simply cancelled at the final return.
                        if ((url.startsWith("http") || url.startsWith("https")) && isHostWithin(url, "newsportal.example") && (url.contains("mobile-article")) && (url.contains("articleid="))) {
                            String[] parts = url.split("articleid=");
                            if (parts.length > 1) {
                                Intent intent = new Intent(NewsWebViewActivity.this, NewsWebViewActivity.class);
                                ArticleAds articleAds = new ArticleAds();
                                articleAds.setID(parts[1].split("&")[0]);
                                articleAds.setDreamFactory_api(df_api);
                                articleAds.setWebview_url(url);
                                intent.putExtra("articleAds", articleAds);
                                intent.putExtra("IS_CLICK_FROM_INNER", true);
                                intent.putExtra("IS_PUSH_NOTIFICATION", isPushNotification);
                                intent.putExtra("IS_FROM_BACKGROUND", isFromBackground);
                                startActivity(intent);
                                NewsWebViewActivity.this.finish();
                            }
                        } else if (url.startsWith("intent://") && url.contains("soundcloud")) {
                            try {
                                Context context = view.getContext();
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException | URISyntaxException e) {
                                Toast.makeText(NewsWebViewActivity.this, "SoundCloud \u672a\u5b89\u88c5", Toast.LENGTH_LONG).show();
                            }
                            onCloseWindow(view);
                            return true;
                        }else if(url.contains("facebook")) {
                            if (url.contains("login")) {
                                return false;
                            } else if (url.contains("close_popup.php")) {
                                return false;
                            }else {
                                FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                                onCloseWindow(view);
                                return true;
                            }
                        } else if (url.contains("menu/thanks.html")) {
                            Toast.makeText(NewsWebViewActivity.this, "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_LONG).show();
                            onCloseWindow(view);
                            return true;
                        } else if (url.contains("addtoany") && url.contains("whatsapp")) {
                            try {
                                Context context = view.getContext();
                                // Share links are first offered to any app that handles
                                // ACTION_VIEW for the URL. The custom tab is the fallback when no
                                // app matches.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                            }
                            onCloseWindow(view);
                            return true;
                        } else if (url.startsWith("http") || url.startsWith("https")) {
                            FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                            onCloseWindow(view);
                            return true;
                        } else {
                            Toast.makeText(NewsWebViewActivity.this, "\u7f51\u7edc\u8fde\u63a5\u95ee\u9898", Toast.LENGTH_LONG).show();
                            return true;
                        }
                    } else {
                        Toast.makeText(NewsWebViewActivity.this, "\u7f51\u7edc\u8fde\u63a5\u95ee\u9898", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });
            // The popup is added after mainWebView, so it is the container's last child.
            // onCloseWindow and onBackPressed remove it by that last index.
            mWebviewContainer.addView(childWebView);
            childWebView.requestFocus();
            mainWebView.setVisibility(View.GONE);
            // WebView requires resultMsg.obj to be a WebViewTransport. Setting the view on it and
            // then sending the message completes the popup creation.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(childWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            mWebviewContainer.removeViewAt(mWebviewContainer.getChildCount() - 1);
            if (window != mainWebView) {
                window.destroy();
            }
            childWebView = null;
            if (mainWebView != null) {
                mainWebView.setVisibility(View.VISIBLE);
                mainWebView.requestFocus();
            }
            super.onCloseWindow(window);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            dialog_video_player = new Dialog(view.getContext(), R.style.VideoFullScreenDialogStyle);
            dialog_video_player.setContentView(view);
            Window window = dialog_video_player.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog_video_player.show();
        }

        @Override
        public void onHideCustomView() {
            // The null check covers a hide that arrives before any show has created the dialog.
            if (dialog_video_player != null) {
                dialog_video_player.dismiss();
            }
            super.onHideCustomView();
        }
    }

    /**
     * Prepares mainWebView and loads one article URL. Both onCreate and the swipe handlers call
     * it, so every setting, JavaScript interface and client is applied again on each article. The
     * order matters: flags reset and the loader shows first, the favourite lookup starts, and only
     * then does the URL load.
     */
    private void initWebViewWithLoadURL(String mobile_url) {

        resetIndicatorValue();

        //Get the background resource or background color from the theme file
        TypedValue typedvalueattr = new TypedValue();
        // Resolves the theme's card background with reference resolution. A non-zero resourceId
        // means the attribute points to a resource; otherwise data holds a literal colour.
        getTheme().resolveAttribute(R.attr.backgroundCardColor, typedvalueattr, true);

        if (typedvalueattr.resourceId != 0) {
            mainWebView.setBackgroundResource(typedvalueattr.resourceId);
        } else {
            mainWebView.setBackgroundColor(typedvalueattr.data);
        }

        if (lottieAnimationViewLoading != null) {
            lottieAnimationViewLoading.setVisibility(View.VISIBLE);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mainWebView, true);
        }

        mainWebView.setVerticalScrollBarEnabled(false);
        mainWebView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = mainWebView.getSettings();
        // Replaces the WebView's default user agent with a fixed mobile Chrome string, so the site
        // receives the same string on every device.
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 10) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Mobile Safari/537.36");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // A zoom of 100 makes page text ignore the system font-size setting.
        settings.setTextZoom(100);
        // Required for MyWebChromeClient.onCreateWindow to be called at all; without it, popups
        // open in the same view.
        settings.setSupportMultipleWindows(true);

        // The login interface receives the view model that subscribeObserver watches.
        // onPageStarted below toggles whether the current page counts as the site's own.
        MyLoginJavaScriptInterface loginInterface = new MyLoginJavaScriptInterface(this, javaScriptInterfaceViewModel);
        mainWebView.addJavascriptInterface(loginInterface, "AppInterface");
        // The activity is exposed under two script names. Every @JavascriptInterface method on it
        // (audio and category calls) is reachable through either name.
        mainWebView.addJavascriptInterface(this, "AudioInterface");
        mainWebView.addJavascriptInterface(this, "CategoryNameInterface");

        mainWebView.setWebChromeClient(new MyWebChromeClient());
        mainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (view.getContentHeight() > 0 && view.getProgress() > 20) {
                    if (lottieAnimationViewLoading != null) {
                        lottieAnimationViewLoading.setVisibility(View.GONE);
                    }
                }
                view.clearHistory();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (lottieAnimationViewLoading != null) {
                    lottieAnimationViewLoading.setVisibility(View.GONE);
                }
                view.clearHistory();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A social or video host's page may show here; only the site's own pages log in.
                loginInterface.setOwnPage(url != null && isHostWithin(url, "newsportal.example"));
                if (url != null && url.contains("mobile-user-login")) {
                    if (mainWebView != null) {
                        mainWebView.clearScrollViewCallbacks();
                    }
                    if (toolbarIsShown()) {
                        hideToolbar();
                    }
                } else {
                    if (mainWebView != null) {
                        mainWebView.addScrollViewCallbacks(NewsWebViewActivity.this);
                    }
                    if (toolbarIsHidden()) {
                        showToolbar();
                    }
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d(TAG, "shouldOverrideUrlLoading :: " + url);

                if (!FunctionHelper.hasNetworkConnection(NewsWebViewActivity.this)) {
                    Toast.makeText(NewsWebViewActivity.this, "\u7f51\u7edc\u8fde\u63a5\u95ee\u9898", Toast.LENGTH_LONG).show();
                    return true;
                }
                if (url != null) {
                    // The comparison includes the dark_mode suffix, so only the URL this activity
                    // loaded itself passes here.
                    if (url.equals(webview_url)) {
                        return false;
                    } else if (url.contains("mobile-user-login") && isHostWithin(url, "newsportal.example")) {
                        Log.e(TAG, "mobile user login");
                        return false;
                    } else if ((url.startsWith("http") || url.startsWith("https")) && isHostWithin(url, "newsportal.example") && (url.contains("mobile-article")) && (url.contains("articleid="))) {
                        String[] parts = url.split("articleid=");
                        if (parts.length > 1) {
                            Intent intent = new Intent(NewsWebViewActivity.this, NewsWebViewActivity.class);
                            ArticleAds articleAds = new ArticleAds();
                            articleAds.setID(parts[1].split("&")[0]);
                            articleAds.setDreamFactory_api(df_api);
                            articleAds.setWebview_url(url);
                            intent.putExtra("articleAds", articleAds);
                            intent.putExtra("IS_CLICK_FROM_INNER", true);
                            intent.putExtra("IS_PUSH_NOTIFICATION", isPushNotification);
                            intent.putExtra("IS_FROM_BACKGROUND", isFromBackground);
                            startActivity(intent);
                            NewsWebViewActivity.this.finish();
                        }
                        return true;
                    } else if ((url.startsWith("http") || url.startsWith("https")) && isHostWithin(url, "newsportal.example") && (url.contains("p="))) {
                        //rebuild the article url from the "p=" post id
                        String[] parts = url.split("p=");
                        parts[1] = parts[1].replace("p=", "");
                        String original = NewsWebViewActivity.this.webview_url;
                        String first = original.split("=")[0];
                        String second = parts[1];
                        String fullPath = first + "=" + second;
                        Intent intent = new Intent(NewsWebViewActivity.this, NewsWebViewActivity.class); //call this activity again with new extra
                        ArticleAds articleAds = new ArticleAds();
                        articleAds.setID(second);
                        articleAds.setDreamFactory_api(df_api);
                        articleAds.setWebview_url(fullPath);
                        intent.putExtra("articleAds", articleAds);
                        intent.putExtra("IS_CLICK_FROM_INNER", true);
                        intent.putExtra("IS_PUSH_NOTIFICATION", isPushNotification);
                        intent.putExtra("IS_FROM_BACKGROUND", isFromBackground);
                        startActivity(intent);
                        NewsWebViewActivity.this.finish();
                        return true;
                    }else if (url.startsWith("intent://") && url.contains("soundcloud")) {
                        try {
                            Context context = view.getContext();
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException | URISyntaxException e) {
                            Toast.makeText(NewsWebViewActivity.this, "SoundCloud \u672a\u5b89\u88c5", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    } else if (url.contains("whatsapp")) {
                        try {
                            Context context = view.getContext();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(NewsWebViewActivity.this, "WhatsApp \u672a\u5b89\u88c5", Toast.LENGTH_SHORT).show();
                            FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                        }
                        return true;
                    } else if (isHostWithin(url,
                            "facebook.com",
                            "google.com",
                            "google.co.in",
                            "youtube.com",
                            "googleusercontent.com",
                            "googleapis.com",
                            "gstatic.com")) {
                        return false;
                    } else if (url.contains("article-audio-list")) {
                        // Opens the audio listing in WebViewActivity. The URL comes from the
                        // AUDIO_URL preference, not from the clicked link.
                        Intent intent = new Intent(NewsWebViewActivity.this, WebViewActivity.class);
                        intent.putExtra("web_url", SharedPreferencesHelper.getString(AppDataKey.AUDIO_URL.toString()));
                        intent.putExtra("analytic_name", getString(R.string.action_audio));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("listings.example")) {
                        // Opens listing links in ECWebViewActivity. The "ec_host" extra is added
                        // only when java.net.URL can parse the link.
                        Intent intent = new Intent(NewsWebViewActivity.this, ECWebViewActivity.class);
                        intent.putExtra("ec_url", url);
                        try {
                            URL aURL = new URL(url);
                            intent.putExtra("ec_host", aURL.getHost());
                        } catch (MalformedURLException e) {
                            //do nothing
                        }
                        startActivity(intent);
                        return true;
                    } else if (isHostWithin(url, "newsportal.example")) {
                        return false;
                    } else {
                        FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                        return true;
                    }
                } else {
                    Toast.makeText(NewsWebViewActivity.this, "\u7f51\u7edc\u8fde\u63a5\u95ee\u9898", Toast.LENGTH_LONG).show();
                    return true;
                }
            }
        });
        Log.e(TAG, "load url :: " + mobile_url);
        // Starts the background favourite lookup. Because resetIndicatorValue cleared
        // isFavourited, the menu shows the unfavourited layout until the lookup returns.
        lookUpFavouriteOnLocalDB(newsId);
        mainWebView.loadUrl(mobile_url);
    }

    /**
     * Chooses one ad format. An interstitial loads only when the stored click counter equals
     * exactly 5 and the interstitial preference flag allows it; counts of 4 or 6 fall through.
     * Otherwise, if the rich-media flag allows it, the banner request waits until the article
     * container has been measured. The counter is only read here, never changed.
     */
    private void loadInnityAds() {
        int innityInterstitialCounter = SharedPreferencesHelper.getInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY");

        //Show interstitial when the click counter reaches 5
        if (innityInterstitialCounter == 5 && SharedPreferencesHelper.isInnityShow(AppDataKey.ANDROID_SHOW_OR_HIDE_INNITY_INTERSTITIAL.toString())) {
            loadInnityInterstitial();
        } else if (SharedPreferencesHelper.isInnityShow(AppDataKey.ANDROID_SHOW_OR_HIDE_INNITY_RICHMEDIA.toString())) {
            findViewById(R.id.webview_container).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View contentView = findViewById(R.id.webview_container);
                    //call only once
                    if (contentView.getMeasuredHeight() > 0) {
                        // Global layout fires many times. Removing the listener on the first pass
                        // with a measured height makes the request one-shot, while passes with
                        // zero height keep waiting.
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        List<String> list = new ArrayList<>();
                        list.add("98188");
                        list.add("98190");
                        list.add("98184");
                        // Shuffling and then taking index 0 picks one of the three slot ids at
                        // random on each load.
                        Collections.shuffle(list);
                        String slotId = list.get(0); //get first slot Id after shuffle list
                        TargetProperties props = new TargetProperties();
                        props.setProperty("lang", "EN"); //set the segment values
                        IMAdEngage imAdEngage = ((MyApplication) getApplication()).getImAdEngage();
                        // The ad may use the whole measured container, from (0, 0) to its width
                        // and height in pixels.
                        RectF availableArea = new RectF();
                        availableArea.top = 0;
                        availableArea.left = 0;
                        availableArea.right = contentView.getMeasuredWidth();
                        availableArea.bottom = contentView.getMeasuredHeight();
                        if (imAdEngage != null) {
                            try {
                                // The activity is passed as both the load callback and the event
                                // callback, so adReady receives the ad and attaches its view.
                                imAdEngage.load(NewsWebViewActivity.this, slotId, props, NewsWebViewActivity.this, NewsWebViewActivity.this,
                                        new EngageAdConfiguration.Builder().setAvailableAre(availableArea).build());
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests the interstitial for a fixed slot. It passes no configuration, so no display area
     * is given, unlike the banner request.
     */
    private void loadInnityInterstitial() {
        TargetProperties props = new TargetProperties();
        props.setProperty("lang", "EN"); //set the segment values
        IMAdEngage imAdEngage = ((MyApplication) getApplication()).getImAdEngage();
        String interstitialSlotId = "98186"; // Interstitial Slot Id
        if (imAdEngage != null) {
            try {
                imAdEngage.load(NewsWebViewActivity.this, interstitialSlotId, props,
                        NewsWebViewActivity.this, NewsWebViewActivity.this, null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts stored favourites with this id on a background thread. On the UI thread it then sets
     * isFavourited, so any positive count shows the favourited menu.
     */
    private void lookUpFavouriteOnLocalDB(final int newsId) {
        AsyncTask.execute(() -> {
            int countRow = MyRoomDatabase.getDatabase(NewsWebViewActivity.this)
                    .favouriteDAO().getFavourite(newsId);
            runOnUiThread(() -> {
                if (countRow > 0) {
                    isFavourited = true;
                }else{
                    isFavourited = false;
                }
                invalidateOptionsMenu();
            });
        });
    }

    /**
     * Slides the toolbar and mainWebView together to the given vertical offset over 200 ms and
     * returns at once if the toolbar is already there. Hiding a 56-pixel toolbar animates from 0
     * to -56. Updates that arrive after onDestroy has cleared mainWebView throw
     * NullPointerException, which is caught and ignored.
     */
    private void moveToolbar(float toTranslationY) {
        if (ViewHelper.getTranslationY(mToolbar) == toTranslationY) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mToolbar), toTranslationY).setDuration(200);
        animator.addUpdateListener(valueAnimator -> {
            try {
                float translationY = (float) valueAnimator.getAnimatedValue();
                ViewHelper.setTranslationY(mToolbar, translationY);
                ViewHelper.setTranslationY(mainWebView, translationY);
                // When the listener sees the animator no longer running, the web view's height is
                // set to the full content-root height. After the view has moved up, it then fills
                // the screen.
                if (!valueAnimator.isRunning()) {
                    ViewGroup.LayoutParams lap = mainWebView.getLayoutParams();
                    lap.height = findViewById(android.R.id.content).getHeight();
                    mainWebView.requestLayout();
                }
            } catch (NullPointerException e) {
                //do nothing
            }
        });
        animator.start();
    }

    /**
     * Both checks compare floats exactly, so while the toolbar is mid-animation neither is true
     * and gesture-driven moves are ignored.
     */
    private boolean toolbarIsShown() {
        return ViewHelper.getTranslationY(mToolbar) == 0;
    }

    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(mToolbar) == -mToolbar.getHeight();
    }

    private void showToolbar() {
        moveToolbar(0);
    }

    private void hideToolbar() {
        moveToolbar(-mToolbar.getHeight());
    }

    /**
     * Attaches lifecycle-bound observers to the login view model. A close signal blanks the page
     * and reloads the article. A logged-in value of "Y" (case ignored) records the login in the
     * shared view model and in preferences, reloads the article and flags two other screens to
     * reload. Any other non-null value records a logout, and user id, token and name are copied
     * into preferences.
     */
    private void subscribeObserver() {
        javaScriptInterfaceViewModel.getUserActionCloseLiveData().observe(this, aBoolean -> {
            Log.e(TAG, "getUserActionCloseLiveData : " + aBoolean);
            if (aBoolean != null) {
                if (aBoolean) {
                    // Both loads are posted to the same view queue, so the blank page always loads
                    // before the article reload.
                    mainWebView.post(() -> mainWebView.loadUrl("about:blank"));
                    if (lottieAnimationViewLoading != null) {
                        lottieAnimationViewLoading.setVisibility(View.VISIBLE);
                    }
                    mainWebView.post(() -> mainWebView.loadUrl(webview_url));
                }
            }
        });
        javaScriptInterfaceViewModel.getLogged_in_live_data().observe(this, logged_in -> {
            if (logged_in != null) {
                Log.e(TAG, "getLogged_in_live_data : " + logged_in);
                if (logged_in.equalsIgnoreCase("Y")) {
                    mainActivityViewModel.setIsLoggedInLiveData(true);
                    SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", true);
                    if (lottieAnimationViewLoading != null) {
                        lottieAnimationViewLoading.setVisibility(View.VISIBLE);
                    }
                    mainWebView.loadUrl(webview_url);
                    SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_ECLASSIFIED_BOOL", true);
                    SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_MY_PROFILE_BOOL", true);
                }else {
                    mainActivityViewModel.setIsLoggedInLiveData(false);
                    SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", false);
                }
            }
        });

        javaScriptInterfaceViewModel.getLoginUserIDLiveData().observe(this, user_id -> {
            if (user_id != null) {
                Log.e(TAG, "getLoginUserIDLiveData : " + user_id);
                SharedPreferencesHelper.putString("PREF_USER_ID", user_id);
            }
        });

        javaScriptInterfaceViewModel.getLoginTokenLiveData().observe(this, token -> {
            if (token != null) {
                Log.e(TAG, "getLoginTokenLiveData : received");
                SharedPreferencesHelper.putString("PREF_USER_TOKEN", token);
            }
        });

        javaScriptInterfaceViewModel.getLoginUserName().observe(this, user_name -> {
            if (user_name != null) {
                Log.e(TAG, "getLoginUserName : " + user_name);
                SharedPreferencesHelper.putString("PREF_USER_NAME", user_name);
            }
        });
    }

    /**
     * Called by the page script. A non-null category name is sent as an analytics event with a
     * fixed prefix; null is ignored.
     */
    @JavascriptInterface
    public void sendCategoryName(String category_name) {
        if (category_name != null) {
            FunctionHelper.sendAnalytics(this, "\u9605\u8bfb\u65b0\u95fb" + category_name);
        }
    }

    /**
     * The dialog cannot be cancelled, so its only button is the way out, and that button finishes
     * the activity. It is kept in a field so onDestroy can dismiss it if it is still showing.
     */
    private void showConnectionErrorAlertDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("\u7f51\u7edc\u8fde\u63a5\u95ee\u9898");
        alertBuilder.setMessage("\u60a8\u76ee\u524d\u7684\u7f51\u7edc\u8fde\u63a5\u6709\u95ee\u9898\u3002");
        alertBuilder.setNegativeButton("\u6211\u77e5\u9053\u4e86", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                NewsWebViewActivity.this.finish();
            }
        });
        alertBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        alertBuilder.setCancelable(false);
        connNetworkErrorDialog = alertBuilder.create();
        connNetworkErrorDialog.show();
    }

    /**
     * Shows the swipe hint overlay. Only dismissing it sets the completion preference; a skip
     * leaves the preference unset, so the hint appears again on the next article.
     */
    private void showCase() {
        FancyShowCaseView fancyShowCaseView = new FancyShowCaseView.Builder(this)
                .customView(R.layout.webview_swipe_showcase_custom_view, null)
                .closeOnTouch(true)
                .titleSize(getResources().getInteger(R.integer.showcasetitlesize), 2)
                .build();
        fancyShowCaseView.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss(String s) {
                SharedPreferencesHelper.setBooleanPref("PREF_SHOWCASE_SWIPE_LEFT_RIGHT_COMPLETE_BOOL", true);

            }

            @Override
            public void onSkipped(String s) {
                //do nothing
            }
        });
        fancyShowCaseView.show();
    }

    /**
     * Clears the favourite and audio menu state before each new article loads, so the previous
     * article's indicators do not carry over.
     */
    private void resetIndicatorValue() {
        isFavourited = false;
        hasAudio = false;
        isAudioPlayed = false;
        isAudioPause = false;
    }

    /**
     * Linear search for newsId in the swipe list. It returns 0 when the list is null, when there
     * is no match, or when a non-numeric id throws before any match is found. Example: ids [10,
     * 11, 12] with newsId 11 give 1. An unmatched article is treated as index 0, so a left swipe
     * moves to index 1.
     */
    private int findArticleMatchedPosition() {
        int position = 0;
        if (swipeLeftRightArticleContainer != null) {
            try {
                for (int i = 0; i < swipeLeftRightArticleContainer.size(); i++) {
                    int compared_id = Integer.parseInt(swipeLeftRightArticleContainer.get(i).getID());
                    if (compared_id == newsId) {
                        position = i;
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return position;
    }

    /**
     * Offers an install prompt when running as an instant app. The post-install intent launches
     * this package's main entry. A missing handler for the prompt is ignored.
     */
    private void showInstallPrompt() {
        Intent postInstallIntent =
                new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .setPackage(getPackageName());
        try {
            InstantApps.showInstallPrompt(this, postInstallIntent, 1111, null);
        } catch (ActivityNotFoundException e) {
            //do nothing
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_webview);

        ImageView img_ToolbarAppLogo = findViewById(R.id.img_toolbar_app_logo);
        Glide.with(NewsWebViewActivity.this)
                .load(R.drawable.chinapress_logo)
                .into(img_ToolbarAppLogo);

        mainActivityViewModel = new ViewModelProvider(this, ViewModelFactory.getInstance()).get(MainActivityViewModel.class);
        javaScriptInterfaceViewModel = new ViewModelProvider(this).get(JavaScriptInterfaceViewModel.class);

        lottieAnimationViewLoading = findViewById(R.id.lottie_animation_loading);

        swipeLeftRightArticleContainer = new ArrayList<>(); //arraylist size can grow

        if (getIntent().hasExtra("category_name")) {
            String category_name = getIntent().getStringExtra("category_name");
            if (category_name != null) {
                List<ArticleAds> articleAdsList;
                // The saved list for the category supplies the swipe order. A null result leaves
                // the container empty.
                articleAdsList = SharedPreferencesHelper.getArticlesContainer(category_name);
                if (articleAdsList != null) {
                    swipeLeftRightArticleContainer.addAll(articleAdsList); //Pass the article container to the Arraylist
                    Log.e(TAG, "Passing article list in news web view Size: " + swipeLeftRightArticleContainer.size());
                }
            }
        }

        if (getIntent().hasExtra("articleAds")) {
            ArticleAds articleAds = getIntent().getParcelableExtra("articleAds");
            if (articleAds != null) {
                try {
                    // df_api is derived from the article URL. A malformed URL leaves it null,
                    // which later disables the network-backed favourite path for push articles.
                    df_api = FunctionHelper.getDFAPI(articleAds.getWebview_url());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    df_api = null;
                }

                articleAds.setDreamFactory_api(df_api);

                try {
                    // A non-numeric or null id leaves newsId at 0.
                    newsId = Integer.parseInt(articleAds.getID());
                } catch (NumberFormatException e) {
                    newsId = 0;
                }
                // The dark_mode parameter is added once here. Swipes add it again to each new URL
                // through the same method.
                webview_url = checkMobileArticleUrlContainDarkMode(articleAds.getWebview_url());
                newsDateTime = articleAds.getPost_date();
                newsImgUrl = articleAds.getCover_image();
                short_url = articleAds.getShort_url();
                df_api = articleAds.getDreamFactory_api();

                if (articleAds.getPost_title() != null) {
                    newsTitle = FunctionHelper.fromHtml(articleAds.getPost_title());
                }

            }


        }

        if (getIntent().hasExtra("IS_FROM_BACKGROUND")) {
            isFromBackground = getIntent().getBooleanExtra("IS_FROM_BACKGROUND", false);
        } else {
            isFromBackground = false;
        }

        if (getIntent().hasExtra("IS_CLICK_FROM_INNER")) {
            isClickFromInner = getIntent().getBooleanExtra("IS_CLICK_FROM_INNER", false);
        } else {
            isClickFromInner = false;
        }

        if (getIntent().hasExtra("IS_PUSH_NOTIFICATION")) {
            isPushNotification = getIntent().getBooleanExtra("IS_PUSH_NOTIFICATION", false);
        } else {
            isPushNotification = false;
        }

        if (getIntent().hasExtra("IS_FROM_FAVOURITE")) {
            isFromFavourite = getIntent().getBooleanExtra("IS_FROM_FAVOURITE", false);
        } else {
            isFromFavourite = false;
        }

        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The toolbar's navigation icon goes through onBackPressed, so popup closing and the
            // push-entry routing also apply to it.
            mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mWebviewContainer = findViewById(R.id.webview_container);
        mainWebView = findViewById(R.id.news_webview);
        if (mainWebView != null) {
            mainWebView.addScrollViewCallbacks(this);
            mainWebView.setGestureDetectorCallBacks(this);

            // Push and non-push entries load the same way. The difference is that only non-push
            // entries may show the swipe showcase.
            if (isPushNotification && webview_url != null) {
                if (FunctionHelper.hasNetworkConnection(this)) {
                    initWebViewWithLoadURL(webview_url);
                } else {
                    showConnectionErrorAlertDialog();
                }
            } else {
                if (webview_url != null) {
                    if (FunctionHelper.hasNetworkConnection(this)) {
                        initWebViewWithLoadURL(webview_url);
                    } else {
                        //Prompt User to turn on network connection
                        showConnectionErrorAlertDialog();
                    }
                    //Showcase
                    boolean isAlreadyShowcaseSwipe = SharedPreferencesHelper.getBooleanPref("PREF_SHOWCASE_SWIPE_LEFT_RIGHT_COMPLETE_BOOL");
                    // The showcase is skipped on API 18 (JELLY_BEAN_MR2) and after it has once
                    // been dismissed.
                    if (!isAlreadyShowcaseSwipe && Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        showCase();
                    }
                }
            }
        }
        subscribeObserver();
        //Load Innity ads
        if (!InstantApps.isInstantApp(this)) {
            loadInnityAds();
        }
        // Show "Install Now" prompt if running as instant app
        if (InstantApps.isInstantApp(this)) {
            showInstallPrompt();
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        //do nothing
    }

    @Override
    public void onDownMotionEvent() {
        //do nothing
    }

    /**
     * An upward scroll hides the toolbar and a downward one shows it. Nothing happens unless the
     * toolbar is fully at rest in the opposite position.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            if (toolbarIsShown()) {
                hideToolbar();
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (toolbarIsHidden()) {
                showToolbar();
            }
        }
    }

    @Override
    public void onSwipeLeft() {
        if (!isPushNotification && !isClickFromInner && !isFromFavourite && FunctionHelper.hasNetworkConnection(this)) {
            int currentPosition = findArticleMatchedPosition();
            int adjacentPosition = currentPosition + 1;
            if (adjacentPosition < swipeLeftRightArticleContainer.size()) {
                webview_url = checkMobileArticleUrlContainDarkMode(swipeLeftRightArticleContainer.get(adjacentPosition).getWebview_url());
                short_url = swipeLeftRightArticleContainer.get(adjacentPosition).getShort_url();

                try {
                    newsId = Integer.parseInt(swipeLeftRightArticleContainer.get(adjacentPosition).getID());
                } catch (NumberFormatException e) {
                    newsId = 0;
                }

                newsTitle = swipeLeftRightArticleContainer.get(adjacentPosition).getPost_title();
                newsDateTime = swipeLeftRightArticleContainer.get(adjacentPosition).getPost_date();
                newsImgUrl = swipeLeftRightArticleContainer.get(adjacentPosition).getCover_image();
                Log.e(TAG, "next article: " + webview_url);

                // The listener is attached right after startAnimation. That is still in time,
                // because the animation only begins on the view's next draw. Its start blanks the
                // page, and its end loads the new URL.
                Animation slideOut = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_out_left);
                mainWebView.startAnimation(slideOut);

                //Make sure to use the AnimationListener
                slideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        initWebViewWithLoadURL(webview_url);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                        //do nothing
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        mainWebView.post(() -> mainWebView.loadUrl("about:blank"));
                    }
                });

            } else {
                Toast.makeText(NewsWebViewActivity.this, "\u6ca1\u6709\u66f4\u591a\u6587\u7ae0", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSwipeRight() {
        if (!isPushNotification && !isClickFromInner && !isFromFavourite && FunctionHelper.hasNetworkConnection(this)) {
            int currentPosition = findArticleMatchedPosition();
            if (currentPosition > 0) {
                int previousPosition = currentPosition - 1;
                webview_url = checkMobileArticleUrlContainDarkMode(swipeLeftRightArticleContainer.get(previousPosition).getWebview_url());
                short_url = swipeLeftRightArticleContainer.get(previousPosition).getShort_url();

                try {
                    newsId = Integer.parseInt(swipeLeftRightArticleContainer.get(previousPosition).getID());
                } catch (NumberFormatException e) {
                    newsId = 0;
                }

                newsTitle = swipeLeftRightArticleContainer.get(previousPosition).getPost_title();
                newsDateTime = swipeLeftRightArticleContainer.get(previousPosition).getPost_date();
                newsImgUrl = swipeLeftRightArticleContainer.get(previousPosition).getCover_image();
                Log.e(TAG, "previous article: " + webview_url);

                Animation slideOut = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_out_right);
                mainWebView.startAnimation(slideOut);

                //Make sure to use the AnimationListener
                slideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        initWebViewWithLoadURL(webview_url);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                        //do nothing
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        try {
                            if (mainWebView != null) {
                                mainWebView.post(() -> mainWebView.loadUrl("about:blank"));
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                Toast.makeText(NewsWebViewActivity.this, "\u6ca1\u6709\u66f4\u591a\u6587\u7ae0", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mainWebView != null) {
            mainWebView.onResume();
        }
        if (childWebView != null) {
            childWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mainWebView != null) {
            mainWebView.onPause();
        }
        if (childWebView != null) {
            childWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (childWebView != null) {
            // Close the popup window and return to the article
            mWebviewContainer.removeViewAt(mWebviewContainer.getChildCount() - 1);
            childWebView.destroy();
            childWebView = null;
            mainWebView.setVisibility(View.VISIBLE);
            mainWebView.requestFocus();
            return;
        } else {
            if (isPushNotification && !isFromBackground && !isClickFromInner) {
                //came from push notification, redirect to main activity right away
                Intent intentMainActivity = new Intent(NewsWebViewActivity.this, MainActivity.class);
                intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intentMainActivity);
                NewsWebViewActivity.this.finish();
            } else if (isPushNotification && isFromBackground && isClickFromInner) {
                //back from 2nd deep linking article, redirect to main activity right away
                Intent intentMainActivity = new Intent(NewsWebViewActivity.this, MainActivity.class);
                intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentMainActivity);
                NewsWebViewActivity.this.finish();
            } else if (isPushNotification && !isFromBackground) {
                //came from push notification, redirect to main activity right away
                Intent intentMainActivity = new Intent(NewsWebViewActivity.this, MainActivity.class);
                intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intentMainActivity);
                NewsWebViewActivity.this.finish();
            } else if (isPushNotification) {
                //back from deep linking article, redirect to main activity right away
                Intent intentMainActivity = new Intent(NewsWebViewActivity.this, MainActivity.class);
                intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentMainActivity);
                NewsWebViewActivity.this.finish();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (connNetworkErrorDialog != null && connNetworkErrorDialog.isShowing()) {
            connNetworkErrorDialog.dismiss();
        }
        if (mainWebView != null) {
            mWebviewContainer.removeView(mainWebView);
            mainWebView.destroy();
            mainWebView = null;
        }
        if (childWebView != null) {
            mWebviewContainer.removeView(childWebView);
            childWebView.destroy();
            childWebView = null;
        }
        if (isFinishing()) {
            if(banner != null){
                banner.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menuR) {
        menuR.clear(); // Clear to overwriting menu
        if (isFavourited) {
            getMenuInflater().inflate(R.menu.menu_news_page_faved, menuR);
            //audio indicator
            menuR.getItem(0).setVisible(hasAudio);
            if (isAudioPlayed) {
                menuR.getItem(0).setIcon(R.drawable.ic_pause_black);
            } else if (isAudioPause) {
                menuR.getItem(0).setIcon(R.drawable.ic_play_arrow_black);
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_news_page, menuR);
            //audio indicator
            menuR.getItem(0).setVisible(hasAudio);
            if (isAudioPlayed) {
                menuR.getItem(0).setIcon(R.drawable.ic_pause_black);
            } else if (isAudioPause) {
                menuR.getItem(0).setIcon(R.drawable.ic_play_arrow_black);
            }
        }

        //sub Toggle Dark and light mode icon
        if (SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE").equalsIgnoreCase("NIGHT_MODE")) {
            menuR.findItem(R.id.action_night_mode).setIcon(R.drawable.ic_baseline_radio_button_checked_24);
            menuR.findItem(R.id.action_day_mode).setIcon(R.drawable.ic_baseline_radio_button_unchecked_24);
            menuR.findItem(R.id.action_system_mode).setIcon(R.drawable.ic_baseline_radio_button_unchecked_24);
        } else if (SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE").equalsIgnoreCase("DAY_MODE")) {
            menuR.findItem(R.id.action_day_mode).setIcon(R.drawable.ic_baseline_radio_button_checked_24);
            menuR.findItem(R.id.action_night_mode).setIcon(R.drawable.ic_baseline_radio_button_unchecked_24);
            menuR.findItem(R.id.action_system_mode).setIcon(R.drawable.ic_baseline_radio_button_unchecked_24);
        } else {
            menuR.findItem(R.id.action_system_mode).setIcon(R.drawable.ic_baseline_radio_button_checked_24);
            menuR.findItem(R.id.action_night_mode).setIcon(R.drawable.ic_baseline_radio_button_unchecked_24);
            menuR.findItem(R.id.action_day_mode).setIcon(R.drawable.ic_baseline_radio_button_unchecked_24);

        }

        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_audio:
                if (mainWebView != null) {
                    // The audio item cycles through page functions called via javascript: URLs.
                    // The first tap plays, the next pauses, the one after resumes. The flags
                    // change right away, and the page's audioPlayStarted and audioPlayPaused calls
                    // update them again.
                    if (isAudioPlayed) { // Audio is playing and pause it
                        Log.e(TAG, "Audio is playing -- pause audio now");
                        mainWebView.loadUrl("javascript:pause_article_audio()");
                        isAudioPause = true;
                        isAudioPlayed = false;
                    } else if (isAudioPause) { // Audio is on hold and resume
                        Log.e(TAG, "Audio is pausing -- play audio now");
                        mainWebView.loadUrl("javascript:play_article_audio()");
                        isAudioPlayed = true;
                        isAudioPause = false; //reset
                    } else { // Audio not started yet, play it
                        Log.e(TAG, "headset -- play audio now");
                        mainWebView.loadUrl("javascript:play_article_audio()");
                        isAudioPlayed = true;
                    }
                    invalidateOptionsMenu();
                }
                return true;
            case R.id.action_night_mode:
                // The mode preference is written only when it changes.
                // AppCompatDelegate.setDefaultNightMode recreates started activities, and this
                // one's onCreate then appends the matching dark_mode value again.
                if (!SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE").equalsIgnoreCase("NIGHT_MODE")) {
                    SharedPreferencesHelper.putString("PREF_DAY_NIGHT_MODE", "NIGHT_MODE");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    invalidateOptionsMenu();
                }
                return true;
            case R.id.action_day_mode:
                if (!SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE").equalsIgnoreCase("DAY_MODE")) {
                    SharedPreferencesHelper.putString("PREF_DAY_NIGHT_MODE", "DAY_MODE");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    invalidateOptionsMenu();
                }
                return true;
            case R.id.action_system_mode:
                if (!SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE").equalsIgnoreCase("SYSTEM_MODE")) {
                    SharedPreferencesHelper.putString("PREF_DAY_NIGHT_MODE", "SYSTEM_MODE");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    invalidateOptionsMenu();
                }
                return true;
            case R.id.sharing_news_page:
                // Inner-link articles arrive with only an id and URL, so sharing first downloads
                // the title and short URL. Other entries share the fields they already hold.
                if (isClickFromInner) {
                    if (FunctionHelper.hasNetworkConnection(NewsWebViewActivity.this)) {
                        //Getting: Title, Image_Url, Short_Url
                        downloadArticleContent(0, newsId, df_api);
                    } else {
                        Toast.makeText(NewsWebViewActivity.this, "\u6545\u969c: \u5206\u4eab\u5931\u8d25 - \u7f51\u7edc\u8fde\u63a5\u95ee\u9898", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String sharingMsg = newsTitle + "\n" + short_url;
                    new ShareMenuAdapter(NewsWebViewActivity.this, sharingMsg, newsTitle, short_url);
                }
                return true;
            case R.id.favorite_news_page:
                // && binds tighter than ||. The download path runs for a push entry that has a
                // positive id, an API path and a short URL, or for any inner-link entry.
                // Everything else saves from local fields.
                if (isPushNotification && newsId > 0 && df_api != null && short_url != null || isClickFromInner) {
                    if (FunctionHelper.hasNetworkConnection(NewsWebViewActivity.this)) {
                        //Getting: Title, Image_Url, Short_Url
                        downloadArticleContent(1, newsId, df_api);
                    } else {
                        Toast.makeText(NewsWebViewActivity.this, "\u6545\u969c: \u6536\u85cf\u5931\u8d25 - \u7f51\u7edc\u8fde\u63a5\u95ee\u9898", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    if (newsImgUrl == null) {
                        newsImgUrl = "";
                    }

                    // A missing date becomes the current time formatted "yyyy-MM-dd HH:mm:ss" with
                    // Locale.US digits.
                    if (newsDateTime == null) {
                        Calendar calendar;
                        SimpleDateFormat dateFormat;
                        calendar = Calendar.getInstance();
                        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        newsDateTime = dateFormat.format(calendar.getTime());
                    }

                    Favourite favourite = new Favourite();
                    favourite.setNews_id(newsId);
                    favourite.setTitle(newsTitle);
                    favourite.setDatetime(newsDateTime);
                    favourite.setImg_url(newsImgUrl);
                    favourite.setCategory("");
                    favourite.setCategory_color("");
                    favourite.setWebview_url(webview_url);
                    favourite.setShort_url(short_url);
                    // The flag is cleared before the background insert. Only a positive row id
                    // from the insert sets it to true.
                    isFavourited = false;
                    AsyncTask.execute(() -> {
                        long rowId = MyRoomDatabase.getDatabase(NewsWebViewActivity.this)
                                .favouriteDAO().insertFav(favourite);
                        runOnUiThread(() -> {
                            if (rowId > 0) {
                                isFavourited = true;
                                Toast.makeText(NewsWebViewActivity.this, "\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT).show();
                            }else{
                                isFavourited = false;
                                Toast.makeText(NewsWebViewActivity.this, "\u6545\u969c: \u6536\u85cf\u5931\u8d25", Toast.LENGTH_SHORT).show();
                            }
                            invalidateOptionsMenu();
                        });
                    });
                }

                return true;

            case R.id.unfavorite_news_page:
                // The menu state is cleared right away. A delete that removes no rows restores
                // isFavourited to true when the background result returns.
                isFavourited = false;
                AsyncTask.execute(() -> {
                    long rowId = MyRoomDatabase.getDatabase(NewsWebViewActivity.this)
                            .favouriteDAO().deleteFavourite(newsId);
                    runOnUiThread(() -> {
                        if (rowId > 0) {
                            isFavourited = false;
                            Toast.makeText(NewsWebViewActivity.this, "\u6536\u85cf\u5df2\u5220\u9664", Toast.LENGTH_SHORT).show();
                        }else{
                            isFavourited = true;
                        }
                        invalidateOptionsMenu();
                    });
                });

                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void adFailed(String placementId, Exception e) {
        //do nothing
    }

    @Override
    public void adReady(AdUnit adUnit) {
        // Both the rich-media and the interstitial request report here. The cast assumes every ad
        // is an EngageAd; its view is added to the container with id entryType, then shown.
        banner = (EngageAd) adUnit;
        //Adding the ad view. This view will be controlled by Innity.
        ((ViewGroup) findViewById(R.id.entryType)).addView(banner.getView());
        //Start the actual media after getting the ad.
        banner.show();
    }

    @Override
    public void adDidExpand(EngageAd ad) {
        Log.d("EngageAd", "adDidExpand");
    }

    @Override
    public void adDidCancelExpand(EngageAd ad) {
        Log.d("EngageAd", "adDidCancelExpand");
    }

    @Override
    public void adDidCloseExpanded(EngageAd ad) {
        Log.d("EngageAd", "adDidCloseExpanded");
    }

    @Override
    public void adActionWillBegin(EngageAd ad) {
        Log.d("EngageAd", "adActionWillBegin");
    }

    @Override
    public void adActionWillLeaveApplication(EngageAd ad) {
        Log.d("EngageAd", "adActionWillLeaveApplication");
    }

    @Override
    public void adDidBeginPreview(EngageAd ad) {
        Log.d("EngageAd", "adDidBeginPreview");
    }

    @Override
    public void adDidEndPreview(EngageAd ad) {
        Log.d("EngageAd", "adDidEndPreview");
    }

    @Override
    public void adWasClicked(EngageAd ad) {
        Log.d("EngageAd", "adWasClicked");
    }

    @Override
    public void adDidUnload(EngageAd ad) {
        if(banner != null){
            ((ViewGroup) findViewById(R.id.entryType)).removeView(banner.getView());
            banner.destroy();
        }
    }

    @JavascriptInterface
    public void articleHaveAudio(){
        Log.e(TAG, "notify articleHaveAudio");
        hasAudio = true;
        invalidateOptionsMenu();
    }

    @JavascriptInterface
    public void audioPlayStarted() {
        Log.e(TAG, "notify audioPlayStarted");
        isAudioPlayed = true;
        isAudioPause = false;
        invalidateOptionsMenu();
    }

    @JavascriptInterface
    public void audioPlayPaused() {
        Log.e(TAG, "notify audioPlayPaused");
        isAudioPause = true;
        isAudioPlayed = false;
        invalidateOptionsMenu();
    }
}
