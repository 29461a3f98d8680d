/*
 * Builds one Ad Manager request that carries AdColony network extras and uses it to load an
 * interstitial asynchronously into the shared instance. getInstance creates the instance and its
 * request, and createAd starts a load. getAd returns the ad only after the load callback has
 * stored it. clearInstant lets the next getInstance build a fresh request.
 */
package com.cyrivan.chinapress.utils;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;

public class AdManagerInterstitial {
    private AdManagerAdRequest mAdManagerAdRequest;
    private AdManagerInterstitialAd mAdManagerInterstitialAd;
    private static AdManagerInterstitial singleton;

    private AdManagerInterstitial() {
        // mAdManagerAdRequest is an instance field, so it is always null here and a new request is
        // built for each instance.
        if (mAdManagerAdRequest == null) {
            // The AdColony popup options are set before build() so the extras bundle attached to
            // the request includes them.
            AdColonyBundleBuilder.setShowPrePopup(true);
            AdColonyBundleBuilder.setShowPostPopup(true);
            mAdManagerAdRequest = new AdManagerAdRequest.Builder()
                    .addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build())
                    .build();
        }
    }

    public static AdManagerInterstitial getInstance() {
        if (singleton == null) {
            singleton = new AdManagerInterstitial();
        }
        return singleton;
    }

    public void createAd(Context context) {
        AdManagerInterstitialAd.load(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT_ID",
                getAdManagerAdRequest(), new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {
                        super.onAdLoaded(adManagerInterstitialAd);
                        // Only success is handled: a failed load leaves the previous ad, or null,
                        // in place.
                        mAdManagerInterstitialAd = adManagerInterstitialAd;
                    }
                });
    }

    /** Drops the shared instance (and its request) so the next one is built afresh. */
    public static void clearInstant() {
        singleton = null;
    }

    public AdManagerInterstitialAd getAd() {
        return mAdManagerInterstitialAd;
    }

    public AdManagerAdRequest getAdManagerAdRequest() {
        return mAdManagerAdRequest;
    }
}
