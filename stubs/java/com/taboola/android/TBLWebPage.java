/*
 * Stand-in for the Taboola SDK's web-page integration (no registry serves Taboola): it keeps the
 * WebView and its listener; no recommendation is served, so no item click is reported.
 */
package com.taboola.android;

import android.webkit.WebView;

import com.taboola.android.listeners.TBLWebListener;

public class TBLWebPage {
    private WebView webView;
    private TBLWebListener listener;

    public void build(WebView webView, TBLWebListener listener) {
        this.webView = webView;
        this.listener = listener;
    }
}
