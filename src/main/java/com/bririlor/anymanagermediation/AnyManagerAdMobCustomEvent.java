/*
 * Acts as the adapter that the mediation SDK calls. It reports a fixed version and reports
 * initialization success at once. For each banner, interstitial, native or rewarded request, it
 * builds a new handler object from that request's configuration and load callback and calls the
 * handler's loadAd, which then handles the rest of the request. isEmptyString is a static helper
 * that the banner and interstitial handlers use to decide when the ad unit id or the parameter
 * string counts as missing.
 */
package com.bririlor.anymanagermediation;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

@Keep
public class AnyManagerAdMobCustomEvent extends Adapter {
    // Member Variables
    private String TAG = "AnyManagerAdMobCustomEvent";

    /**
     * The Adapter version methods; both report 2.0.0.
     */
    @NonNull
    public VersionInfo getSDKVersionInfo() {
        // VersionInfo takes the major, minor and micro parts in that order.
        VersionInfo versionInfo = new VersionInfo(2, 0, 0);
        return versionInfo;
    }

    @NonNull
    public VersionInfo getVersionInfo() {
        VersionInfo versionInfo = new VersionInfo(2, 0, 0);
        return versionInfo;
    }

    /*
     * Reports success right away; nothing needs to be set up before ads are requested.
     */
    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback callback, @NonNull List<MediationConfiguration> configurations) {
        try {
            // If the success call itself throws, the catch reports failure on the same callback,
            // so the SDK is still given an answer.
            callback.onInitializationSucceeded();
            Log.d(TAG, "AdMob SDK Initialized");
        } catch (Throwable e) {
            Log.e(this.TAG, "isInitialized callback failed");
            callback.onInitializationFailed("AdMob SDK must be initialized before initializing Google Admob SDK");
        }
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        // A new banner object is made for each request and the adapter keeps no reference to it;
        // its loadAd attaches it as listener to the AdView it creates.
        AnyManagerAdMobCustomBanner anyManagerMediationBanner = new AnyManagerAdMobCustomBanner(mediationBannerAdConfiguration, mediationAdLoadCallback);
        anyManagerMediationBanner.loadAd();
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        // Interstitials follow the same pattern: one handler per request, whose loadAd starts an
        // asynchronous InterstitialAd.load.
        AnyManagerAdMobCustomInterstitial anyManagerMediationInterstitial = new AnyManagerAdMobCustomInterstitial(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
        anyManagerMediationInterstitial.loadAd();
    }

    @Override
    public void loadNativeAd(@NonNull MediationNativeAdConfiguration mediationNativeAdConfiguration, @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        // Native and rewarded requests use the same hand-off, one new object per request.
        AnyManagerAdMobCustomNative anyManagerMediationNative = new AnyManagerAdMobCustomNative(mediationNativeAdConfiguration, mediationAdLoadCallback);
        anyManagerMediationNative.loadAd();
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        AnyManagerAdMobCustomRewarded anyManagerMediationRewarded = new AnyManagerAdMobCustomRewarded(mediationRewardedAdConfiguration, mediationAdLoadCallback);
        anyManagerMediationRewarded.loadAd();
    }

    /**
     * Returns true for null, for "" and for the text "null" in any letter case, such as "NULL".
     * Whitespace is not trimmed, so " " returns false.
     */
    public static boolean isEmptyString(@Nullable String text) {
        boolean emptyString = false;
        if (text == null || text.equalsIgnoreCase("null") || text.length() == 0) {
            emptyString = true;
        }
        return emptyString;
    }
}
