/*
 * Holds the state every banner layout shares: a flag given at construction and six views handed
 * over by bind. Subclasses override bind to size and wire those views after calling this version.
 */
package com.evlerio.imadsdk.engage.view.layout;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.EngageAdView;

public abstract class BaseBannerLayout {

    protected boolean enabled;

    protected EngageAdView adView;
    protected FrameLayout container;
    protected AdWebView overlay;
    protected View previewView;
    protected View pullView;
    protected FrameLayout spinnerView;

    public BaseBannerLayout(boolean enabled) {
        this.enabled = enabled;
    }

    public void bind(final EngageAdView adView,
              final FrameLayout container,
              final AdWebView overlay,
              final View previewView,
              final View pullView,
              final FrameLayout spinnerView) {
        this.adView = adView;
        this.container = container;
        this.overlay = overlay;
        this.previewView = previewView;
        this.pullView = pullView;

        this.spinnerView = spinnerView;
    }

    /**
     * Needs bind to have run first, because it reads previewView's context and overlay's window
     * token.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) previewView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(overlay.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


}
