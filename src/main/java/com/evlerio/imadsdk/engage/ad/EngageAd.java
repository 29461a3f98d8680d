/*
 * Loaded engage ad given to adReady; it wraps the zone string and the EngageAdView that rendered
 * it. destroy() tears down the view and clears both fields, and show() must not be called after
 * that because it uses the view directly.
 */
package com.evlerio.imadsdk.engage.ad;

import android.view.View;

import com.evlerio.imadsdk.core.ad.AdUnit;
import com.evlerio.imadsdk.engage.view.EngageAdView;

public class EngageAd implements AdUnit {
    private String adUrl;
    private EngageAdView view;

    /**
     * Package-private, so ads are created only inside this package, for example by
     * EngageAdExecution after a successful load.
     */
    EngageAd(String url, EngageAdView view) {
        this.adUrl = url;
        this.view = view;

    }

    public void destroy() {
        this.adUrl = null;

        if (this.view != null) {
            this.view.destroy();
        }

        this.view = null;
    }

    @Override
    public String getZoneId() {
        // Returns the zone string the ad was requested with, not a resolved URL.
        return adUrl;
    }

    public EngageAdView getView() {
        return view;
    }

    public void show() {
        this.view.setVisibility(View.VISIBLE);
    }
}
