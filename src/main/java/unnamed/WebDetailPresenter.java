/*
 * Configures a WebView for the landing page and attaches a client that switches the page view's
 * error display and reports load completion through the shared event processor. initWebView must
 * run before loadUrl, or the page loads without that client and nothing is reported.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.webview.PPSWebView;

/** Sets up and loads the landing page's WebView and reports when the page has loaded. */
public class WebDetailPresenter {
    /**
     * Static, so one processor is shared by every presenter; when it is null, finished loads go
     * unreported.
     */
    public static IEventProcessor eventProcessor;
    public long webOpenTime;
    public Long lastStartTime;
    private final PPSWebView pageView;

    public WebDetailPresenter(PPSWebView pageView) {
        this.pageView = pageView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new navigation clears an earlier error display.
                pageView.showError(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (eventProcessor != null) {
                    eventProcessor.onWebLoadFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and other subresources do not show the error; only a
                // failure of the main document does.
                if (request.isForMainFrame()) {
                    pageView.showError(true);
                }
            }
        });
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
