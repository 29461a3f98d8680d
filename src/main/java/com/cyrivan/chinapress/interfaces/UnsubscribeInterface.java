/*
 * Receives one string from the page's JavaScript and passes it unchanged to the unsubscribe value
 * of the view model given at construction.
 */
package com.cyrivan.chinapress.interfaces;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cyrivan.chinapress.viewmodels.JavaScriptInterfaceViewModel;

/**
 * Bridge "UnsubscribePackage": the profile page asks to cancel the subscription.
 */
public class UnsubscribeInterface {

    private final Context context;
    private final JavaScriptInterfaceViewModel javaScriptInterfaceViewModel;

    public UnsubscribeInterface(Context context, JavaScriptInterfaceViewModel javaScriptInterfaceViewModel) {
        this.context = context;
        this.javaScriptInterfaceViewModel = javaScriptInterfaceViewModel;
    }

    /**
     * WebView invokes this on a background thread, not the main thread.
     */
    @JavascriptInterface
    public void sendMessage(String message) {
        javaScriptInterfaceViewModel.setUnsubscribe_live_data(message);
    }
}
