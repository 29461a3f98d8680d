/*
 * Shows one news article in a WebView and connects the page to native features. onCreate reads the
 * article, the category list, a back stack and the entry flags from the Intent, then calls
 * initWebViewWithLoadURL. That method sets up the WebView, its JavaScript bridges and its URL
 * routing, and starts the load. The page reports state back through JavaScriptInterfaceViewModel
 * LiveData (the article being shown, the post id, the comment URL, login data) and through
 * @JavascriptInterface methods on this activity. Bookmarks, sharing, emoji reactions, swiping
 * between articles and the flash-news slider all read these shared fields. Links to other articles
 * open a new instance of this activity and finish the current one. The previous articles travel in
 * the "stackArticles" extra, so the back button can reopen them.
 */
package com.cyrivan.chinapress.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.FlashNewsAdapter;
import com.cyrivan.chinapress.adapters.ShareMenuAdapter;
import com.cyrivan.chinapress.customanimation.Direction;
import com.cyrivan.chinapress.customanimation.ZeroGravityAnimation;
import com.cyrivan.chinapress.databinding.ActivityNewsWebviewBinding;
import com.cyrivan.chinapress.ec.ECWebViewActivity;
import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.enums.ScrollState;
import com.cyrivan.chinapress.eventbus.ChangeTextSizeEvent;
import com.cyrivan.chinapress.eventbus.ItemSelectedEvent;
import com.cyrivan.chinapress.eventbus.MainCategoryNavigationEvent;
import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.interfaces.AppLogoutInterface;
import com.cyrivan.chinapress.interfaces.GestureDetectorCallBacks;
import com.cyrivan.chinapress.interfaces.InAppInterface;
import com.cyrivan.chinapress.interfaces.MyAppArticleFontInterface;
import com.cyrivan.chinapress.interfaces.MyAppArticleInterface;
import com.cyrivan.chinapress.interfaces.MyLoginJavaScriptInterface;
import com.cyrivan.chinapress.interfaces.ObservableScrollViewCallbacks;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleAdsResource;
import com.cyrivan.chinapress.models.FlashNews;
import com.cyrivan.chinapress.models.LinkArticle;
import com.cyrivan.chinapress.models.LinkConverter;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.search.SearchActivity;
import com.cyrivan.chinapress.ui.fragments.FlashNewsPagerFragment;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyWebClient;
import com.cyrivan.chinapress.utils.ObservableWebView;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.FlashNewsViewModel;
import com.cyrivan.chinapress.viewmodels.JavaScriptInterfaceViewModel;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.ViewModelFactory;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.instantapps.InstantApps;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLWebListener;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import me.toptas.fancyshowcase.DismissListener;
import me.toptas.fancyshowcase.FancyShowCaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ObservableScrollViewCallbacks so the back-to-top arrow can follow scrolling.
 * Implements GestureDetectorCallBacks so horizontal swipes on the article WebView can step through
 * the category list.
 */
public class NewsWebViewActivity extends AppCompatActivity implements ObservableScrollViewCallbacks, GestureDetectorCallBacks {

    private static final String TAG = NewsWebViewActivity.class.getSimpleName();

    private ActivityNewsWebviewBinding binding;

    /**
     * Callback for a file-chooser request from a page. onShowFileChooser stores it and
     * onActivityResult (request code 100) completes it. It is null while no chooser is open.
     */
    private ValueCallback<Uri[]> uploadMessage;

    /**
     * Articles of the category the reader came from, loaded from preferences by category name. The
     * swipe handlers find the current article in this list by comparing each ID with newsId. The
     * list stays empty when the Intent has no "category_name" extra.
     */
    private ArrayList<ArticleAds> swipeLeftRightArticleContainer;

    /**
     * Entry-context flags copied from Intent extras, false when absent. Any of the first three, or
     * isFromFavourite, turns off swipe navigation. The push and background flags also choose where
     * onBackPressed goes.
     */
    private boolean isPushNotification = false, isFromBackground = false, isClickFromInner = false, isFromFavourite = false;

    /**
     * isFavourited tracks whether the current article is bookmarked. It chooses between insert and
     * delete in the save button handler and is updated by every database result.
     */
    private boolean isEmojiReacted = false, isFavourited = false;

    /**
     * Metadata of the article currently shown. It starts from the Intent, is overwritten by swipes
     * and by downloadArticleContent, and is read by share and bookmark. The part of webview_url
     * before its first '=' is also reused as a base when building article URLs from "p=" links.
     */
    private String webview_url = null, short_url = null, df_api = null, newsTitle = "", newsDateTime = null, newsImgUrl = null,
            tagResultName = null, relatedNewsCategory = null, refreshList = null, fbCommentUrl = null, currentPostID = null, articleID = null;

    /**
     * Reaction counts shown as text in the emoji bottom sheet, initialised to zero.
     */
    private Integer likeCount = 0, shockCount = 0, angryCount = 0, sadCount = 0, boringCount = 0;

    private VibrationEffect vibrationEffect;

    private Vibrator vibrator;

    /**
     * Kept in a field so the button handler can dismiss it and onDestroy can close it if it is
     * still showing.
     */
    private AlertDialog connNetworkErrorDialog = null;

    /**
     * Popup WebView created by MyWebChromeClient.onCreateWindow. While it is non-null it is the
     * top child of webview_container and the article WebView is hidden. onBackPressed and
     * onCloseWindow remove and destroy it.
     */
    private WebView childWebView = null;

    /**
     * Audio player state. clickAudio changes it, and so do the page callbacks audioPlayStarted and
     * audioPlayPaused. clickAudio uses it to choose between the page's play and pause functions.
     */
    private boolean isAudioPlayed = false, isAudioPause = false, hasAudio = false;

    /**
     * mArticleAds is the article from the Intent; it is pushed onto stackArticles when another
     * article is opened. favShareArticle is the article the page reports through the view model;
     * when set, it takes priority for sharing and bookmarking.
     */
    private ArticleAds mArticleAds = null, favShareArticle;

    private MainActivityViewModel mainActivityViewModel;

    private JavaScriptInterfaceViewModel javaScriptInterfaceViewModel;

    private FlashNewsViewModel mFlashNewsViewModel;

    /**
     * Previously read articles, oldest first, passed from one instance to the next. Every push
     * trims the list to three entries. onBackPressed pops the last entry and reopens it.
     */
    private ArrayList<ArticleAds> stackArticles = new ArrayList<>();

    /**
     * Set while a tapped article link is being handled, so a second tap cannot launch another
     * instance. It is cleared again when the link turns out to be the current article or has no
     * id.
     */
    private boolean isOpenNewPage = false;

    /**
     * Numeric id of the current article, or 0 when the ID string is not an integer. Used for the
     * bookmark queries, for download filters and for matching in the swipe list.
     */
    private int newsId = 0;

