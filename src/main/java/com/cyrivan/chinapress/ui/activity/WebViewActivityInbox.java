package com.cyrivan.chinapress.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ShareMenuAdapter;
import com.cyrivan.chinapress.databinding.ActivityWebviewInboxBinding;
import com.cyrivan.chinapress.enums.ScrollState;
import com.cyrivan.chinapress.eventbus.BackToInboxEvent;
import com.cyrivan.chinapress.interfaces.ObservableScrollViewCallbacks;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyWebChromeClient;
import com.cyrivan.chinapress.utils.MyWebClient;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivityInbox extends AppCompatActivity implements ObservableScrollViewCallbacks {
    private static final String TAG = WebViewActivityInbox.class.getSimpleName();

    private Toolbar mToolbar = null;

    private String share_url = null;
    private String share_title = null;
    private String share_url_election = null;
    private String share_title_election = null;
    private String web_url = null;
    private String analytic_name = null;

    private ActivityWebviewInboxBinding binding;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewInboxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Glide.with(this).load(R.drawable.chinapress_logo).into(binding.imgToolbarAppLogo);
        binding.lottieAnimationLoading.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);

        binding.backToInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG,"Is here");
                EventBus.getDefault().post(new BackToInboxEvent(true));

                Intent intent = new Intent(WebViewActivityInbox.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        if (SharedPreferencesHelper.getBooleanPref("PREF_LOGGED_IN")) {
            int unread_count = SharedPreferencesHelper.getInt("UNREAD_MAIL_COUNTER_PREF_KEY");
            if (unread_count > 0) {
                binding.rlInboxCount.setVisibility(View.VISIBLE);
                binding.tvInboxCount.setText(String.valueOf(unread_count));
            } else {
                binding.rlInboxCount.setVisibility(View.GONE);
            }
        }

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        if (getIntent().hasExtra("web_url")) {
            web_url = getIntent().getStringExtra("web_url");

            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webviewElection, true);
            binding.webviewElection.setVerticalScrollBarEnabled(false);
            binding.webviewElection.setHorizontalScrollBarEnabled(false);

            android.webkit.WebSettings settings = binding.webviewElection.getSettings();
            settings.setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Mobile Safari/537.36");
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(false);

            binding.webviewElection.addScrollViewCallbacks(this);
            binding.webviewElection.addJavascriptInterface(new AppInterface(), "AppInterface");
            binding.webviewElection.setWebChromeClient(new MyWebChromeClient(WebViewActivityInbox.this));
            binding.webviewElection.setWebViewClient(new MyWebClient(this) {

                @Override
                public void onLoadResource(android.webkit.WebView view, String url) {
                    share_title_election = view.getTitle();
                    share_url_election = view.getUrl();
                    super.onLoadResource(view, url);
                    if (view.getContentHeight() > 0) {
                        if (binding.lottieAnimationLoading != null) {
                            binding.lottieAnimationLoading.setVisibility(View.GONE);
                        }
                    }
                    view.clearHistory();
                }

                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                    view.clearHistory();
                    if (binding.lottieAnimationLoading != null) {
                        binding.lottieAnimationLoading.setVisibility(View.GONE);
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (binding.lottieAnimationLoading != null) {
                        binding.lottieAnimationLoading.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                    Log.e(TAG, "Should :: " + url.toString());

                    if (!FunctionHelper.hasNetworkConnection(WebViewActivityInbox.this)) {
                        Toast.makeText(WebViewActivityInbox.this, "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    }

                    if (url.equalsIgnoreCase(web_url)) {
                        return false;
                    } else if (url.contains("stock") && !url.contains("?") && !url.contains("page")) {

                        Intent positionIntent = new Intent(WebViewActivityInbox.this, WebViewActivityInbox.class);
                        positionIntent.putExtra("web_url", url);
                        positionIntent.putExtra("analytic_name", analytic_name);
                        startActivity(positionIntent);
                        return true;
                    } else if (url.contains("whatsapp")
                            || url.contains("fb-messenger")
                            || url.contains("fb://profile")
                            || url.contains("fb://native_post")
                            || url.startsWith("mailto:")
                            || url.contains("weixin")
                            || url.startsWith("tg:")) {

                        try {
                            view.getContext()
                                    .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                        catch (ActivityNotFoundException e) {
                            Toast.makeText(WebViewActivityInbox.this, "应用程序未安装", Toast.LENGTH_SHORT).show();
                            FunctionHelper.loadCustomChromeTab(WebViewActivityInbox.this, url);
                        }
                        return true;

                    }

                    if (url.contains("intent://")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                            if (intent != null) {
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");

                                if (fallbackUrl != null) {
                                    binding.webviewElection.loadUrl(fallbackUrl);
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(WebViewActivityInbox.this, "应用程序未安装", Toast.LENGTH_SHORT).show();
                            return true;
                        }

                    }

                    if (url.contains("chinapress.com.my") && url.startsWith("https")) {
                        if (url.contains("facebook") || url.contains("m.facebook") || url.contains("twitter") || url.contains("weibo") || url.contains("linkedin") || url.contains("viber")) {
                            Log.e("ContentValues", "Here 1");
                            FunctionHelper.loadCustomChromeTab(WebViewActivityInbox.this, url);
                        } else {
                            Log.e("ContentValues", "Here 2");
                            Intent intent = new Intent(WebViewActivityInbox.this, WebViewActivityInbox.class);
                            intent.putExtra("web_url", url);
                            startActivity(intent);
                        }
                        return true;
                    }
                    else if((url.contains("wp-content") && url.contains("uploads")) || url.contains(".mp3")){
                        FunctionHelper.loadCustomChromeTab(WebViewActivityInbox.this, url);
                        return true;
                    }
                    return false;
                }
            });

            binding.webviewElection.loadUrl(web_url);

        } else {
            finish();
        }

    }

    @SuppressLint("AddJavascriptInterface")
    @SuppressWarnings("unused")
    private class AppInterface {
        @JavascriptInterface
        public void sendMessage(String msg) {

            try {
                JSONObject mainObject = new JSONObject(msg);
                Log.e(TAG, mainObject.toString());
                String title = mainObject.getString("share_title");
                share_url = mainObject.getString("share_url");
                share_title = title;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_webview_home_activity, menu);

        return true;
    }

    @Override
    protected void onDestroy() {

        if (binding.webviewElection != null) {
            binding.webviewElection.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.refresh) {
            binding.webviewElection.reload();
            return true;
        } else if (item.getItemId() == R.id.share) {

            if (share_url != null && share_title != null) {
                String share_text = share_title + "\n" + share_url;
                @SuppressWarnings("unused")
                ShareMenuAdapter shareMenuAdapter = new ShareMenuAdapter(this, share_text, share_title, share_url);
            } else if (share_url_election != null && share_title_election != null) {

                if (share_title_election.equals("soccer detail webviews")) {
                    share_title_election = "足球成绩";
                    String share_text = share_title_election + "\n" + share_url_election;
                    @SuppressWarnings("unused")
                    ShareMenuAdapter shareMenuAdapter = new ShareMenuAdapter(this, share_text, share_title_election, share_url_election);
                } else {
                    String share_text = share_title_election + "\n" + share_url_election;
                    @SuppressWarnings("unused")
                    ShareMenuAdapter shareMenuAdapter = new ShareMenuAdapter(this, share_text, share_title_election, share_url_election);
                }
            }

            return true;
        } else if (item.getItemId() == R.id.back) {

            EventBus.getDefault().post(new BackToInboxEvent(false));
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (binding.webviewElection != null) {
            binding.webviewElection.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (getIntent().hasExtra("analytic_name")) {
            analytic_name = getIntent().getStringExtra("analytic_name");

            if (analytic_name != null) {
                FunctionHelper.sendAnalytics(WebViewActivityInbox.this, analytic_name);
            }
        }

        binding.webviewElection.onResume();
        binding.webviewElection.resumeTimers();
    }
}
