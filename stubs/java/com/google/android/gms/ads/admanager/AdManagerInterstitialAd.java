/*
 * Stand-in for the Google Mobile Ads SDK (no registry serves it at the version this code is
 * written against): a plain stand-in that renders no ad and fetches nothing. See MediationHost.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.MediationHost;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AdManagerInterstitialAd extends InterstitialAd {
    public static void load(Context context, String adUnitId, AdManagerAdRequest adManagerAdRequest, AdManagerInterstitialAdLoadCallback loadCallback) {
        MediationHost.loadInterstitial(context, adUnitId, adManagerAdRequest, loadCallback);
    }
}
