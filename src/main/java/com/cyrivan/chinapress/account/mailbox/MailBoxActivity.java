package com.cyrivan.chinapress.account.mailbox;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.eventbus.BackToInboxEvent;
import com.cyrivan.chinapress.eventbus.UnreadMailCounterEvent;
import com.cyrivan.chinapress.ui.activity.WebViewActivityInbox;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The member's mailbox page (extra "mail_url"). The page reports the unread count through
 * "AppInterface"; a mail it opens shows in WebViewActivityInbox, and coming back to the inbox
 * reloads the list.
 */
public class MailBoxActivity extends AppCompatActivity {

    private WebView webView;
    private String mailUrl;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        mailUrl = getIntent().getStringExtra("mail_url");
        if (mailUrl == null) {
            finish();
            return;
        }
        webView = findViewById(R.id.webview_mailbox);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(this, "AppInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equalsIgnoreCase(mailUrl)) return false;
                Intent intent = new Intent(MailBoxActivity.this, WebViewActivityInbox.class);
                intent.putExtra("web_url", url);
                startActivity(intent);
                return true;
            }
        });
        webView.loadUrl(mailUrl);
        EventBus.getDefault().register(this);
    }

    /** Called by the mailbox page with its unread count; a non-number counts as none. */
    @JavascriptInterface
    public void unreadMailCounter(String count) {
        int unread;
        try {
            unread = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            unread = 0;
        }
        SharedPreferencesHelper.setInt("UNREAD_MAIL_COUNTER_PREF_KEY", unread);
        EventBus.getDefault().post(new UnreadMailCounterEvent());
    }

    @Subscribe
    public void onBackToInboxEvent(BackToInboxEvent event) {
        webView.post(() -> webView.loadUrl(mailUrl));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
