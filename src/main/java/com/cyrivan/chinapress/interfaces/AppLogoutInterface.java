/*
 * Receives one string from the page's JavaScript and passes it unchanged to the logout value of
 * the view model given at construction.
 */
package com.cyrivan.chinapress.interfaces;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cyrivan.chinapress.viewmodels.JavaScriptInterfaceViewModel;

/**
 * Bridge "AppLogout": the membership page reports a logout ("true").
 */
public class AppLogoutInterface {

    private final Context context;
    private final JavaScriptInterfaceViewModel javaScriptInterfaceViewModel;

    public AppLogoutInterface(Context context, JavaScriptInterfaceViewModel javaScriptInterfaceViewModel) {
        this.context = context;
        this.javaScriptInterfaceViewModel = javaScriptInterfaceViewModel;
    }

    /**
     * WebView calls this on its own background thread, not the main thread, so the view model must
     * accept updates from there.
     */
    @JavascriptInterface
    public void sendMessage(String message) {
        javaScriptInterfaceViewModel.setLogout_live_data(message);
    }
}
