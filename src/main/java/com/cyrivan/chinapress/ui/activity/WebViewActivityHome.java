/*
 * Hosts one web page in a WebView, with a toolbar menu to refresh, share or go back, and handles
 * the return path for pages opened from a push notification. onCreate reads the notification flags
 * and the "web_url" extra, then configures the view. It installs a web client that toggles the
 * loading animation, records the current page title and URL, and sends clicked links to new
 * instances of this activity, to external apps or to Custom Tabs. Without a URL the activity
 * finishes. Sharing prefers data pushed by the page through the JavaScript bridge and falls back
 * to the last title and URL the client saw.
 */
package com.cyrivan.chinapress.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ShareMenuAdapter;
import com.cyrivan.chinapress.databinding.ActivityWebviewHomeBinding;
import com.cyrivan.chinapress.enums.ScrollState;
import com.cyrivan.chinapress.interfaces.ObservableScrollViewCallbacks;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyWebChromeClient;
import com.cyrivan.chinapress.utils.MyWebClient;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivityHome extends AppCompatActivity implements ObservableScrollViewCallbacks {
    private static final String TAG = WebViewActivityHome.class.getSimpleName();

    private ActivityWebviewHomeBinding binding;
    /**
     * Set only by AppInterface.sendMessage; when both are non-null, sharing uses them first.
     */
    private String share_url = null;
    private String share_title = null;
    /**
     * Overwritten from the WebView on every resource load; used for sharing when the page has not
     * pushed its own data.
     */
    private String share_url_election = null;
    private String share_title_election = null;
    private String web_url = null;
    private String analytic_name = null;
    /**
     * Both come from intent extras in onCreate and decide how onBackPressed returns to
     * MainActivity.
     */
    private boolean isPushNotification = false,isFromBackground=false;

    @Override
    public void onBackPressed() {
        if (isPushNotification && !isFromBackground) {
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(resultIntent);
            finish();
        } else if (isPushNotification) {
            Intent resultIntent = new Intent(this, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(resultIntent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWebviewHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImageView imageView = findViewById(R.id.img_toolbar_app_logo);
        Glide.with(this)
                .load(R.drawable.chinapress_logo)
                .into(imageView);

        binding.lottieAnimationLoading.setVisibility(View.VISIBLE);

        setSupportActionBar(binding.toolbar);
        // Toolbar navigation always returns to MainActivity, ignoring the notification flags;
        // CLEAR_TOP finishes any activities above an existing MainActivity instance.
        binding.toolbar.setNavigationOnClickListener(view -> {
            Intent i = new Intent(WebViewActivityHome.this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The hasExtra guards keep the fields at false when the extras are absent.
        if (getIntent().hasExtra("IS_PUSH_NOTIFICATION")) {
            isPushNotification = getIntent().getBooleanExtra("IS_PUSH_NOTIFICATION",false);
        }

        if (getIntent().hasExtra("IS_FROM_BACKGROUND")) {
            isFromBackground = getIntent().getBooleanExtra("IS_FROM_BACKGROUND",false);
        }

        if (getIntent().hasExtra("web_url")) {
            web_url = getIntent().getStringExtra("web_url");
            Log.e("NewsWebViewActivity","Here url : "+web_url);
            // Cookies set by embedded content from other domains are accepted for this view.
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webviewElection, true);
            binding.webviewElection.setVerticalScrollBarEnabled(false);
            binding.webviewElection.setHorizontalScrollBarEnabled(false);

            WebSettings webSettingsElection = binding.webviewElection.getSettings();
            webSettingsElection.setJavaScriptEnabled(true);
            webSettingsElection.setDomStorageEnabled(true);
            webSettingsElection.setAllowFileAccess(true);
            webSettingsElection.setSupportMultipleWindows(true);
            binding.webviewElection.addScrollViewCallbacks(this);

            binding.webviewElection.addJavascriptInterface(new AppInterface(), "AppInterface");
            binding.webviewElection.setWebChromeClient(new MyWebChromeClient(WebViewActivityHome.this));
            binding.webviewElection.setWebViewClient(new MyWebClient(this) {
                @Override
                public void onLoadResource(WebView view, String url) {
                    // These are captured before super on every resource load, so they track
                    // whatever page is currently shown, including pages reached by links that load
                    // in place.
                    share_title_election = view.getTitle();
                    share_url_election = view.getUrl();
                    super.onLoadResource(view, url);
                    if (view.getContentHeight() > 0) {
                        if (binding.lottieAnimationLoading != null)
                            binding.lottieAnimationLoading.setVisibility(View.GONE);
                    }
                    view.clearHistory();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    view.clearHistory();
                    if (binding.lottieAnimationLoading != null)
                        binding.lottieAnimationLoading.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (binding.lottieAnimationLoading != null)
                        binding.lottieAnimationLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e(TAG, "Should :: " + url.toString());
                    if (FunctionHelper.hasNetworkConnection(WebViewActivityHome.this)) {
                        // The checks run in order: start URL, stock pages, app links, intent URIs,
                        // the site's own https links, then media files. A URL that matches several
                        // rules is handled by the first one.
                        if (url.equalsIgnoreCase(web_url)) {
                            return false;
                        } else {
                            // Example: ".../stock/abc" opens a new WebViewActivityHome that
                            // carries analytic_name; ".../stock?x=1" falls through.
                            if (url.contains("stock") && (!url.contains("?") && !url.contains("page"))) {
                                Intent intent = new Intent(WebViewActivityHome.this, WebViewActivityHome.class);
                                intent.putExtra("web_url", url);
                                intent.putExtra("analytic_name", analytic_name);
                                startActivity(intent);
                                return true;
                            } else if ((url.contains("whatsapp") ||
                                    url.contains("fb://photo") ||
                                    url.contains("fb://profile") ||
                                    url.contains("fb://native_post"))) {
                                try {
                                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Toast.makeText(WebViewActivityHome.this, "应用程序未安装", Toast.LENGTH_SHORT).show();
                                    FunctionHelper.loadCustomChromeTab(WebViewActivityHome.this, url);
                                }
                                return true;
                            } else if (url.contains("intent://")) {
                                try {
                                    Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                    if (i != null) {
                                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                                        i.setComponent(null);
                                        i.setSelector(null);
                                        startActivity(i);
                                    }
                                    return true;
                                } catch (Exception e) {
                                    Toast.makeText(WebViewActivityHome.this, "应用程序未安装", Toast.LENGTH_SHORT).show();
                                    return true;
                                }
                            }
                            // For https links on the site itself, URLs that also mention facebook,
                            // twitter or weibo open in a Custom Tab. Every other such link opens
                            // in a new WebViewActivityHome that has no analytic_name and no
                            // notification flags, so its back button uses the default behaviour.
                            if (url.contains("chinapress.com.my") && url.startsWith("https")) {
                                if (url.contains("facebook") || url.contains("m.facebook") || url.contains("twitter") || url.contains("weibo"))
                                    FunctionHelper.loadCustomChromeTab(WebViewActivityHome.this, url);
                                else {
                                    Intent intent = new Intent(WebViewActivityHome.this, WebViewActivityHome.class);
                                    intent.putExtra("web_url", url);
                                    startActivity(intent);
                                }
                                return true;
                            } else if ((url.contains("wp-content") && url.contains("uploads")) || url.contains(".mp3")) {
                                FunctionHelper.loadCustomChromeTab(WebViewActivityHome.this, url);
                                return true;
                            }
                            return false;
                        }
                    } else {
                        // While offline, every navigation is blocked with a toast, including
                        // navigation to the start URL.
                        Toast.makeText(WebViewActivityHome.this, "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
            });
            binding.webviewElection.loadUrl(web_url);
        } else {
            // There is no URL to show, so the activity closes right after creation.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the refresh, share and back items that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_webview_home_activity, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (binding.webviewElection != null)
            binding.webviewElection.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            binding.webviewElection.reload();
            return true;
        } else if (item.getItemId() == R.id.share) {
            // Bridge data wins when both of its fields are set. Otherwise the client-tracked pair
            // is used. If neither pair is complete, share does nothing but still consumes the tap.
            if (share_url != null && share_title != null) {
                String shareBody=share_title + "\n" + share_url;
                // The new ShareMenuAdapter is not stored, so whatever it does happens in its
                // constructor. Example: a title "A" and URL "u" give shareBody "A\nu".
                new ShareMenuAdapter(WebViewActivityHome.this,shareBody,share_title,share_url);
            } else {
                if (share_url_election != null & share_title_election != null) {
                    // A page whose title is exactly "soccer detail webviews" is shared under a
                    // fixed title instead. share_title_election keeps that replacement until the
                    // next resource load overwrites it.
                    if (share_title_election.equals("soccer detail webviews")) {
                        share_title_election = "足球成绩";
                        String shareBody=share_title_election + "\n" + share_url_election;
                        new ShareMenuAdapter(WebViewActivityHome.this,shareBody,share_title_election,share_url_election);
                    } else {
                        String shareBody=share_title_election + "\n" + share_url_election;
                        new ShareMenuAdapter(WebViewActivityHome.this,shareBody,share_title_election,share_url_election);
                    }
                }
            }
            return true;
        } else if (item.getItemId() == R.id.back) {
            // The back item goes through onBackPressed, so the notification return rules apply
            // here too.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (binding.webviewElection != null) {
            // Pauses the page while the activity is hidden; onResume undoes this.
            binding.webviewElection.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics are sent on every resume, so returning to this screen reports the name again.
        if (getIntent().hasExtra("analytic_name")) {
            analytic_name = getIntent().getStringExtra("analytic_name");
            if (analytic_name != null)
                FunctionHelper.sendAnalytics(this, analytic_name);
        }

        binding.webviewElection.onResume();
        // resumeTimers applies to JavaScript timers of all WebViews in the process, not only this
        // one.
        binding.webviewElection.resumeTimers();
    }

    /**
     * These scroll callbacks are registered through addScrollViewCallbacks but have empty bodies.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    private class AppInterface {

        @JavascriptInterface
        public void sendMessage(String jsonDataReturned) {

            try {
                // The message must be a JSON object with both "share_title" and "share_url". If
                // either key is missing, getString throws before both fields are assigned, so both
                // keep their old values. Malformed JSON is only printed.
                JSONObject jsonObject = new JSONObject(jsonDataReturned);
                Log.e(TAG, jsonObject.toString());
                String title = jsonObject.getString("share_title");
                share_url = jsonObject.getString("share_url");
                share_title = title;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
