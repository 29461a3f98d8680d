/*
 * Keeps one shared instance whose static fields hold a default AdParam, built once, and the latest
 * Huawei interstitial ad. createAd must run before getAd returns anything but null; each call
 * replaces the stored ad with a new one and starts loading it with the shared AdParam.
 */
package com.cyrivan.chinapress.utils;

import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

public class AdManagerHuaweiInterstitial {
    private static InterstitialAd interstitialAd;
    private static AdParam adParam;
    private static AdManagerHuaweiInterstitial singleton;

    private AdManagerHuaweiInterstitial() {
        if (adParam == null) {
            adParam = new AdParam.Builder().build();
        }
    }

    public static AdManagerHuaweiInterstitial getInstance() {
        if (singleton == null) {
            singleton = new AdManagerHuaweiInterstitial();
        }
        return singleton;
    }

    public void createAd(Context context) {
        String INTERSTITIAL_AD_ID = "YOUR_HUAWEI_INTERSTITIAL_AD_ID";

        // Replaces any earlier ad, so getAd returns only the newest one.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdId(INTERSTITIAL_AD_ID);
        interstitialAd.loadAd(adParam);
    }

    public InterstitialAd getAd() {
        return interstitialAd;
    }

    public AdParam getAdParam() {
        return adParam;
    }
}
