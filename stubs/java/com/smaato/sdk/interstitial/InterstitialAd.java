/*
 * Stand-in for the Smaato SDK (no registry serves it): a plain stand-in that renders no ad and
 * fetches nothing. A load of an empty ad space id fails as an invalid request; any other loads.
 */
package com.smaato.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final String adSpaceId;
    private final EventListener eventListener;

    InterstitialAd(String adSpaceId, EventListener eventListener) {
        this.adSpaceId = adSpaceId;
        this.eventListener = eventListener;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    /** Nothing stays on screen: the ad opens, is seen and closes. */
    public void showAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            eventListener.onAdOpened(this);
            eventListener.onAdImpression(this);
            eventListener.onAdClosed(this);
        });
    }
}
