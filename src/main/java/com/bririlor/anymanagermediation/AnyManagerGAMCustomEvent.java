/*
 * Acts as the mediation adapter entry point: it reports a fixed version, answers initialization by
 * reporting success at once, and hands each banner, interstitial, rewarded or native load request
 * to a new format-specific object whose loadAd call does the work. The adapter keeps no
 * per-request state, so each request's configuration, callback and debug setting live only in the
 * object created for it.
 */
package com.bririlor.anymanagermediation;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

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
public class AnyManagerGAMCustomEvent extends Adapter {

    private String TAG = "AnyManagerGAMCustomEvent";

    /**
     * Returns a fixed 2.0.0 built from three literal parts, and getVersionInfo returns the same
     * value, so changing the version means editing the literals in both methods.
     */
    @NonNull
    public VersionInfo getSDKVersionInfo() {
        int major = 2;
        int minor = 0;
        int micro = 0;
        return new VersionInfo(major, minor, micro);
    }

    /**
     * Reports the same fixed 2.0.0 as getSDKVersionInfo.
     */
    @NonNull
    public VersionInfo getVersionInfo() {
        int major = 2;
        int minor = 0;
        int micro = 0;
        return new VersionInfo(major, minor, micro);
    }

    /**
     * Initialization does no setup of its own: the context and configuration list are unused and
     * success is reported straight away. The catch branch runs only if the success callback itself
     * throws; it then logs and reports failure with the given message instead.
     */
    public void initialize(@NonNull Context context,
            @NonNull InitializationCompleteCallback initializationCompleteCallback,
            @NonNull List<MediationConfiguration> list) {
        try {
            initializationCompleteCallback.onInitializationSucceeded();
            Log.d(TAG, "GAM SDK Initialized");
        } catch (Throwable ignored) {
            Log.e(TAG, "isInitialized callback failed");
            initializationCompleteCallback
                    .onInitializationFailed("GAM SDK must be initialized before initializing Google Admob SDK");
        }
    }

    /**
     * Builds a fresh banner loader for each request and starts it; the adapter keeps no reference,
     * so two concurrent banner requests share nothing.
     */
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        new AnyManagerGAMCustomBanner(mediationBannerAdConfiguration, mediationAdLoadCallback).loadAd();
    }

    /**
     * Follows the same pattern as banner: one new interstitial object per request, which the
     * mediation layer later asks to show because it is the object passed to onSuccess.
     */
    public void loadInterstitialAd(
            @NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        new AnyManagerGAMCustomInterstitial(mediationInterstitialAdConfiguration, mediationAdLoadCallback).loadAd();
    }

    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationRewardedAdCallback) {
        new AnyManagerGAMCustomRewarded(mediationRewardedAdConfiguration, mediationRewardedAdCallback).loadAd();
    }

    /**
     * Native requests use the same per-request pattern, but the native object passes a mapper, not
     * itself, to the success callback.
     */
    @Override
    public void loadNativeAd(@NonNull MediationNativeAdConfiguration mediationNativeAdConfiguration,
            @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        new AnyManagerGAMCustomNative(mediationNativeAdConfiguration, mediationAdLoadCallback).loadAd();
    }

}
