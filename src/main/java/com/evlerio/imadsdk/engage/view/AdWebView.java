/*
 * WebView subclass that registers a JavaScript bridge before its first load, can ignore touch
 * input, and turns JavaScript on whenever a chrome client is set. The bridge lets page script call
 * hideCustomView, which is posted to the main thread and forwarded to the FullscreenChromeClient
 * last passed to setWebChromeClient. loadRequest passes a LoadRequest's script to loadUrl, so it
 * takes the same bridge-registering path as every other load.
 */
package com.evlerio.imadsdk.engage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evlerio.imadsdk.engage.view.scripts.LoadRequest;

import java.util.Map;

public class AdWebView extends WebView {

    private FullscreenChromeClient chromeClient;
    /**
     * When false, onTouchEvent reports each touch as unhandled without passing it to the WebView.
     */
    private boolean touchable = true;
    /**
     * Guards addBridge so the bridge object is added only once, however many loads run.
     */
    private boolean bridgeAdded = false;

    public AdWebView(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // The bridge is added before loading because a JavaScript interface is injected only into
        // pages loaded after it is added.
        addBridge();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        addBridge();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        addBridge();
        super.loadUrl(url);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so it can reach views behind this one
        // instead of scrolling or clicking the ad.
        if (!touchable) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setTouchable(boolean value) {
        this.touchable = value;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Every chrome client assignment enables JavaScript; only a FullscreenChromeClient is
        // remembered, and any other client type leaves the previously remembered one in place.
        getSettings().setJavaScriptEnabled(true);
        if (client instanceof FullscreenChromeClient) {
            chromeClient = (FullscreenChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    private void addBridge() {
        if (!bridgeAdded) {
            addJavascriptInterface(new VideoBridge(), "_VideoEnabledWebView");
            bridgeAdded = true;
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        addBridge();
        super.loadUrl(url, additionalHttpHeaders);
    }

    private class VideoBridge {

        @JavascriptInterface()
        public void hideCustomView() {
            // JavascriptInterface methods run on a WebView background thread, so the call is
            // posted to the main looper before it touches any views.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (chromeClient != null) {
                        chromeClient.onHideCustomView();
                    }
                }
            });
        }
    }

    public void loadRequest(LoadRequest request) {
        // Goes through the overridden loadUrl, which also makes sure the bridge exists.
        loadUrl(request.getScript());
    }
}
