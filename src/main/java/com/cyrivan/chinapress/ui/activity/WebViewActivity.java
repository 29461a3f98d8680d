/*
 * Shows one web page in an embedded WebView, with a toolbar that can share the page or reload it.
 * onCreate reads the "web_url" extra, configures the view, installs a web client that toggles the
 * loading animation and decides where clicked links go, then loads the page. Without that extra
 * the activity finishes at once. A JavaScript bridge lets the page push a share title and URL,
 * which the share button prefers over the page's own URL and title. Lifecycle callbacks pause,
 * resume and destroy the view, and onResume reports the "analytic_name" extra to analytics.
 */
package com.cyrivan.chinapress.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.databinding.ActivityWebviewBinding;
import com.cyrivan.chinapress.enums.ScrollState;
import com.cyrivan.chinapress.interfaces.ObservableScrollViewCallbacks;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyWebChromeClient;
import com.cyrivan.chinapress.utils.MyWebClient;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends AppCompatActivity implements ObservableScrollViewCallbacks {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    private ActivityWebviewBinding binding;
    /**
     * Written only by AppInterface.sendMessage; while these stay null, the share button falls back
     * to web_url and the WebView's current title.
     */
    private String share_url = null;
    private String share_title = null;
    /**
     * Start URL from the launching intent; shouldOverrideUrlLoading lets a link to this same URL
     * load in place.
     */
    private String web_url = null;
    /**
     * Read from the intent in onResume and passed on to the new WebViewActivity opened for stock
     * links.
     */
    private String analytic_name = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Glide.with(this)
                .load(R.drawable.chinapress_logo)
                .into(binding.imgToolbarAppLogo);

        // The animation is visible from the start; the web client hides it once content has height
        // or the page finishes.
        binding.lottieAnimationLoading.setVisibility(View.VISIBLE);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The presence of this extra, whatever its value, hides the logo, share and refresh icons
        // and shows the text title; it also turns on the extra link rules in
        // shouldOverrideUrlLoading.
        if (getIntent().hasExtra("is_fb_comment")) {
            binding.imgToolbarAppLogo.setVisibility(View.GONE);
            binding.shareIcon.setVisibility(View.GONE);
            binding.refreshIcon.setVisibility(View.GONE);
            binding.tvToolbar.setVisibility(View.VISIBLE);
        }

        binding.shareIcon.setOnClickListener(view -> {
            try {
                // With no bridge data and a page titled "T" at URL "u", shareMsg is "T\nu" and
                // EXTRA_TEXT is "T\nu\nu"; if the title is also null, shareMsg is "u" and
                // EXTRA_TEXT is "u\nu".
                String url = share_url != null ? share_url : web_url;
                String title = share_title != null ? share_title : binding.webview.getTitle();
                String shareMsg = title != null ? title + "\n" + url : url;
                String shareBody=url;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TITLE, shareMsg);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMsg + "\n" + shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });

        binding.refreshIcon.setOnClickListener(view -> binding.webview.reload());

        if (getIntent().hasExtra("web_url")) {
            web_url = getIntent().getStringExtra("web_url");
            // Cookies set by embedded content from other domains are accepted for this view.
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webview, true);
            binding.webview.setVerticalScrollBarEnabled(false);
            binding.webview.setHorizontalScrollBarEnabled(false);

            WebSettings webSettings = binding.webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            // With multiple windows supported, requests to open a new window go to the chrome
            // client's window callback instead of loading in this view.
            webSettings.setSupportMultipleWindows(true);
            webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Mobile Safari/537.36");

            binding.webview.addScrollViewCallbacks(this);
            // Page scripts reach the bridge as window.AppInterface; its sendMessage fills
            // share_url and share_title.
            binding.webview.addJavascriptInterface(new AppInterface(), "AppInterface");
            binding.webview.setWebChromeClient(new MyWebChromeClient(WebViewActivity.this));
            binding.webview.setWebViewClient(new MyWebClient(this) {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    // getContentHeight() becomes positive once some content is laid out, so the
                    // animation can disappear before onPageFinished.
                    if (view.getContentHeight() > 0) {
                        if (binding.lottieAnimationLoading != null)
                            binding.lottieAnimationLoading.setVisibility(View.GONE);
                    }
                    // History is cleared on every resource load and again when the page finishes,
                    // so the WebView keeps no back stack.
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
                    Log.e(TAG, "shouldOverrideUrlLoading" + url);
                    if (FunctionHelper.hasNetworkConnection(WebViewActivity.this)) {
                        if (url.equalsIgnoreCase(web_url)) {
                            return false;
                        } else if (getIntent().hasExtra("is_fb_comment")) {
                            // Example: ".../stock/abc" opens a new WebViewActivity, while
                            // ".../stock?id=1" or any URL containing "page" falls through to the
                            // later checks.
                            if (url.contains("stock") && (!url.contains("?") && !url.contains("page"))) {
                                Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                                // The child gets no is_fb_comment extra, so it shows the full
                                // toolbar and skips the comment-mode rules.
                                intent.putExtra("web_url", url);
                                intent.putExtra("analytic_name", analytic_name);
                                startActivity(intent);
                                return true;
                            } else if ((url.contains("wp-content") && url.contains("uploads")) || url.contains(".mp3")) {
                                FunctionHelper.loadCustomChromeTab(WebViewActivity.this, url);
                                return true;
                            }
                        }
                        // Native profile links go to an installed app; if no activity handles the
                        // intent, a toast is shown and the URL is opened in a Custom Tab instead.
                        if (url.contains("fb://profile")) {
                            try {
                                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                Toast.makeText(WebViewActivity.this, "应用程序未安装", Toast.LENGTH_SHORT).show();
                                FunctionHelper.loadCustomChromeTab(WebViewActivity.this, url);
                            }
                            return true;
                        } else if (url.contains("facebook") || url.contains("m.facebook")) {
                            FunctionHelper.loadCustomChromeTab(WebViewActivity.this, url);
                            return true;
                        }
                        return false;
                    } else {
                        Toast.makeText(WebViewActivity.this, "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
            });
            binding.webview.loadUrl(web_url);
        } else {
            // There is no URL to show, so the activity closes right after creation.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (binding.webview != null)
            binding.webview.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (binding.webview != null) {
            // Pauses the page while the activity is hidden; onResume undoes this.
            binding.webview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics are sent on every resume, not just the first one, so returning to this screen
        // reports the name again.
        if (getIntent().hasExtra("analytic_name")) {
            analytic_name = getIntent().getStringExtra("analytic_name");
            if (analytic_name != null)
                FunctionHelper.sendAnalytics(this, analytic_name);
        }
        binding.webview.onResume();
        // resumeTimers applies to JavaScript timers of all WebViews in the process, not only this
        // one.
        binding.webview.resumeTimers();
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
                String title = jsonObject.getString("share_title");
                share_url = jsonObject.getString("share_url");
                share_title = title;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
