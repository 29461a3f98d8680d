/*
 * WebViewClient that routes navigation URLs through an ordered list of UrlHandler objects. Both
 * shouldOverrideUrlLoading variants end in dispatchUrl, where the first handler whose matches
 * returns true decides the result. A matching ReactionUriHandler also has its renderer passed to
 * the reaction listener before it handles the URL. With no handlers or no match, the WebView loads
 * the URL itself.
 */
package com.evlerio.imadsdk.engage.view;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlerio.imadsdk.engage.view.action.ReactionUriHandler;
import com.evlerio.imadsdk.engage.view.layout.BaseBannerLayout;

import java.util.ArrayList;

public class AdWebViewClient extends WebViewClient {

    public interface AdReactionListener {
        void onAdReaction(BaseBannerLayout reaction);
    }

    public interface UrlHandler {
        boolean matches(Uri uri);
        boolean handle(Uri uri, AdWebView adWebView);
        void destroy();
    }

    /**
     * Checked in list order; null until setUriHandlers is called and again after destroy.
     */
    private ArrayList<UrlHandler> uriHandlers;
    private AdReactionListener adView;

    /**
     * Each handler is destroyed and the list cleared; setUriHandlers stores the caller's list
     * itself, so the caller's list is emptied as well.
     */
    public void destroy() {
        adView = null;
        if (uriHandlers != null) {
            for (int i=0; i<uriHandlers.size(); i++) {
                uriHandlers.get(i).destroy();
            }
            uriHandlers.clear();
            uriHandlers = null;
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return dispatchUrl(Uri.parse(url), view);
    }

    /**
     * Newer API levels call this overload and older ones the String version, so both feed the same
     * dispatch.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return dispatchUrl(request.getUrl(), view);
    }

    public void setUriHandlers(ArrayList<UrlHandler> handlers) {
        this.uriHandlers = handlers;
    }

    public void setAdView(AdReactionListener reaction) {
        this.adView = reaction;
    }

    private boolean dispatchUrl(Uri url, WebView view) {
        if (uriHandlers != null) {
            for (int i = 0; i < uriHandlers.size(); i++) {
                UrlHandler current = uriHandlers.get(i);
                // Only the first match runs; later handlers are skipped even if they would also
                // match.
                if (current.matches(url)) {
                    if (current instanceof ReactionUriHandler) {
                        if (adView != null) {
                            adView.onAdReaction(((ReactionUriHandler)current).createRenderer());
                        }
                    }
                    // The cast requires that this client is attached only to AdWebView instances;
                    // the handler's boolean becomes the override result.
                    return current.handle(url, (AdWebView) view);
                }
            }
        }
        // Returning false lets the WebView carry on with normal loading.
        return false;
    }

}
