/*
 * Stand-in for the Google Mobile Ads SDK (no registry serves it at the version this code is
 * written against): a plain stand-in that renders no ad and fetches nothing. See MediationHost.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediationHost;
import com.google.android.gms.ads.VersionInfo;

import java.util.List;

/**
 * A mediation adapter. The host creates it by class name (public no-argument constructor), calls
 * initialize, then the load method of the ad's format; a format the adapter doesn't override fails.
 */
public abstract class Adapter {
    public abstract VersionInfo getSDKVersionInfo();

    public abstract VersionInfo getVersionInfo();

    public abstract void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> mediationConfigurations);

    public void loadBannerAd(MediationBannerAdConfiguration configuration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        unsupported("banner", callback);
    }

    public void loadInterstitialAd(MediationInterstitialAdConfiguration configuration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        unsupported("interstitial", callback);
    }

    public void loadRewardedAd(MediationRewardedAdConfiguration configuration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        unsupported("rewarded", callback);
    }

    public void loadNativeAd(MediationNativeAdConfiguration configuration, MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> callback) {
        unsupported("native", callback);
    }

    /** The host's native load; an adapter that maps unified native ads answers through loadNativeAd. */
    public void loadNativeAdMapper(MediationNativeAdConfiguration configuration, MediationAdLoadCallback<NativeAdMapper, MediationNativeAdCallback> callback) {
        loadNativeAd(configuration, new MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>() {
            @Override
            public MediationNativeAdCallback onSuccess(UnifiedNativeAdMapper mapper) {
                return callback.onSuccess(mapper);
            }

            @Override
            public void onFailure(AdError adError) {
                callback.onFailure(adError);
            }
        });
    }

    private void unsupported(String format, MediationAdLoadCallback<?, ?> callback) {
        callback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                getClass().getSimpleName() + " does not support " + format + " ads.", MediationHost.DOMAIN));
    }
}