    /**
     * Every finish plays the slide-right transition, including the finishes inside link handlers
     * and the back branches.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Linear search of the swipe list for the entry whose ID parses to newsId. Example: IDs
     * "10","11","12" with newsId 11 gives 1. It returns 0 when there is no match or the list is
     * null. A non-numeric ID ends the whole scan through the catch, so a match after it is not
     * reached and 0 is returned.
     */
    private int findArticleMatchedPosition() {
        int position = 0;
        try {
            if (swipeLeftRightArticleContainer != null) {
                for (int i = 0; i < swipeLeftRightArticleContainer.size(); i++) {
                    if (Integer.parseInt(swipeLeftRightArticleContainer.get(i).getID()) == newsId) {
                        position = i;
                        break;
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Order matters here. Views, view models and the EventBus registration come first. Then the
     * Intent extras fill the article fields, and only after that is the URL loaded, so
     * initWebViewWithLoadURL sees newsId and webview_url. Observers and icons are set up last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityNewsWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Used by the emoji reactions for a one-second vibration.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // for removing stacked articles when click back to home icon
        binding.imgToolbarAppLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the stack makes onBackPressed skip its reopen-previous-article branch,
                // so the app logo leaves the article chain instead of stepping back through it.
                if (stackArticles != null) {
                    stackArticles.clear();
                }
                onBackPressed();
            }
        });

        ViewModelFactory mViewModelFactory = ViewModelFactory.getInstance(getApplication());
        // The main view model needs the factory because it is built from the Application. The
        // other two use the default factory. All three are scoped to this activity.
        mainActivityViewModel = new ViewModelProvider(this, mViewModelFactory).get(MainActivityViewModel.class);
        javaScriptInterfaceViewModel = new ViewModelProvider(this).get(JavaScriptInterfaceViewModel.class);
        mFlashNewsViewModel = new ViewModelProvider(this).get(FlashNewsViewModel.class);

        // Kuaixun
        binding.linearLayoutKuaixun.setVisibility(View.GONE);

        // Must run before any sticky ChangeTextSizeEvent can be delivered. It is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);

        if (binding.llPause != null) {
            // Toggles the slider's auto-advance. While playing, it removes the pending runnable
            // and shows a play icon; while paused, it shows a pause icon and reposts the runnable
            // after 3000 ms. The icon colour follows the stored "PREF_DAY_NIGHT_MODE"; with any
            // other value the icon is left unchanged. Nothing happens when the slider was never
            // set up.
            binding.llPause.setOnClickListener(view -> {
                if (kuaiXunRunnable != null) {
                    if (isFlashNewsPlay) {
                        kuaiXunHandler.removeCallbacks(kuaiXunRunnable);
                        String dayNightMode = SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE");
                        if (dayNightMode != null && (dayNightMode.equalsIgnoreCase("DAY_MODE"))) {
                            binding.ivPause.setImageResource(R.drawable.ic_play_arrow_black);
                        } else if (dayNightMode != null && (dayNightMode.equalsIgnoreCase("NIGHT_MODE"))) {
                            binding.ivPause.setImageResource(R.drawable.ic_play_arrow_white);
                        }
                    } else {
                        String dayNightMode = SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE");
                        if (dayNightMode != null && (dayNightMode.equalsIgnoreCase("DAY_MODE"))) {
                            binding.ivPause.setImageResource(R.drawable.ic_pause_black);
                        } else if (dayNightMode != null && (dayNightMode.equalsIgnoreCase("NIGHT_MODE"))) {
                            binding.ivPause.setImageResource(R.drawable.ic_pause_white);
                        }
                        kuaiXunHandler.postDelayed(kuaiXunRunnable, 3000);
                    }
                    isFlashNewsPlay = !isFlashNewsPlay;
                }

            });
        }
        // Created before the extras are read, so the swipe handlers always get a list even when no
        // category was passed.
        swipeLeftRightArticleContainer = new ArrayList<>();

        // get article list from category name
        if (getIntent().hasExtra("category_name")) {
            String category_name = getIntent().getStringExtra("category_name");

            if (category_name != null) {
                // Articles for this category saved earlier in preferences. Appending them keeps
                // the list order, which the swipe handlers use as the reading order.
                List<ArticleAds> articleContainer = SharedPreferencesHelper.getArticlesContainer(category_name);

                if (articleContainer != null) {
                    swipeLeftRightArticleContainer.addAll(articleContainer);
                }
            }
        }

        if (getIntent().hasExtra("refresh_list")) {
            refreshList = getIntent().getStringExtra("refresh_list");
        }

        // get article details
        if (getIntent().hasExtra("articleAds")) {
            mArticleAds = getIntent().getParcelableExtra("articleAds");
            if (mArticleAds != null) {
                try {
                    // getDFAPI can fail on a malformed URL; df_api is then null and later article
                    // downloads run without an endpoint.
                    df_api = FunctionHelper.getDFAPI(mArticleAds.getWebview_url());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    df_api = null;
                }
                mArticleAds.setDreamFactory_api(df_api);

                try {
                    // A non-numeric ID maps to 0. Bookmark lookups and swipe matching then use 0.
                    newsId = Integer.parseInt(mArticleAds.getID());
                } catch (NumberFormatException numberFormatException) {
                    newsId = 0;
                }

                // Adds the dark_mode query parameter to match the current UI mode before the URL
                // is stored and loaded.
                webview_url = checkMobileArticleUrlContainDarkMode(mArticleAds.getWebview_url());

                newsDateTime = mArticleAds.getPost_date();

                newsImgUrl = mArticleAds.getCover_image();

                short_url = mArticleAds.getShort_url();

                df_api = mArticleAds.getDreamFactory_api();

                articleID = mArticleAds.getID();

                if (mArticleAds.getPost_title() != null) {
                    // Titles may contain HTML markup; fromHtml turns it into plain text for
                    // sharing and bookmarks.
                    newsTitle = FunctionHelper.fromHtml(mArticleAds.getPost_title());
                }
            }
        }

        // previously opened articles, used when going back
        if (getIntent().hasExtra("stackArticles")) {
            // Replaces the empty default with the chain passed by the instance that opened this
            // one.
            stackArticles = getIntent().getParcelableArrayListExtra("stackArticles");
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

        // The toolbar's up arrow uses the same routing as the system back button.
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Flash news items and their article list are cached in preferences. The slider is set up
        // only when both are non-empty, and setupFlashNewsSlider also needs more than 12 articles.
        List<FlashNews> flashNewsList = SharedPreferencesHelper.getFlashNews("PREF_KEY_FLASH_NEWS");
        List<ArticleAds> flashNewsArticleAds = SharedPreferencesHelper.getFlashNewsArticleAds("PREF_KEY_FLASH_NEWS_ARTICLE_ADS");

        if (flashNewsList != null && flashNewsList.size() > 0 && flashNewsArticleAds != null && flashNewsArticleAds.size() > 0) {
            setupFlashNewsSlider(flashNewsList, flashNewsArticleAds);
        } else {
            binding.linearLayoutKuaixun.setVisibility(View.GONE);
        }

        if (binding.newsWebview != null) {
            // The ObservableWebView reports scrolls and swipes back to this activity through the
            // two implemented interfaces.
            binding.newsWebview.addScrollViewCallbacks(this);
            binding.newsWebview.setGestureDetectorCallBacks(this);

            // Push-notification entries and normal entries both load only when a network is
            // available; otherwise a blocking dialog offers to close the activity. Only the normal
            // path can show the one-time swipe tutorial.
            if (isPushNotification && webview_url != null) {
                if (!FunctionHelper.hasNetworkConnection(this)) {
                    showConnectionErrorAlertDialog();
                } else {
                    initWebViewWithLoadURL(webview_url);
                }
            } else if (webview_url != null) {
                if (FunctionHelper.hasNetworkConnection(this)) {
                    initWebViewWithLoadURL(webview_url);
                } else {
                    showConnectionErrorAlertDialog();
                }

                if (!SharedPreferencesHelper.getBooleanPref("PREF_SHOWCASE_SWIPE_LEFT_RIGHT_COMPLETE_BOOL")) {
                    showCase();
                }
            }
        }

        subscribeObserver();
        // In an instant-app session the install prompt is shown on top of the article.
        if (InstantApps.isInstantApp(this)) {
            showInstallPrompt();
        }
        setupIcon();
    }

    /**
     * Sets the bookmark icon from isFavourited, hides the settings icon for bookmark entries, and
     * wires every toolbar and bottom-bar button. The lookup started in initWebViewWithLoadURL
     * later corrects the icon asynchronously.
     */
    private void setupIcon() {
        if (isFavourited) {
            binding.ivSave.setImageResource(R.drawable.ic_baseline_bookmark_24);
        } else {
            // Masking uiMode with UI_MODE_NIGHT_MASK gives the night state. Night mode uses the
            // white outline icon so it shows on a dark bar.
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                binding.ivSave.setImageResource(R.drawable.ic_bookmark_white_border);
            } else {
                binding.ivSave.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
            }
        }

        // Entries carrying the "is_bookmark" extra hide the settings shortcut.
        if (getIntent().hasExtra("is_bookmark")) {
            binding.settingIcon.setVisibility(View.GONE);
        } else {
            binding.settingIcon.setVisibility(View.VISIBLE);
        }

        binding.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewsWebViewActivity.this, FrequentlyUsedActivity.class);
                startActivity(intent);
            }
        });

        binding.notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(NewsWebViewActivity.this, DailyPushActivity.class);
                startActivity(intent2);
            }
        });

        binding.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewsWebViewActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        // Deletes when isFavourited is true and inserts otherwise. Both paths update isFavourited
        // from the database result.
        binding.ivSave.setOnClickListener(view -> {
            if (isFavourited) {
                removeBookmarkArticle();
            } else {
                bookmarkArticle();
            }
        });

        binding.ivShare.setOnClickListener(view -> {
            shareArticle();
        });

        binding.whatsappClick.setOnClickListener(view -> {
            shareToWs();
        });

        // Jumps to the top and hides the arrow right away. onScrollChanged would also hide it once
        // scrollY reaches 0.
        binding.ivArticleBackToTop.setOnClickListener(view -> {
            binding.newsWebview.scrollTo(0, 0);
            binding.ivArticleBackToTop.setVisibility(View.GONE);
        });

        binding.audioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAudio();
            }
        });

        // The comment URL comes from the page through the view model. Until the page sends it,
        // tapping the comment button does nothing.
        binding.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show comment dialog
                if (fbCommentUrl != null) {
                    showFBCommentBottomDialog(fbCommentUrl);
                }
            }
        });

        binding.linearLayoutEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmojiBottomDialog();
            }
        });
    }

    /**
     * Runs on creation and after every swipe, always on the same WebView. It clears the
     * per-article indicators, shows the shimmer, sets cookies, the Taboola hook, settings,
     * JavaScript bridges and both clients, then checks the bookmark, loads the URL and advances
     * the review counter.
     */
    private void initWebViewWithLoadURL(String url) {

        // Must run before loading. The audio flags and the audio icon belong to the previous
        // article until the new page reports its own state.
        resetIndicatorValue();

        // Hidden again by onPageFinished, or earlier by onLoadResource once content is visible.
        binding.shimmerNewsWeb.setVisibility(View.VISIBLE);

        // Third-party Setting
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.newsWebview, true);

        // Taboola Setting
        Taboola.getWebPage()
                .build(binding.newsWebview, new TBLWebListener() {

                    @Override
                    public boolean onItemClick(String placementName, String clickUrl, String itemCTAText, boolean isOrganic, @Nullable String thumbnailUrl) {
                        Log.e(TAG, "Taboola : " + clickUrl);
                        if ((clickUrl.startsWith("http") || clickUrl.startsWith("https")) && clickUrl.contains("news-portal.example") && clickUrl.contains("p=")) {
                            String[] clickUrlInfo = clickUrl.split("p=");

                            clickUrlInfo[1] = clickUrlInfo[1].replace("p=", "");

                            String url_string = webview_url.split("=")[0];

                            String new_webview_url = url_string + "=" + clickUrlInfo[1];

                            Intent intent = new Intent(NewsWebViewActivity.this, NewsWebViewActivity.class);
                            ArticleAds articleAds = new ArticleAds();
                            articleAds.setID(clickUrlInfo[1]);
                            articleAds.setDreamFactory_api(df_api);
                            articleAds.setWebview_url(new_webview_url);
                            intent.putExtra("articleAds", articleAds);
                            intent.putExtra("IS_CLICK_FROM_INNER", true);
                            intent.putExtra("IS_PUSH_NOTIFICATION", isPushNotification);
                            intent.putExtra("IS_FROM_BACKGROUND", isFromBackground);
                            // Pushes the current article and keeps the three newest. Example:
                            // [A,B,C] plus D gives [B,C,D].
                            if (mArticleAds != null) {
                                stackArticles.add(mArticleAds);

                                if (stackArticles.size() > 3) {
                                    stackArticles.remove(0);
                                }
                            }
                            intent.putExtra("stackArticles", stackArticles);
                            startActivity(intent);
                            // Finishing keeps a single article activity alive; going back goes
                            // through the stack passed in the extra.
                            finish();
                        }
                        return false;
                    }

                });
        // Webview Setting
        binding.newsWebview.setVerticalScrollBarEnabled(true);
        binding.newsWebview.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = binding.newsWebview.getSettings();
        // JavaScript and DOM storage are needed by the article page and its bridges.
        // Multiple-window support makes WebView call MyWebChromeClient.onCreateWindow for popups
        // instead of loading them in place.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(true);

        // Js interfaces
        MyLoginJavaScriptInterface loginInterface = new MyLoginJavaScriptInterface(this, javaScriptInterfaceViewModel);
        binding.newsWebview.addJavascriptInterface(loginInterface, "AppInterface");
        binding.newsWebview.addJavascriptInterface(new MyAppArticleInterface(this, javaScriptInterfaceViewModel), "AppArticleInterface");
        binding.newsWebview.addJavascriptInterface(new MyAppArticleFontInterface(this, javaScriptInterfaceViewModel), "AppArticleFontInterface");
        binding.newsWebview.addJavascriptInterface(new InAppInterface(this, javaScriptInterfaceViewModel), "InAppPurchase");
        binding.newsWebview.addJavascriptInterface(new AppLogoutInterface(this, javaScriptInterfaceViewModel), "AppLogout");
        binding.newsWebview.addJavascriptInterface(this, "ArticleBannerInterface");
        binding.newsWebview.addJavascriptInterface(this, "GalleryInterface");
        binding.newsWebview.addJavascriptInterface(this, "AudioInterface");
        binding.newsWebview.addJavascriptInterface(this, "AppInterfaceV2");
        binding.newsWebview.addJavascriptInterface(this, "CategoryNameInterface");

        // Registers the WebView with the Mobile Ads SDK so ads inside the page can use it.
        MobileAds.registerWebView(binding.newsWebview);

        binding.newsWebview.setWebChromeClient(new MyWebChromeClient());

        // Checks run in order and the first match wins. Returning true means the app handled the
        // URL itself; false lets the WebView load it.
        binding.newsWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d(TAG, "shouldOverrideUrlLoading :: " + url);

                // URLs containing "dable" always go to a Custom Tab, before the network check.
                if (url.contains("dable")) {
                    FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                    return true;
                } else if (!FunctionHelper.hasNetworkConnection(NewsWebViewActivity.this)) {
                    Toast.makeText(NewsWebViewActivity.this, "网络连接问题", Toast.LENGTH_LONG).show();
                    return true;
                } else if (isPortalUrl(url) && url.contains("subscribe") && url.contains("url=")) {
                    // allow webview to load
                    return false;
                } else if (isPortalUrl(url) && url.contains("tag") && url.split("/").length > 4) {
                    Intent intent = new Intent(NewsWebViewActivity.this, TagListingActivity.class);
                    String arrayDecodedTagResultName = "";
                    arrayDecodedTagResultName = url.split("/")[4];
                    tagResultName = null;
                    try {
                        tagResultName = URLDecoder.decode(arrayDecodedTagResultName, "UTF-8");
                        Log.e(TAG, tagResultName);
                        intent.putExtra("tagName", tagResultName);
                        intent.putExtra("tagUrl", url);
                    } catch (UnsupportedEncodingException e) {
                        FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                    }
                    startActivity(intent);
                    return true;
                } else if (isPortalUrl(url) && url.contains("category") && url.split("/").length > 4) {
                    // Category links are URL-decoded and sent as a MainCategoryNavigationEvent for
                    // the main screen. This activity then finishes.
                    String arrayDecodedRelatedNewsCategory = url.split("/")[4];
                    relatedNewsCategory = null;
                    try {
                        relatedNewsCategory = URLDecoder.decode(arrayDecodedRelatedNewsCategory, "UTF-8");
                        EventBus.getDefault().post(new MainCategoryNavigationEvent(NewsWebViewActivity.this, 0, relatedNewsCategory));
                        finish();
                    } catch (UnsupportedEncodingException e) {
                        FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                    }
                    return true;
                } else {
                    // Pages of the two payment-gateway hosts load in place. So does any URL
                    // requested while the current page belongs to one of them, which keeps the
                    // gateway's redirects inside the WebView.
                    if (url.contains("betterpay.me") || url.contains("ap-gateway")) {
                        //allow webview to load
                        return false;
                    } else if (binding.newsWebview.getUrl() != null && (binding.newsWebview.getUrl().contains("betterpay.me") || binding.newsWebview.getUrl().contains("ap-gateway"))) {
                        return false;
                    } else if (isPortalUrl(url) && (url.contains("sso.news-portal.example") || url.contains("membership.news-portal.example"))) {
                        return false;
                    } else if (isPortalUrl(url) && url.contains("mobile-article") && url.contains("articleid=")) {
                        // Drops further article taps while one is being handled.
                        if (isOpenNewPage) return true;

                        isOpenNewPage = true;

                        // The article id is the text after "articleid=" up to the next '&'.
                        // Example: "...mobile-article?articleid=42&x=1" gives "42". A matching id
                        // means a reload of the current article, which loads in place and releases
                        // the guard.
                        String[] clickUrlInfo = url.split("articleid=");
                        if (clickUrlInfo.length > 1) {
                            if (articleID.equals(clickUrlInfo[1].split("&")[0])) {
                                Log.e(TAG, "vendor redirect 3");
                                isOpenNewPage = false;
                                return false;
                            } else {
                                Log.e(TAG, "vendor redirect 4");
                                Intent intent = new Intent(NewsWebViewActivity.this, NewsWebViewActivity.class);
                                ArticleAds articleAds = new ArticleAds();
                                articleAds.setID(clickUrlInfo[1].split("&")[0]);
                                articleAds.setDreamFactory_api(df_api);
                                articleAds.setWebview_url(url);
                                intent.putExtra("articleAds", articleAds);
                                intent.putExtra("IS_CLICK_FROM_INNER", true);
                                intent.putExtra("IS_PUSH_NOTIFICATION", isPushNotification);
                                intent.putExtra("IS_FROM_BACKGROUND", isFromBackground);
                                if (mArticleAds != null) {
                                    stackArticles.add(mArticleAds);

                                    if (stackArticles.size() > 3) {
                                        stackArticles.remove(0);
                                    }
                                }
                                intent.putExtra("stackArticles", stackArticles);
                                startActivity(intent);
                                finish();

                                return true;
                            }
                        } else {
                            isOpenNewPage = false;
                            return true;
                        }
                    } else if (isPortalUrl(url) && url.contains("p=")) {
                        // The same "p=" rewrite as the Taboola handler: the part of webview_url
                        // before its first '=' plus the id after "p=" becomes the URL of a new
                        // article instance.
                        String[] clickUrlInfo = url.split("p=");

                        clickUrlInfo[1] = clickUrlInfo[1].replace("p=", "");

                        String url_string = webview_url.split("=")[0];

                        String new_webview_url = url_string + "=" + clickUrlInfo[1];

                        Intent intent = new Intent(NewsWebViewActivity.this, NewsWebViewActivity.class);
                        ArticleAds articleAds = new ArticleAds();
                        articleAds.setID(clickUrlInfo[1]);
                        articleAds.setDreamFactory_api(df_api);
                        articleAds.setWebview_url(new_webview_url);
                        intent.putExtra("articleAds", articleAds);
                        intent.putExtra("IS_CLICK_FROM_INNER", true);
                        intent.putExtra("IS_PUSH_NOTIFICATION", isPushNotification);
                        intent.putExtra("IS_FROM_BACKGROUND", isFromBackground);
                        if (mArticleAds != null) {
                            stackArticles.add(mArticleAds);

                            if (stackArticles.size() > 3) {
                                stackArticles.remove(0);
                            }
                        }
                        intent.putExtra("stackArticles", stackArticles);
                        startActivity(intent);
                        finish();
                        return true;
                    } else if (url.startsWith("intent://") && url.contains("soundcloud")) {
                        try {
                            Context context = view.getContext();
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException | URISyntaxException e) {
                            Toast.makeText(NewsWebViewActivity.this, "SoundCloud 未安装", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    } else if (url.contains("whatsapp")) {
                        // Messaging links open through ACTION_VIEW. Without a matching app, a
                        // toast appears and the link falls back to a Custom Tab.
                        try {
                            Context context = view.getContext();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(NewsWebViewActivity.this, "WhatsApp 未安装", Toast.LENGTH_SHORT).show();
                            FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                        }
                        return true;
                    } else if (url.contains("article-audio-list")) {
                        // The audio list opens in WebViewActivity at the URL stored in preferences
                        // under AUDIO_URL, not at the tapped URL.
                        Intent intent = new Intent(NewsWebViewActivity.this, WebViewActivity.class);
                        String string = SharedPreferencesHelper.getString(AppDataKey.AUDIO_URL.toString());
                        intent.putExtra("web_url", string);
                        intent.putExtra("analytic_name", getString(R.string.action_audio));
                        startActivity(intent);
                        return true;
                    } else if (url.contains(SharedPreferencesHelper.getString(AppDataKey.ECLASSIFIED_URL_PREFIX.toString())) || url.contains(SharedPreferencesHelper.getString(AppDataKey.URL_ECLASSIFIED_SERVICES.toString()))) {
                        // A match is a URL containing either classified-ads URL fragment stored in
                        // preferences. Those pages open in ECWebViewActivity.
                        Intent intent = new Intent(NewsWebViewActivity.this, ECWebViewActivity.class);
                        intent.putExtra("ec_url", url);
                        startActivity(intent);
                        return true;
                    } else {
                        // Any other portal URL loads in place; every remaining URL leaves the app
                        // through a Custom Tab.
                        if (isPortalUrl(url)) {
                            //allow webview to load
                            return false;
                        } else {
                            FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                            return true;
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A payment gateway's page may show here; only the site's own pages log in.
                loginInterface.setOwnPage(isPortalUrl(url));
                // Login and membership pages detach the scroll callbacks and hide the slider and
                // bottom bar, so the page can use the full screen. Other pages restore them; the
                // slider shows only if setupFlashNewsSlider created its runnable.
                if ((url != null && url.contains("sso.news-portal.example")) || url.contains("membership.news-portal.example")) {
                    if (binding.newsWebview != null) {
                        binding.newsWebview.clearScrollViewCallbacks();
                    }

                    binding.linearLayoutKuaixun.setVisibility(View.GONE);
                    binding.bottomView.setVisibility(View.GONE);

                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                } else {

                    if (binding.newsWebview != null) {
                        binding.newsWebview.addScrollViewCallbacks(NewsWebViewActivity.this);
                    }

                    binding.appbarlayoutMain.setVisibility(View.VISIBLE);
                    binding.linearLayoutKuaixun.setVisibility(kuaiXunRunnable != null ? View.VISIBLE : View.GONE);
                    binding.bottomView.setVisibility(View.VISIBLE);

                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.shimmerNewsWeb.setVisibility(View.GONE);
                binding.shimmerNewsWeb.stopShimmer();
                // History is cleared after each page, so the WebView keeps no back list. Back
                // navigation goes through onBackPressed and stackArticles instead.
                view.clearHistory();
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Hides the shimmer before the load ends, once content has height and progress is
                // above 20 percent.
                if (view.getContentHeight() > 0 && view.getProgress() > 20) {
                    binding.shimmerNewsWeb.setVisibility(View.GONE);
                }
                view.clearHistory();
            }
        });

        // load url
        Log.e(TAG, "load url :: " + url + " : " + newsId);
        // Starts the asynchronous bookmark check for this newsId. The icon is updated when the
        // query returns.
        lookUpFavouriteOnLocalDB(newsId);
        binding.newsWebview.loadUrl(url);

        // In-app Review
        if (String.valueOf(SharedPreferencesHelper.getBooleanPref("PREF_IS_REVIEWED")).equals("false")) {

            int count = SharedPreferencesHelper.getInt("PREF_NEWS_READ_COUNT");
            count++;
            SharedPreferencesHelper.setInt("PREF_NEWS_READ_COUNT", count);

            if (count >= 20) {
                requestShowRating();
            }
        }
    }

    /**
     * Asks Play Core for a ReviewInfo. On success, it waits 3000 ms on the main looper and
     * launches the flow. When the flow completes, PREF_IS_REVIEWED is set whether or not a dialog
     * appeared. A failed request sets nothing, so later loads try again.
     */
    private void requestShowRating() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        manager.launchReviewFlow(NewsWebViewActivity.this, reviewInfo)
                                .addOnCompleteListener(flowTask -> SharedPreferencesHelper.setBooleanPref("PREF_IS_REVIEWED", true));
                    }
                }, 3000);
            }
        });
    }

    /**
     * Clears the per-article state before a new URL loads: the bookmark flag, the audio player
     * flags, and hasAudio in the view model. The observer added here hides the audio icon while
     * hasAudio is false. Each call adds a further observer bound to this activity.
     */
    private void resetIndicatorValue() {
        isFavourited = false;

        javaScriptInterfaceViewModel.setHasAudio(false);
        javaScriptInterfaceViewModel.getHasAudio().observe(this, hasVideo -> {
            if (hasVideo != null) {
                if (String.valueOf(hasVideo).equals("false")) {
                    binding.audioIcon.setBackgroundResource(R.drawable.ic_audio);
                    binding.audioIcon.setVisibility(View.GONE);
                }
            }
        });

        isAudioPlayed = false;
        isAudioPause = false;
    }

    /**
     * Uses the audio flags as a three-state switch. Playing calls the page's pause function.
     * Paused calls play. Neither (the first tap on a new article) calls play. The page's callbacks
     * audioPlayStarted and audioPlayPaused also update these flags.
     */
    private void clickAudio() {
        if (binding.newsWebview != null) {
            if (isAudioPlayed) {
                Log.e(TAG, "Audio is playing -- pause audio now");
                binding.newsWebview.loadUrl("javascript:pause_article_audio()");
                isAudioPause = true;
                isAudioPlayed = false;
            } else if (isAudioPause) {
                Log.e(TAG, "Audio is pausing -- play audio now");
                binding.newsWebview.loadUrl("javascript:play_article_audio()");
                isAudioPlayed = true;
                isAudioPause = false;
            } else {
                Log.e(TAG, "headset -- play audio now");
                binding.newsWebview.loadUrl("javascript:play_article_audio()");
                isAudioPlayed = true;
            }
        }
    }

    /**
     * Three sources are tried in order. First favShareArticle, reported by the page. Then, for
     * articles opened from inner links whose metadata is incomplete, a download with method 0.
     * Otherwise the title and short URL from the Intent. ShareMenuAdapter is built only for its
     * effect; the reference is not kept.
     */
    private void shareArticle() {

        if (favShareArticle != null) {
            try {
                new ShareMenuAdapter(NewsWebViewActivity.this, favShareArticle.getPost_title() + "\n" + favShareArticle.getShort_url(), favShareArticle.getPost_title(), favShareArticle.getShort_url());
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (isClickFromInner) {
            if (FunctionHelper.hasNetworkConnection(this)) {
                downloadArticleContent(0, newsId, df_api);
            } else {
                Toast.makeText(NewsWebViewActivity.this, "故障: 分享失败 - 网络连接问题", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                new ShareMenuAdapter(NewsWebViewActivity.this, newsTitle + "\n" + short_url, newsTitle, short_url);
                Log.e(TAG, "Share menu : " + newsTitle + "\n" + short_url);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same source order as shareArticle, but it starts the messaging intent from FunctionHelper.
     * The download path uses method 2.
     */
    private void shareToWs() {

        if (favShareArticle != null) {
            startActivity(FunctionHelper.getWhatsAppIntent(NewsWebViewActivity.this, favShareArticle.getPost_title() + "\n" + favShareArticle.getShort_url()));
        } else if (isClickFromInner) {
            if (FunctionHelper.hasNetworkConnection(this)) {
                downloadArticleContent(2, newsId, df_api);
            } else {
                Toast.makeText(NewsWebViewActivity.this, "故障: 分享失败 - 网络连接问题", Toast.LENGTH_SHORT).show();
            }
        } else {
            startActivity(FunctionHelper.getWhatsAppIntent(NewsWebViewActivity.this, newsTitle + "\n" + short_url));
        }
    }

    /**
     * Runs the Room count query on a background thread through AsyncTask.execute, then switches to
     * the UI thread to set isFavourited and the icon. A count above 0 means bookmarked.
     */
    private void lookUpFavouriteOnLocalDB(int newsID) {
        AsyncTask.execute(() -> {
            int result = MyRoomDatabase.getDatabase(NewsWebViewActivity.this).favouriteDAO().getFavourite(newsID);

            NewsWebViewActivity.this.runOnUiThread(() -> {
                if (result > 0) {
                    isFavourited = true;
                    binding.ivSave.setImageResource(R.drawable.ic_baseline_bookmark_24);
                } else {
                    isFavourited = false;
                    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        binding.ivSave.setImageResource(R.drawable.ic_bookmark_white_border);
                    } else {
                        binding.ivSave.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
                    }
                }
            });
        });
    }

    /**
     * Builds a Favourite from one of three sources, in the same order as sharing. The database
     * insert runs on a background thread. A positive row id marks the article saved and posts
     * ItemSelectedEvent so lists can refresh. A result of 0 or less leaves it unsaved.
     */
    private void bookmarkArticle() {
        if (favShareArticle != null) {
            Favourite favourite = new Favourite();
            int newsID = Integer.parseInt(favShareArticle.getID());
            favourite.setNews_id(newsID);
            favourite.setTitle(favShareArticle.getPost_title());
            favourite.setDatetime(favShareArticle.getPost_date());
            favourite.setImg_url(favShareArticle.getCover_image());
            favourite.setCategory("");
            favourite.setCategory_color("");
            favourite.setWebview_url(favShareArticle.getWebview_url());
            favourite.setShort_url(favShareArticle.getShort_url());
            favourite.setIsMainFragment(refreshList);

            // Cleared before the insert; only the insert result sets it to true.
            isFavourited = false;
            AsyncTask.execute(() -> {
                long result = MyRoomDatabase.getDatabase(NewsWebViewActivity.this).favouriteDAO().insertFav(favourite);

                NewsWebViewActivity.this.runOnUiThread(() -> {
                    if (result > 0) {
                        isFavourited = true;
                        EventBus.getDefault().post(new ItemSelectedEvent(newsID));
                        Log.e("Refresh", "Article page click : " + newsID);
                        binding.ivSave.setImageResource(R.drawable.ic_baseline_bookmark_24);
                        Toast.makeText(NewsWebViewActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        isFavourited = false;
                        Toast.makeText(NewsWebViewActivity.this, "故障: 收藏失败", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        } else if ((isPushNotification && newsId > 0 && df_api != null && short_url != null) || isClickFromInner) {
            // download the article
            if (FunctionHelper.hasNetworkConnection(NewsWebViewActivity.this)) {
                downloadArticleContent(1, newsId, df_api);
            } else {
                Toast.makeText(NewsWebViewActivity.this, "故障: 收藏失败 - 网络连接问题", Toast.LENGTH_SHORT).show();
            }
        } else {// normal case
            // Fills in missing values. The image becomes an empty string, and the date becomes the
            // current time formatted "yyyy-MM-dd HH:mm:ss" in Locale.US.
            if (newsImgUrl == null) {
                newsImgUrl = "";
            }

            if (newsDateTime == null) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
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
            favourite.setIsMainFragment(refreshList);

            isFavourited = false;
            AsyncTask.execute(() -> {
                long result = MyRoomDatabase.getDatabase(NewsWebViewActivity.this).favouriteDAO().insertFav(favourite);
                NewsWebViewActivity.this.runOnUiThread(() -> {
                    if (result > 0) {
                        isFavourited = true;
                        EventBus.getDefault().post(new ItemSelectedEvent(newsId));
                        Log.e("Refresh", "Article page click : " + newsId);
                        binding.ivSave.setImageResource(R.drawable.ic_baseline_bookmark_24);
                        Toast.makeText(NewsWebViewActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        isFavourited = false;
                        Toast.makeText(NewsWebViewActivity.this, "故障: 收藏失败", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        }
    }

    /**
     * Switches the icon to the outline form before the delete finishes. The delete runs on a
     * background thread and uses favShareArticle's ID when that is set, otherwise newsId.
     * ItemSelectedEvent is posted from that thread. A positive delete count confirms the removal
     * with a toast; otherwise isFavourited is set back to true.
     */
    private void removeBookmarkArticle() {
        isFavourited = false;

        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            binding.ivSave.setImageResource(R.drawable.ic_bookmark_white_border);
        } else {
            binding.ivSave.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
        }

        AsyncTask.execute(() -> {
            long result;

            if (favShareArticle != null) {
                int newsID = Integer.parseInt(favShareArticle.getID());

                result = MyRoomDatabase.getDatabase(NewsWebViewActivity.this).favouriteDAO().deleteFavourite(newsID);
                EventBus.getDefault().post(new ItemSelectedEvent(newsID));
                Log.e("Refresh", "Article page click : " + newsID);
            } else {
                result = MyRoomDatabase.getDatabase(NewsWebViewActivity.this).favouriteDAO().deleteFavourite(newsId);
                EventBus.getDefault().post(new ItemSelectedEvent(newsId));
                Log.e("Refresh", "Article page click : " + newsId);
            }

            NewsWebViewActivity.this.runOnUiThread(() -> {
                if (result > 0) {
                    isFavourited = false;
                    Toast.makeText(NewsWebViewActivity.this, "收藏已删除", Toast.LENGTH_SHORT).show();
                } else {
                    isFavourited = true;
                }
            });
        });
    }

    /**
     * Sends {"url": link} to the link-converter endpoint. A successful HTTP response with status
     * true opens the converted article in a new instance of this activity. A null body or status
     * false opens the raw link in WebViewActivity, and so does a network failure. An unsuccessful
     * HTTP response opens nothing.
     */
    private void createArticleLink(String link) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", link);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService
                .getInstance()
                .getRestApi()
                .getLinkConverter(jsonObject.toString())
                .enqueue(new Callback<LinkConverter>() {
                    @Override
                    public void onResponse(Call<LinkConverter> call, Response<LinkConverter> response) {
                        if (response.isSuccessful()) {
                            Intent intent = new Intent(NewsWebViewActivity.this, NewsWebViewActivity.class);

                            LinkConverter linkConverter = response.body();
                            if (linkConverter != null && linkConverter.getStatus()) {
                                if (linkConverter.getStatus()) {
                                    LinkArticle linkArticle = linkConverter.getArticle();
                                    ArticleAds ads = new ArticleAds();
                                    ads.setID(linkArticle.getID());
                                    ads.setPost_date(linkArticle.getPost_date());
                                    ads.setPost_title(linkArticle.getPost_title());
                                    ads.setPost_type(linkArticle.getPost_type());
                                    ads.setWebview_url(linkArticle.getMobile_url());
                                    ads.setShort_url(linkConverter.getTo());

                                    intent.putExtra("articleAds", ads);
                                    startActivity(intent);
                                }
                            } else {
                                Intent WVIntent = new Intent(NewsWebViewActivity.this, WebViewActivity.class);
                                WVIntent.putExtra("web_url", link);
                                startActivity(WVIntent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LinkConverter> call, Throwable t) {
                        Intent intent = new Intent(NewsWebViewActivity.this, WebViewActivity.class);
                        intent.putExtra("web_url", link);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Fetches one article by id and finishes the action that needed its metadata. Method 0 shares,
     * 1 bookmarks, 2 shares to messaging. The filter is "ID=" plus the id, for example "ID=42".
     * Only the first result is used. Its values overwrite the current-article fields, so later
     * actions reuse them. Every error path shows the same retry toast.
     */
    private void downloadArticleContent(int method, int newsID, String df_api) {

        Log.e(TAG, "Stack : " + stackArticles.size());

        String articleIDFilter = "ID=" + newsID;

        ApiService
                .getInstance()
                .getRestApi()
                .getArticleAdsResource(df_api, null, articleIDFilter)
                .enqueue(new Callback<ArticleAdsResource>() {
                    @Override
                    public void onResponse(Call<ArticleAdsResource> call, Response<ArticleAdsResource> response) {
                        Log.e(TAG, call.request().url().toString());
                        if (response.isSuccessful() && response.body() != null) {
                            List<ArticleAds> responseResult = response.body().getResource();
                            if (responseResult != null) {
                                if (responseResult.size() > 0) {
                                    ArticleAds adsResource = responseResult.get(0);
                                    newsTitle = adsResource.getPost_title();
                                    // "<br/>" tags in the title become two spaces, so the shared
                                    // text stays on one line.
                                    if (newsTitle.contains("<br/>")) {
                                        newsTitle = newsTitle.replace("<br/>", "  ");
                                    }
                                    newsDateTime = adsResource.getPost_date();
                                    newsImgUrl = adsResource.getCover_image();
                                    if (newsImgUrl == null) {
                                        newsImgUrl = "";
                                    }
                                    short_url = adsResource.getShort_url();
                                    webview_url = adsResource.getWebview_url();

                                    if (method == 0) {
                                        ShareMenuAdapter shareMenuAdapter = new ShareMenuAdapter(NewsWebViewActivity.this, newsTitle + "\n" + short_url, newsTitle, short_url);
                                    } else if (method == 2) {
                                        startActivity(FunctionHelper.getWhatsAppIntent(NewsWebViewActivity.this, newsTitle + "\n" + short_url));
                                    } else if (method == 1) {
                                        Favourite favourite = new Favourite();
                                        // Uses the newsId field; every caller passes that same
                                        // field as newsID, so the two agree.
                                        favourite.setNews_id(newsId);
                                        favourite.setTitle(newsTitle);
                                        favourite.setDatetime(newsDateTime);
                                        favourite.setImg_url(newsImgUrl);
                                        favourite.setCategory("");
                                        favourite.setCategory_color("");
                                        favourite.setWebview_url(webview_url);
                                        favourite.setShort_url(short_url);
                                        favourite.setIsMainFragment(refreshList);

                                        AsyncTask.execute(() -> {
                                            long result = MyRoomDatabase.getDatabase(NewsWebViewActivity.this).favouriteDAO().insertFav(favourite);
                                            NewsWebViewActivity.this.runOnUiThread(() -> {
                                                if (result > 0) {
                                                    isFavourited = true;
                                                    Toast.makeText(NewsWebViewActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    isFavourited = false;
                                                    Toast.makeText(NewsWebViewActivity.this, "故障: 收藏失败", Toast.LENGTH_SHORT).show();
                                                }
                                                // Called after the save result on the UI thread, so
                                                // any options-menu state is rebuilt from the new
                                                // isFavourited.
                                                NewsWebViewActivity.this.invalidateOptionsMenu();
                                            });
                                        });
                                    }
                                } else {
                                    Toast.makeText(NewsWebViewActivity.this, "故障: 再尝试一次", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(NewsWebViewActivity.this, "故障: 再尝试一次", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewsWebViewActivity.this, "故障: 再尝试一次", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArticleAdsResource> call, Throwable t) {
                        Log.e(TAG, call.request().url().toString());
                        Toast.makeText(NewsWebViewActivity.this, "故障: 再尝试一次", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Swipe tutorial, closed by touch. The done flag is stored only in onDismiss, so a skipped
     * tutorial is shown again on the next normal entry.
     */
    private void showCase() {
        FancyShowCaseView showCaseView = new FancyShowCaseView.Builder(this)
                .customView(R.layout.webview_swipe_showcase_custom_view, null)
                .closeOnTouch(true)
                .titleSize(getResources().getInteger(R.integer.showcasetitlesize), TypedValue.COMPLEX_UNIT_SP)
                .build();
        showCaseView.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss(String id) {
                SharedPreferencesHelper.setBooleanPref("PREF_SHOWCASE_SWIPE_LEFT_RIGHT_COMPLETE_BOOL", true);
            }

            @Override
            public void onSkipped(String id) {

            }
        });
        showCaseView.show();
    }

    /**
     * Non-cancellable dialog shown when there is no network at open. Its only button dismisses the
     * dialog and finishes the activity, so the reader cannot stay on an empty page.
     */
    private void showConnectionErrorAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.custom_dialog_network_connection, null);
        builder.setView(mView);

        connNetworkErrorDialog = builder.create();
        connNetworkErrorDialog.setCancelable(false);
        connNetworkErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        connNetworkErrorDialog.getWindow().getAttributes().windowAnimations = R.style.AnimationDialog;

        MaterialButton button = mView.findViewById(R.id.button_connection_error);
        button.setText("我知道了");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connNetworkErrorDialog.dismiss();
                finish();
            }
        });
        connNetworkErrorDialog.show();
    }

    /**
     * Bottom sheet with five reactions, the counts and a banner ad. Each choice plays 20 floating
     * emoji, vibrates and calls the page's appEmojiReaction with currentPostID and a reaction key,
     * then closes the sheet. The key is like, shock, angry, sad or boring.
     */
    private void showEmojiBottomDialog() {
        final BottomSheetDialog emojiBottomDialog;
        emojiBottomDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);// custom bottom sheet dialog theme
        emojiBottomDialog.setContentView(R.layout.custom_bottom_sheet_dialog_emoji);

        LinearLayout linearHappyEmoji = emojiBottomDialog.findViewById(R.id.linear_happy_emoji);
        LinearLayout linearShockedEmoji = emojiBottomDialog.findViewById(R.id.linear_shocked_emoji);
        LinearLayout linearAngryEmoji = emojiBottomDialog.findViewById(R.id.linear_angry_emoji);
        LinearLayout linearSadEmoji = emojiBottomDialog.findViewById(R.id.linear_sad_emoji);
        LinearLayout linearBoredEmoji = emojiBottomDialog.findViewById(R.id.linear_bored_emoji);

        TextView tvHappyCount = emojiBottomDialog.findViewById(R.id.tv_happy_count);
        TextView tvShockedCount = emojiBottomDialog.findViewById(R.id.tv_shocked_count);
        TextView tvAngryCount = emojiBottomDialog.findViewById(R.id.tv_angry_count);
        TextView tvSadCount = emojiBottomDialog.findViewById(R.id.tv_sad_count);
        TextView tvBoredCount = emojiBottomDialog.findViewById(R.id.tv_bored_count);
        TextView tvClose = emojiBottomDialog.findViewById(R.id.tv_close);
        TextView tvAdvertisement = emojiBottomDialog.findViewById(R.id.tv_advertisement);

        FrameLayout adContainerView = emojiBottomDialog.findViewById(R.id.adViewContainer);
        loadSplashBannerAd(adContainerView, tvAdvertisement);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiBottomDialog.dismiss();
            }
        });

        tvHappyCount.setText(String.valueOf(likeCount));
        tvShockedCount.setText(String.valueOf(shockCount));
        tvAngryCount.setText(String.valueOf(angryCount));
        tvSadCount.setText(String.valueOf(sadCount));
        tvBoredCount.setText(String.valueOf(boringCount));

        linearHappyEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEmojiDrawable(R.drawable.happy_face);
                setVibrationOnClick();

                // currentPostID comes from the page through the view model. It is embedded as a
                // quoted JavaScript string argument.
                binding.newsWebview.loadUrl("javascript:appEmojiReaction('" + currentPostID + "', 'like')");

                emojiBottomDialog.dismiss();
            }
        });

        linearShockedEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEmojiDrawable(R.drawable.shocked_face);
                setVibrationOnClick();

                binding.newsWebview.loadUrl("javascript:appEmojiReaction('" + currentPostID + "', 'shock')");

                emojiBottomDialog.dismiss();
            }
        });

        linearAngryEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEmojiDrawable(R.drawable.angry_face);
                setVibrationOnClick();

                binding.newsWebview.loadUrl("javascript:appEmojiReaction('" + currentPostID + "', 'angry')");

                emojiBottomDialog.dismiss();
            }
        });

        linearSadEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEmojiDrawable(R.drawable.sad_face);
                setVibrationOnClick();

                binding.newsWebview.loadUrl("javascript:appEmojiReaction('" + currentPostID + "', 'sad')");

                emojiBottomDialog.dismiss();
            }
        });

        linearBoredEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEmojiDrawable(R.drawable.bored_face);
                // Same one-second vibration as setVibrationOnClick, written inline; it also runs
                // only on API 26 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrationEffect = VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE);
                    vibrator.cancel();
                    vibrator.vibrate(vibrationEffect);
                }
                binding.newsWebview.loadUrl("javascript:appEmojiReaction('" + currentPostID + "', 'boring')");

                emojiBottomDialog.dismiss();
            }
        });

        emojiBottomDialog.show();
    }

    /**
     * Starts 20 independent animations, so a burst of emoji rises at once; each gets its own
     * random duration.
     */
    private void setEmojiDrawable(int drawableRes) {
        for (int i = 0; i < 20; i++) {
            animationEmoji(drawableRes);
        }
    }

    /**
     * One image scaled by 0.1 floats from the bottom edge to the top edge of webview_container,
     * with a random duration. The listener is empty.
     */
    private void animationEmoji(int drawableRes) {
        ZeroGravityAnimation anim = new ZeroGravityAnimation();
        anim.setCount(1);
        anim.setScalingFactor(0.1f);
        anim.setOriginationDirection(Direction.BOTTOM);
        anim.setDestinationDirection(Direction.TOP);
        anim.setImage(drawableRes);
        anim.setRandomDuration();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim.play(NewsWebViewActivity.this, (ViewGroup) this.findViewById(R.id.webview_container));
    }

    /**
     * One-shot vibration of 1000 ms at default amplitude. The VibrationEffect API exists from API
     * 26, so older devices do not vibrate. Any running vibration is cancelled first.
     */
    private void setVibrationOnClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrationEffect = VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.cancel();
            vibrator.vibrate(vibrationEffect);
        }
    }

    /**
     * Adaptive banner width in dp. It takes the container width, or the window width when the
     * container has not been laid out and measures 0, and divides by the display density. Example:
     * 1080 px at density 2.75 gives 392 dp after truncation.
     */
    private AdSize getAdSize(FrameLayout adContainerView) {
        // Determine the width to use for the ad.
        int adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // API 30 and above read the window bounds; older versions use the deprecated Display
            // metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final Rect bounds = getWindowManager().getCurrentWindowMetrics().getBounds();
                adWidthPixels = bounds.width();
            } else {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                adWidthPixels = outMetrics.widthPixels;
            }
        }

        float density;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            density = getResources().getDisplayMetrics().density;
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            density = outMetrics.density;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Creates a fresh AdManagerAdView for each dialog. The ad is placed in the container only
     * after a successful load, together with the "advertisement" label. A failed load hides both
     * and clears the container.
     */
    private void loadSplashBannerAd(FrameLayout adViewContainer, TextView tvAdvertisement) {
        String BANNER_AD_UNIT_ID = "/YOUR_NETWORK_CODE/Android_Banner_Home";
        AdManagerAdView adView = new AdManagerAdView(this);
        AdSize adSize = getAdSize(adViewContainer);
        adView.setAdSizes(adSize);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);

        AdManagerAdRequest adRequest =
                new AdManagerAdRequest.Builder()
                        .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e(TAG, "Fail : " + loadAdError.toString());
                adViewContainer.removeAllViews();
                adViewContainer.setVisibility(View.GONE);
                tvAdvertisement.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(TAG, "Success");
                try {
                    // The container switches to WRAP_CONTENT so it takes the loaded ad's height.
                    // The catch covers a container or label that is missing from the layout.
                    adViewContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adViewContainer.setVisibility(View.VISIBLE);
                    tvAdvertisement.setVisibility(View.VISIBLE);
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                }
            }
        });
    }

    /**
     * Bottom sheet that loads the article's comment page in its own ObservableWebView, with
     * cookies, JavaScript and a fixed mobile user agent. The loader animation shows until content
     * arrives. Only the exact comment URL and unrelated pages load inside. Profile links try an
     * app through ACTION_VIEW, and other links to the social site go to a Custom Tab.
     */
    private void showFBCommentBottomDialog(String fb_url) {
        final BottomSheetDialog commentBottomDialog;
        commentBottomDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle); // custom bottom sheet dialog theme
        commentBottomDialog.setContentView(R.layout.custom_bottom_sheet_dialog_comment);

        ObservableWebView fbWebView = commentBottomDialog.findViewById(R.id.fb_webview);
        LottieAnimationView fbLottie = commentBottomDialog.findViewById(R.id.fb_lottie);
        ImageView ivClose = commentBottomDialog.findViewById(R.id.iv_comment_close);
        TextView tvAdvertisement = commentBottomDialog.findViewById(R.id.tv_advertisement);

        FrameLayout adContainerView = commentBottomDialog.findViewById(R.id.adViewContainer);
        loadSplashBannerAd(adContainerView, tvAdvertisement);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentBottomDialog.dismiss();
            }
        });

        CookieManager.getInstance().setAcceptThirdPartyCookies(fbWebView, true);
        fbWebView.setVerticalScrollBarEnabled(false);
        fbWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = fbWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Mobile Safari/537.36");  // Set the UserAgent to a mobile device

        // Scroll callbacks from this sheet also drive the back-to-top arrow of the activity.
        fbWebView.addScrollViewCallbacks(NewsWebViewActivity.this);

        fbWebView.setWebChromeClient(new MyWebChromeClient());

        fbWebView.setWebViewClient(new MyWebClient(NewsWebViewActivity.this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, " fb comment shouldOverrideUrlLoading " + url);
                if (!FunctionHelper.hasNetworkConnection(NewsWebViewActivity.this)) {
                    Toast.makeText(NewsWebViewActivity.this, "网络连接问题", Toast.LENGTH_LONG).show();
                    return true;
                } else {
                    // Compared ignoring case with the URL the dialog was opened with, so the
                    // comment page itself always loads in place.
                    if (url.equalsIgnoreCase(fb_url)) {
                        return false;
                    } else if (url.contains("fb://profile")) {
                        try {
                            Context context = view.getContext();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText(NewsWebViewActivity.this, "应用程序未安装", Toast.LENGTH_SHORT).show();
                            FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                        }
                        return true;
                    } else if (url.contains("facebook") || url.contains("m.facebook")) {
                        FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e(TAG, " fb comment onPageStarted " + url);
                super.onPageStarted(view, url, favicon);
                if (fbLottie != null) {
                    fbLottie.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e(TAG, " fb comment onPageFinish " + url);
                view.clearHistory();
                if (fbLottie != null) {
                    fbLottie.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (view.getContentHeight() > 0) {
                    if (fbLottie != null) {
                        fbLottie.setVisibility(View.GONE);
                    }
                }
                view.clearHistory();
            }
        });

        fbWebView.loadUrl(fb_url);

        commentBottomDialog.show();
    }

    /**
     * Closes the dialog so it does not outlive the window. Removes each WebView from its container
     * before destroy(), unregisters from EventBus to balance onCreate, and drops every pending
     * slider callback.
     */
    @Override
    protected void onDestroy() {

        if (connNetworkErrorDialog != null && connNetworkErrorDialog.isShowing()) {
            connNetworkErrorDialog.dismiss();
        }

        if (binding.newsWebview != null) {
            binding.webviewContainer.removeView(binding.newsWebview);
            binding.newsWebview.destroy();
        }

        if (childWebView != null) {
            binding.webviewContainer.removeView(childWebView);
            childWebView.destroy();
            childWebView = null;
        }
        EventBus.getDefault().unregister(this);

        // Kuaixun
        kuaiXunHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The subscription flag is used once: it is set back to false, then the article reloads so the
     * page shows the new subscription state. Resumes the WebViews and restarts the slider after
     * 3000 ms if it is playing; the remove first prevents two runnables running at once.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // subscription process
        Log.e(TAG, "Status of subscriptions : " + SharedPreferencesHelper.getBooleanPref("PREF_SUBSCRIPTION_STATUS"));

        if (SharedPreferencesHelper.getBooleanPref("PREF_SUBSCRIPTION_STATUS")) {
            SharedPreferencesHelper.setBooleanPref("PREF_SUBSCRIPTION_STATUS", false);
            // Reloads webview_url, which after swipes or downloads may differ from the Intent's
            // URL.
            binding.newsWebview.loadUrl(webview_url);
        }

        if (binding.newsWebview != null) {
            binding.newsWebview.onResume();
        }
        if (childWebView != null) {
            childWebView.onResume();
        }

        if (kuaiXunRunnable != null && isFlashNewsPlay) {
            kuaiXunHandler.removeCallbacks(kuaiXunRunnable);
            kuaiXunHandler.postDelayed(kuaiXunRunnable, 3000);
        }

        // The notification badge visibility is re-read on every resume, because another screen may
        // have changed it.
        binding.rlNotiCount.setVisibility(SharedPreferencesHelper.isNotificationCountShown() ? View.VISIBLE : View.GONE);
    }

    /**
     * Pauses both WebViews and removes every pending slider callback. onResume reposts the
     * runnable only if the slider is in play mode.
     */
    @Override
    protected void onPause() {
        if (binding.newsWebview != null) {
            binding.newsWebview.onPause();
        }
        if (childWebView != null) {
            childWebView.onPause();
        }

        // Kuaixun
        kuaiXunHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Back is handled in order. An open popup WebView closes first. Otherwise the last stacked
     * article is popped and reopened in a new instance that receives the rest of the stack.
     * Example: [A,B] reopens B with [A]. Push-notification entries then return to MainActivity
     * with flags chosen by the background and inner-click flags. Anything else uses the default
     * back.
     */
    @Override
    public void onBackPressed() {
        if (childWebView != null) {
            binding.webviewContainer.removeViewAt(binding.webviewContainer.getChildCount() - 1);
            childWebView.destroy();
            childWebView = null;
            binding.newsWebview.setVisibility(View.VISIBLE);
            binding.newsWebview.requestFocus();
        } else if (stackArticles != null && !stackArticles.isEmpty()) {

            ArticleAds currentAds = stackArticles.get(stackArticles.size() - 1);
            stackArticles.remove(stackArticles.size() - 1);

            Intent intent = new Intent(NewsWebViewActivity.this, NewsWebViewActivity.class);

            intent.putExtra("articleAds", currentAds);
            intent.putExtra("IS_CLICK_FROM_INNER", isClickFromInner);
            intent.putExtra("IS_PUSH_NOTIFICATION", isPushNotification);
            intent.putExtra("IS_FROM_BACKGROUND", isFromBackground);

            intent.putExtra("stackArticles", stackArticles);
            startActivity(intent);

            finish();

        } else if (isPushNotification && !isFromBackground && !isClickFromInner) {
            Intent intent = new Intent(NewsWebViewActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        } else if (isPushNotification && isFromBackground && isClickFromInner) {
            Intent intent = new Intent(NewsWebViewActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (isPushNotification && !isFromBackground) {
            Intent intent = new Intent(NewsWebViewActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        } else if (isPushNotification) {
            Intent intent = new Intent(NewsWebViewActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Request code 100 matches the launch in onShowFileChooser. parseResult turns the result into
     * a Uri array, or null on cancel. The callback is cleared so the page can open the chooser
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (uploadMessage == null) {
                return;
            }
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        }
    }

    @Override
    public void onDownMotionEvent() {
        //Not used
    }

    /**
     * The arrow appears when an up or down scroll gesture ends. onScrollChanged hides it at the
     * top.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP || scrollState == ScrollState.DOWN) {
            binding.ivArticleBackToTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Hide arrow to go to top of the webpage
        if (scrollY == 0) {
            binding.ivArticleBackToTop.setVisibility(View.GONE);
        }
    }

    /**
     * Moves to the next article in the category list. It is disabled for push, inner-link and
     * favourite entries, and it does nothing while offline. The target is the matched index plus
     * one; if the current article is not in the list, the match is 0 and the swipe opens index 1.
     * At the end of the list a toast appears.
     */
    @Override
    public void onSwipeLeft() {
        if (isPushNotification || isClickFromInner || isFromFavourite) {
            //nothing to do

        } else if (FunctionHelper.hasNetworkConnection(this)) {

            int position = findArticleMatchedPosition() + 1;
            if (position < swipeLeftRightArticleContainer.size()) {

                // Every current-article field is replaced before loading, so sharing and
                // bookmarking then act on the new article.
                webview_url = checkMobileArticleUrlContainDarkMode(swipeLeftRightArticleContainer.get(position).getWebview_url());
                short_url = swipeLeftRightArticleContainer.get(position).getShort_url();
                try {
                    newsId = Integer.parseInt(swipeLeftRightArticleContainer.get(position).getID());
                } catch (NumberFormatException e) {
                    newsId = 0;
                }
                newsTitle = swipeLeftRightArticleContainer.get(position).getPost_title();
                newsDateTime = swipeLeftRightArticleContainer.get(position).getPost_date();
                newsImgUrl = swipeLeftRightArticleContainer.get(position).getCover_image();

                Log.e(TAG, "next article: " + webview_url);
                Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_out_left);
                binding.newsWebview.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Blanks the page while the slide-out animation runs. The new URL loads
                        // when the animation ends, through initWebViewWithLoadURL, which also
                        // resets the indicators and looks up the bookmark.
                        binding.newsWebview.post(() -> binding.newsWebview.loadUrl("about:blank"));
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        initWebViewWithLoadURL(webview_url);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            } else {
                Toast.makeText(this, "没有更多文章", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Moves to the previous article. Index 0, or an article not found in the list, shows the "no
     * more articles" toast instead. Example: a match at index 3 loads index 2.
     */
    @Override
    public void onSwipeRight() {
        if (isPushNotification || isClickFromInner || isFromFavourite) {
            //nothing to do

        } else if (FunctionHelper.hasNetworkConnection(this)) {

            int position = findArticleMatchedPosition();
            if (position > 0) {
                position -= 1;
                webview_url = checkMobileArticleUrlContainDarkMode(swipeLeftRightArticleContainer.get(position).getWebview_url());
                short_url = swipeLeftRightArticleContainer.get(position).getShort_url();
                try {
                    newsId = Integer.parseInt(swipeLeftRightArticleContainer.get(position).getID());
                } catch (NumberFormatException e) {
                    newsId = 0;
                }
                newsTitle = swipeLeftRightArticleContainer.get(position).getPost_title();
                newsDateTime = swipeLeftRightArticleContainer.get(position).getPost_date();
                newsImgUrl = swipeLeftRightArticleContainer.get(position).getCover_image();

                Log.e(TAG, "previous article: " + webview_url);
                Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_out_right);
                binding.newsWebview.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        try {
                            if (binding.newsWebview != null) {
                                binding.newsWebview.post(() -> binding.newsWebview.loadUrl("about:blank"));
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        initWebViewWithLoadURL(webview_url);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            } else {
                Toast.makeText(this, "没有更多文章", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adds "&dark_mode=true" or "&dark_mode=false" for the current UI mode, unless the URL already
     * contains "&dark_mode=". It always uses '&', so it expects a query to exist. Example:
     * "...?articleid=5" becomes "...?articleid=5&dark_mode=true" in night mode. A null input is
     * returned unchanged.
     */
    private String checkMobileArticleUrlContainDarkMode(String urlInput) {
        boolean isDarkModeEnabled = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        // check the url contain dark mode
        if (isDarkModeEnabled) {
            if (urlInput != null && !urlInput.contains("&dark_mode=")) {
                urlInput += "&dark_mode=true";
            }
        } else {
            if (urlInput != null && !urlInput.contains("&dark_mode=")) {
                urlInput += "&dark_mode=false";
            }
        }

        return urlInput;
    }

    /**
     * True only for http or https URLs whose host, lowercased, is the portal domain or ends with
     * "." plus that domain. The host is compared, not the whole string, so a URL that only
     * mentions the domain in its path or query does not match.
     */
    private static boolean isPortalUrl(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) return false;
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("news-portal.example") || host.endsWith(".news-portal.example");
    }

    /**
     * Opens the install prompt for this app's main activity, with request code 1111. A missing
     * handler is ignored.
     */
    private void showInstallPrompt() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(getPackageName());
        try {
            InstantApps.showInstallPrompt(this, intent, 1111, null);
        } catch (ActivityNotFoundException e) {
            // nothing to do
        }
    }

    /**
     * Sticky delivery means a size change posted before this activity registered still arrives.
     * After 500 ms the stored level is sent to the page's appSetFontLevel; levels 1 to 7 pass
     * through and anything else sends 4. Example: a stored 0 sends '4'. Removing the sticky event
     * stops it from being delivered to later registrations.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangeTextSizeEvent(ChangeTextSizeEvent changeTextSizeEvent) {
        if (changeTextSizeEvent != null) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            int textSize = SharedPreferencesHelper.getInt("PREF_CHANGE_TEXT_SIZE");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (textSize >= 1 && textSize <= 7) {
                        binding.newsWebview.loadUrl("javascript:appSetFontLevel('" + textSize + "')");
                    } else {
                        binding.newsWebview.loadUrl("javascript:appSetFontLevel('4')");
                    }
                    EventBus.getDefault().removeStickyEvent(changeTextSizeEvent);
                }
            }, 500);
        }
    }

    /**
     * Connects every LiveData that the JavaScript bridges fill to this activity's lifecycle.
     * Observers run on the main thread and only while the activity is at least started. Article,
     * post and comment values update the fields that share, bookmark, reactions and comments read.
     * The membership values are written to preferences for other screens.
     */
    private void subscribeObserver() {
        // The page reports the article it shows. It becomes the source for share and bookmark, and
        // its ID triggers a new bookmark lookup. The ID must parse as an integer here.
        javaScriptInterfaceViewModel.getArticleChange().observe(this, articleAds -> {
            if (articleAds != null) {
                favShareArticle = articleAds;
                lookUpFavouriteOnLocalDB(Integer.parseInt(articleAds.getID()));
            }
        });

        javaScriptInterfaceViewModel.getCurrentPostID().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) currentPostID = s;
            }
        });

        javaScriptInterfaceViewModel.getCommentFBWebView().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) fbCommentUrl = s;
            }
        });

        // "primary" and "secondary" switch which of the two article indicators is visible; other
        // values leave both unchanged.
        javaScriptInterfaceViewModel.getCurrentPost().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s.equals("primary")) {
                    binding.ivFirstArticle.setVisibility(View.VISIBLE);
                    binding.ivSecondArticle.setVisibility(View.GONE);
                } else if (s.equals("secondary")) {
                    binding.ivSecondArticle.setVisibility(View.VISIBLE);
                    binding.ivFirstArticle.setVisibility(View.GONE);
                }
            }
        });

        // Starts the audio state at false, so the icon stays hidden until the page calls
        // articleHaveAudio.
        javaScriptInterfaceViewModel.setHasAudio(false);
        javaScriptInterfaceViewModel.getHasAudio().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasVideo) {
                if (hasVideo != null) {
                    Log.e(TAG, "has audio observer : " + hasVideo);

                    if (String.valueOf(hasVideo).equals("false")) {
                        binding.audioIcon.setVisibility(View.GONE);
                    }
                }
            }
        });

        //member details login
        javaScriptInterfaceViewModel.getLogged_in_live_data().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String logged_in) {
                if (logged_in != null) {
                    Log.e(TAG, "getLogged_in_live_data : " + logged_in);
                    // "Y" marks the user logged in and sets the reload flags for the
                    // classified-ads and profile screens. Any other non-null value clears the
                    // stored token, plan, subscription id and user id.
                    if (logged_in.equalsIgnoreCase("Y")) {
                        mainActivityViewModel.setIsLoggedInLiveData(true);
                        binding.shimmerNewsWeb.setVisibility(View.VISIBLE);
                        SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", true);
                        SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_ECLASSIFIED_BOOL", true);
                        SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_MY_PROFILE_BOOL", true);
                    } else {
                        mainActivityViewModel.setIsLoggedInLiveData(false);
                        SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", false);
                        SharedPreferencesHelper.putString("PREF_USER_TOKEN", null);
                        SharedPreferencesHelper.putString("PREF_MEMBERSHIP_PLAN", null);
                        SharedPreferencesHelper.putString("PREF_SUBSCRIPTIONS_ID", null);
                        SharedPreferencesHelper.putString("PREF_USER_ID", null);
                    }
                }
            }
        });

        javaScriptInterfaceViewModel.getLogout_live_data().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String logout) {
                if (logout != null) {
                    // A logout request clears the same stored account values and loads the
                    // membership login page in the article WebView.
                    if (logout.equalsIgnoreCase("true")) {
                        mainActivityViewModel.setIsLoggedInLiveData(false);
                        binding.newsWebview.loadUrl("https://membership.news-portal.example/login?source_url=https%3A%2F%2Fmembership.news-portal.example%2Fprofile&device=Android&require_payment=false");
                        SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", false);
                        SharedPreferencesHelper.putString("PREF_USER_TOKEN", null);
                        SharedPreferencesHelper.putString("PREF_MEMBERSHIP_PLAN", null);
                        SharedPreferencesHelper.putString("PREF_SUBSCRIPTIONS_ID", null);
                        SharedPreferencesHelper.putString("PREF_USER_ID", null);
                    }
                }
            }
        });

        javaScriptInterfaceViewModel.getLoginUserIDLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String loginUserID) {
                if (loginUserID != null) {
                    Log.e(TAG, "getLoginUserIDLiveData : " + loginUserID);
                    SharedPreferencesHelper.putString("PREF_USER_ID", loginUserID);
                }
            }
        });

        javaScriptInterfaceViewModel.getSubscriptionID().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String subscriptionID) {
                // Storing the subscription id also opens SubscriptionsActivity, tagged as coming
                // from the article page.
                if (subscriptionID != null) {
                    Log.e(TAG, "getSubscriptionID : " + subscriptionID);
                    SharedPreferencesHelper.putString("PREF_SUBSCRIPTIONS_ID", subscriptionID);

                    Intent intent = new Intent(NewsWebViewActivity.this, SubscriptionsActivity.class);
                    intent.putExtra("path", "from_article_page");
                    startActivity(intent);
                }
            }
        });

        javaScriptInterfaceViewModel.getLoginTokenLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String loginToken) {
                if (loginToken != null) {
                    Log.e(TAG, "getLoginTokenLiveData received");
                    SharedPreferencesHelper.putString("PREF_USER_TOKEN", loginToken);
                }
            }
        });

        javaScriptInterfaceViewModel.getLoginUserName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String loginUserName) {
                if (loginUserName != null) {
                    Log.e(TAG, "getLoginUserName : " + loginUserName);
                    SharedPreferencesHelper.putString("PREF_USER_NAME", loginUserName);
                }
            }
        });

        javaScriptInterfaceViewModel.getMembershipPlan().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String membershipPlan) {
                if (membershipPlan != null) {
                    Log.e(TAG, "getMembershipPlan : " + membershipPlan);
                    SharedPreferencesHelper.putString("PREF_MEMBERSHIP_PLAN", membershipPlan);
                }
            }
        });

        javaScriptInterfaceViewModel.getMemberEmail().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String memberEmail) {
                if (memberEmail != null) {
                    Log.e(TAG, "getMemberEmail : " + memberEmail);
                    SharedPreferencesHelper.putString("PREF_MEMBERSHIP_EMAIL", memberEmail);
                }
            }
        });

        javaScriptInterfaceViewModel.getMemberPhone().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String memberPhone) {
                if (memberPhone != null) {
                    Log.e(TAG, "getMemberPhone : " + memberPhone);
                    SharedPreferencesHelper.putString("PREF_MEMBERSHIP_PHONE", memberPhone);
                }
            }
        });
    }

    // Js Interface

    @JavascriptInterface
    public void articleHaveAudio() {
        // WebView calls @JavascriptInterface methods on a background thread, so this posts the
        // work to the root view and runs it on the UI thread. Setting hasAudio true shows the
        // audio icon; each call adds a further observer.
        Log.e(TAG, "notify articleHaveAudio");
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                javaScriptInterfaceViewModel.setHasAudio(true);
                javaScriptInterfaceViewModel.getHasAudio().observe(NewsWebViewActivity.this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean hasAudio) {
                        Log.e(TAG, "has articleHaveAudio : " + hasAudio);
                        if (hasAudio != null) {
                            if (String.valueOf(hasAudio).equals("true")) {
                                binding.audioIcon.setVisibility(View.VISIBLE);
                                binding.audioIcon.setBackgroundResource(R.drawable.ic_audio);
                            }
                        }
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void articleNoAudio() {
        // Same thread hand-off as articleHaveAudio. Setting hasAudio false hides the icon and
        // clears the hasAudio field.
        Log.e(TAG, "notify articleNoAudio");
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                javaScriptInterfaceViewModel.setHasAudio(false);
                javaScriptInterfaceViewModel.getHasAudio().observe(NewsWebViewActivity.this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean hasVideo) {
                        if (hasVideo != null) {
                            if (String.valueOf(hasVideo).equals("false")) {
                                binding.audioIcon.setBackgroundResource(R.drawable.ic_audio);
                                binding.audioIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                hasAudio = false;
            }
        });
    }

    /**
     * The flags are set right away on the bridge thread, so the next clickAudio calls play. The
     * posted UI work stops the Glide animation and restores the static icon.
     */
    @JavascriptInterface
    public void audioPlayPaused() {
        Log.e(TAG, "notify audioPlayPaused");

        isAudioPause = true;
        isAudioPlayed = false;

        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                Glide.with(NewsWebViewActivity.this.getApplicationContext()).clear(binding.audioIcon);
                binding.audioIcon.setBackgroundResource(R.drawable.ic_audio);
            }
        });
    }

    /**
     * Marks the audio as playing, so the next tap pauses it. On the UI thread, the static
     * background is removed and Glide loads the animated GIF into the icon.
     */
    @JavascriptInterface
    public void audioPlayStarted() {
        Log.e(TAG, "notify audioPlayStarted");

        isAudioPlayed = true;
        isAudioPause = false;

        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                binding.audioIcon.setBackgroundResource(0);
                Glide.with(NewsWebViewActivity.this.getApplicationContext()).asGif().load(R.raw.new_audio).into(binding.audioIcon);
            }
        });
    }

    /**
     * "1" means the page opened its gallery. Gesture callbacks are then detached, so swipes inside
     * the gallery do not change the article; any other status reattaches them. The change is
     * posted to the WebView's thread.
     */
    @JavascriptInterface
    public void galleryNotify(String status) {
        if (binding.newsWebview != null) {
            if (status != null) {
                Log.e(TAG, "Webview notify : " + status);

                binding.newsWebview.post(() -> {
                    // 1 # for open gallery, 0 #close gallery
                    if (status.equals("1")) {
                        binding.newsWebview.removeCallBack(NewsWebViewActivity.this);
                    } else {
                        binding.newsWebview.setGestureDetectorCallBacks(NewsWebViewActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Expects JSON with a "url" key and opens that URL in WebViewActivityHome. Invalid JSON, or
     * JSON without the key, opens nothing.
     */
    @JavascriptInterface
    public void notifyArticleBanner(String jsonURL) {
        if (binding.newsWebview != null) {
            if (jsonURL != null) {
                Log.e(TAG, "Webview notify : " + jsonURL);
                try {
                    JSONObject jsonObject = new JSONObject(jsonURL);
                    if (jsonObject.has("url")) {
                        String result = jsonObject.getString("url");
                        Intent intent = new Intent(NewsWebViewActivity.this, WebViewActivityHome.class);
                        intent.putExtra("web_url", result);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends an analytics event whose name is a fixed prefix followed by the page's category name.
     */
    @JavascriptInterface
    public void sendCategoryName(String categoryName) {
        if (categoryName != null) {
            FunctionHelper.sendAnalytics(NewsWebViewActivity.this, "阅读新闻" + categoryName);
        }
    }

    /**
     * Chrome client shared by the article WebView, the comment WebView and popup WebViews. It
     * handles popup windows (stored in childWebView), fullscreen video in a dialog, and file
     * choosers completed through onActivityResult.
     */
    class MyWebChromeClient extends WebChromeClient {
        private Dialog dialog_video_player;

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A small transparent poster replaces WebView's default grey placeholder; a new
            // ARGB_8888 bitmap starts with all pixels at zero.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onCloseWindow(WebView window) {
            // The popup is always the last child of webview_container, because onCreateWindow adds
            // it there. The article WebView is never destroyed here, only shown again and given
            // focus.
            binding.webviewContainer.removeViewAt(binding.webviewContainer.getChildCount() - 1);
            if (window != binding.newsWebview) {
                window.destroy();
            }
            childWebView = null;

            if (binding.newsWebview != null) {
                binding.newsWebview.setVisibility(View.VISIBLE);
                binding.newsWebview.requestFocus();
            }
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Builds the popup WebView with this same chrome client, so nested popups and closing
            // work the same way. Its client intercepts every navigation and usually closes the
            // popup after handing the URL elsewhere.
            childWebView = new WebView(NewsWebViewActivity.this);
            childWebView.getSettings().setJavaScriptEnabled(true);
            childWebView.getSettings().setDomStorageEnabled(true);
            childWebView.getSettings().setSupportMultipleWindows(true);
            childWebView.setVerticalScrollBarEnabled(false);
            childWebView.setHorizontalScrollBarEnabled(false);
            childWebView.setWebChromeClient(this);
            childWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            CookieManager.getInstance().setAcceptThirdPartyCookies(childWebView, true);

            childWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e(TAG, "override url " + url);

                    if (!FunctionHelper.hasNetworkConnection(NewsWebViewActivity.this)) {
                        Toast.makeText(NewsWebViewActivity.this, "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    } else {
                        if (url == null) {
                            Toast.makeText(NewsWebViewActivity.this, "网络连接问题", Toast.LENGTH_LONG).show();
                            return true;
                        }
                        // An article link opened from a popup starts a new instance, pushing the
                        // current article onto the capped stack. It returns true even when no id
                        // follows "articleid=".
                        if (isPortalUrl(url) && url.contains("mobile-article") && url.contains("articleid=")) {
                            String[] clickUrlInfo = url.split("articleid=");
                            if (clickUrlInfo.length > 1) {
                                Intent intent = new Intent(NewsWebViewActivity.this, NewsWebViewActivity.class);
                                ArticleAds articleAds = new ArticleAds();
                                articleAds.setID(clickUrlInfo[1].split("&")[0]);
                                articleAds.setDreamFactory_api(df_api);
                                articleAds.setWebview_url(url);
                                intent.putExtra("articleAds", articleAds);
                                intent.putExtra("IS_CLICK_FROM_INNER", true);
                                intent.putExtra("IS_PUSH_NOTIFICATION", isPushNotification);
                                intent.putExtra("IS_FROM_BACKGROUND", isFromBackground);
                                if (mArticleAds != null) {
                                    stackArticles.add(mArticleAds);

                                    if (stackArticles.size() > 3) {
                                        stackArticles.remove(0);
                                    }
                                }
                                intent.putExtra("stackArticles", stackArticles);
                                startActivity(intent);
                                finish();
                            }
                            return true;
                        } else if (url.startsWith("intent://") && url.contains("soundcloud")) {
                            try {
                                Context context = view.getContext();
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException | URISyntaxException e) {
                                Toast.makeText(NewsWebViewActivity.this, "SoundCloud 未安装", Toast.LENGTH_LONG).show();
                            }
                            onCloseWindow(view);
                            return true;
                        } else if (url.contains("facebook")) {
                            if (url.contains("login")) {
                                return false;
                            } else if (url.contains("close_popup.php")) {
                                return false;
                            } else {
                                FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                                onCloseWindow(view);
                                return true;
                            }
                        } else if (url.contains("menu/thanks.html")) {
                            Toast.makeText(NewsWebViewActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                            onCloseWindow(view);
                            return true;
                        } else if (url.contains("addtoany") && url.contains("whatsapp")) {
                            try {
                                Context context = view.getContext();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                            }
                            onCloseWindow(view);
                            return true;
                        } else if (url.startsWith("http") || url.startsWith("https")) {
                            if (url.contains("news-portal.example")) {
                                createArticleLink(url);
                            } else {
                                if (url.contains(SharedPreferencesHelper.getString(AppDataKey.ECLASSIFIED_URL_PREFIX.toString()))
                                        || url.contains(SharedPreferencesHelper.getString(AppDataKey.URL_ECLASSIFIED_SERVICES.toString()))) {
                                    Intent intent = new Intent(NewsWebViewActivity.this, ECWebViewActivity.class);
                                    intent.putExtra("ec_url", url);
                                    startActivity(intent);
                                    onCloseWindow(view);
                                    return true;
                                } else {
                                    FunctionHelper.loadCustomChromeTab(NewsWebViewActivity.this, url);
                                }
                            }
                            Log.e(TAG, "override url webchrome " + url);

                            onCloseWindow(view);
                            return true;
                        } else {
                            Toast.makeText(NewsWebViewActivity.this, "网络连接问题", Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                }
            });

            // Adds the popup on top of the article WebView and hides the article WebView. The
            // WebViewTransport hand-off then lets WebView load the popup's content into
            // childWebView.
            binding.webviewContainer.addView(childWebView);
            childWebView.requestFocus();
            binding.newsWebview.setVisibility(View.GONE);

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(childWebView);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * The fullscreen video view is placed in a full-screen dialog with a transparent
         * background. onHideCustomView dismisses it.
         */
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
            if (dialog_video_player != null) {
                dialog_video_player.dismiss();
            }
            super.onHideCustomView();
        }

        /**
         * Any chooser still pending receives null first, so that page is not left waiting. The new
         * callback is stored for onActivityResult. When no app can handle the chooser Intent, the
         * callback is cleared and false is returned.
         */
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                return false;
            }
            return true;
        }
    }

    // Kuaixun

    private int kuaiXunPageSliderPosition = 0;
    /**
     * The runnable stays null until setupFlashNewsSlider builds it. The null checks elsewhere use
     * that to tell whether the slider exists.
     */
    private Runnable kuaiXunRunnable = null;
    /**
     * Created during field initialisation on the main thread, so it posts to the main looper. The
     * lifecycle methods clear its callbacks.
     */
    private Handler kuaiXunHandler = new Handler();
    private boolean isFlashNewsPlay = true;

    /**
     * Builds the flash-news pages and starts auto-advance. It needs more than 12 articles.
     * Positions 1 to 12 are filled from the first 12 articles. CMS entries marked as custom links
     * then replace or add pages by position number, and the TreeMap keeps the pages in ascending
     * position order.
     */
    private void setupFlashNewsSlider(List<FlashNews> flashNewsList, List<ArticleAds> articleAdsList) {

        binding.linearLayoutKuaixun.setVisibility(View.GONE);

        if (flashNewsList != null && flashNewsList.size() > 0 && articleAdsList.size() > 12) {

            binding.linearLayoutKuaixun.setVisibility(View.VISIBLE);

            Map<Integer, FlashNews> newFlashNewsList = new TreeMap<>();

            ArrayList<Fragment> list = new ArrayList<>();

            kuaiXunPageSliderPosition = 0;

            // Removes an earlier runnable before a new one replaces it, so two loops never drive
            // the pager.
            if (kuaiXunHandler != null) {
                if (kuaiXunRunnable != null)
                    kuaiXunHandler.removeCallbacks(kuaiXunRunnable);
            }

            // first 12 flash news items come from the article list, the rest are custom links
            for (int item = 0; item < 12; item++) {
                FlashNews flashNews = new FlashNews();
                flashNews.setPosition(String.valueOf(item + 1)); // position 1 to 12
                flashNews.setIs_custom_link(String.valueOf(0)); // use article link
                flashNews.setCustom_link_title(FunctionHelper.fromHtml(articleAdsList.get(item).getPost_title()));
                flashNews.setCustom_link_url(articleAdsList.get(item).getWebview_url());
                flashNews.setShort_link(articleAdsList.get(item).getShort_url());
                newFlashNewsList.put(item + 1, flashNews);
            }

            // loop the cms data
            // if is_custom_link == 1, means use custom link title and url
            for (int index = 0; index < flashNewsList.size(); index++) {
                if (flashNewsList.get(index).getIs_custom_link().equalsIgnoreCase("1")) {
                    FlashNews flashNews = new FlashNews();
                    // The first character of the CMS position is dropped and the rest is parsed as
                    // the page number. A remainder of 3 replaces article slot 3; a remainder of 15
                    // adds a page after slot 12. The rest must be a valid integer.
                    String flashNewsItem = flashNewsList.get(index).getPosition().substring(1);
                    flashNews.setPosition(flashNewsItem);
                    flashNews.setIs_custom_link(flashNewsList.get(index).getIs_custom_link());
                    flashNews.setCustom_link_title(flashNewsList.get(index).getCustom_link_title());
                    flashNews.setCustom_link_url(flashNewsList.get(index).getCustom_link_url());
                    newFlashNewsList.put(Integer.parseInt(flashNewsItem), flashNews);
                }
            }

            for (Map.Entry<Integer, FlashNews> mEntry : newFlashNewsList.entrySet()) {
                list.add(FlashNewsPagerFragment.newInstance(mEntry.getValue(), "webview"));
            }

            FlashNewsAdapter flashNewsAdapter = new FlashNewsAdapter(getSupportFragmentManager(), list);
            binding.viewpagerFlashnewsSlider.setAdapter(flashNewsAdapter);

            binding.viewpagerFlashnewsSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    kuaiXunPageSliderPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Each tick schedules the next one 3000 ms later, then shows the current index and
            // advances it. When the index reaches the page count, it goes back to 0 and page 0 is
            // shown. Example: with 13 pages, indexes 0 to 12 are shown in turn, then 13 equals the
            // count and the pager returns to 0.
            kuaiXunRunnable = new Runnable() {
                @Override
                public void run() {
                    kuaiXunHandler.postDelayed(this, 3000);
                    if (flashNewsAdapter.getCount() == kuaiXunPageSliderPosition) {
                        kuaiXunPageSliderPosition = 0;
                        binding.viewpagerFlashnewsSlider.setCurrentItem(kuaiXunPageSliderPosition, true);
                    } else {
                        binding.viewpagerFlashnewsSlider.setCurrentItem(kuaiXunPageSliderPosition, true);
                        kuaiXunPageSliderPosition++;
                    }
                }
            };

            // The first run happens at once. It shows page 0 and starts the 3000 ms cycle, with no
            // wait for the first tick.
            kuaiXunRunnable.run();
        }
    }
}
