package com.evlerio.imadsdk.core.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens an ad's click URL in a WebView of its own (start) or in the system browser (startExternal).
 */
public class InAppBrowser extends Activity {
    public static final String EXTRA_URL = "kUrl";

    public static void start(Activity from, String url) {
        from.startActivity(new Intent(from, InAppBrowser.class).putExtra(EXTRA_URL, url));
    }

    public static void startExternal(Activity from, String url) {
        try {
            from.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app on the device opens this link.
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
