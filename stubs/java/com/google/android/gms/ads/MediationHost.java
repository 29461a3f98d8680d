/*
 * Stand-in for the Google Mobile Ads SDK (no registry serves it at the version this code is
 * written against): a plain stand-in that renders no ad and fetches nothing. See MediationHost.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part of the stand-in. A load is answered on the main looper (so a listener set after
 * loadAd still hears it): an ad unit with a mediation setting goes to its adapter; one set to fail
 * (MobileAds.setLoadError) fails with that code; an empty ad unit id is an invalid request; any
 * other ad unit loads an empty ad.
 */
public final class MediationHost {
    public static final String DOMAIN = "com.google.android.gms.ads";
    static final Map<String, String[]> settings = new HashMap<>();
    static final Map<String, Integer> errors = new HashMap<>();
    static boolean initialized;

    private MediationHost() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The plain answer for an ad unit without mediation: null when it fills. */
    static LoadAdError plainError(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID.", DOMAIN, null);
        }
        Integer code = errors.get(adUnitId);
        return code == null ? null : new LoadAdError(code, code == AdRequest.ERROR_CODE_NO_FILL ? "No fill." : "Request failed.", DOMAIN, null);
    }

    static void loadBanner(BaseAdView view, AdRequest request) {
        post(() -> {
            LoadAdError error = plainError(view.getAdUnitId());
            AdListener listener = view.getAdListener();
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onAdFailedToLoad(error);
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public static void loadInterstitial(Context context, String adUnitId, AdRequest request, AdLoadCallback<? super AdManagerInterstitialAd> callback) {
        post(() -> {
            LoadAdError error = plainError(adUnitId);
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new HostedInterstitial(adUnitId));
            }
        });
    }

    /** An interstitial the host shows: showing posts shown, impression and dismissed (no screen stays up). */
    static class HostedInterstitial extends AdManagerInterstitialAd {
        private final String adUnitId;
        private FullScreenContentCallback callback;

        HostedInterstitial(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            post(() -> {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                    callback.onAdDismissedFullScreenContent();
                }
            });
        }
    }
}
