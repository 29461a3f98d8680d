/*
 * Stacks a full-size WebView and an optional full-size error page in one frame, and flips their
 * visibility so only one shows at a time. It also carries the landing page's URL, close type,
 * report flag and ad data, and it creates the presenter bound to itself.
 */
package com.huawei.hms.ads.vast.openalliance.ad.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import unnamed.AdLandingPageData;
import unnamed.WebDetailPresenter;

/** The landing page's view: a WebView, with an error page shown in its place when the page fails. */
public class PPSWebView extends FrameLayout {
    public final WebView webView;
    public final WebDetailPresenter presenter;
    public String url;
    public int closeType;
    public boolean webOpenReported;
    public AdLandingPageData landingPageData;
    private View errorPageView;

    public PPSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        presenter = new WebDetailPresenter(this);
    }

    public void setErrorPageView(View view) {
        // The old error page is removed first, so the frame holds at most one error page.
        if (errorPageView != null) {
            removeView(errorPageView);
        }
        errorPageView = view;
        if (view != null) {
            // The page is added hidden, so setting it does not cover the web page until
            // showError(true) is called.
            view.setVisibility(GONE);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the error page instead of the web page, or the web page again. */
    public void showError(boolean error) {
        // Without an error page nothing changes, and the WebView stays visible even when error is
        // true.
        if (errorPageView != null) {
            errorPageView.setVisibility(error ? VISIBLE : GONE);
            webView.setVisibility(error ? GONE : VISIBLE);
        }
    }

    public void setAdLandingPageData(AdLandingPageData data) {
        landingPageData = data;
    }
}
