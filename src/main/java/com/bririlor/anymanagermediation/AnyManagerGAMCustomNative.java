/*
 * Loads one Ad Manager native ad for a mediation request and hands it to the mediation layer
 * through a mapper. loadAd takes the ad unit id and a debug flag from a JSON server parameter,
 * fails at once when the id is empty, and otherwise builds an AdLoader with the request's native
 * ad options, a loaded-ad listener and an event listener. Ads with video content are destroyed and
 * reported as failures; others are wrapped in AnyManagerUnifiedNativeAdMapper and passed to
 * onSuccess, whose returned callback the event listener then uses to relay clicks, impressions,
 * opens and closes.
 */
package com.bririlor.anymanagermediation;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

import org.json.JSONObject;

@SuppressLint("LongLogTag")
public class AnyManagerGAMCustomNative {
    private final String TAG = "AnyManagerGAMCustomNative";

    /**
     * Both are set only when a non-video ad arrives, and they keep the ad and its wrapper
     * referenced by this object.
     */
    private AnyManagerUnifiedNativeAdMapper mapper;
    private NativeAd mNativeAd;

    public boolean debug = false;
    private final MediationNativeAdConfiguration mediationNativeAdConfiguration;
    private final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback;
    /**
     * Set from onSuccess; each AdListener event uses it inside a try block.
     */
    private MediationNativeAdCallback mediationNativeAdCallback;

    public AnyManagerGAMCustomNative(@NonNull MediationNativeAdConfiguration mediationNativeAdConfiguration,
            @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        this.mediationNativeAdConfiguration = mediationNativeAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }


    /**
     * Follows the same rule as the interstitial: null, empty, or the text null in any case counts
     * as missing.
     */
    private static boolean isEmptyAdId(@Nullable String adId) {
        return adId == null || adId.equalsIgnoreCase("null") || adId.length() == 0;
    }

    /**
     * With a parameter like {"adID":"a1"} the id is a1 and debug keeps its default false, while
     * {"adID":"a1","DBG":"1"} also enables debug logging. If parsing throws, adId stays empty and
     * the method fails with Missing adId before any loader is built.
     */
    public void loadAd() {
        String adId = "";
        String serverParameterString = mediationNativeAdConfiguration.getServerParameters().getString("parameter", "");
        if (serverParameterString != null) {
            try {
                JSONObject jsonObject = new JSONObject(serverParameterString);

                adId = jsonObject.optString("adID", "");
                // "DBG" set to "1" turns on verbose logging
                if (jsonObject.has("DBG")) {
                    if (jsonObject.optString("DBG", "").equals("1")) {
                        debug = true;
                    } else {
                        debug = false;
                    }
                }

            } catch (Throwable t) {
                Log.e(TAG, "Could not parse malformed JSON: " + serverParameterString, t);
            }
        }

        if(isEmptyAdId(adId)) {
            Log.e(TAG, "Missing adId.");
            mediationAdLoadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing adId.", ""));
            return;
        }


        // The loader is tied to the configuration's context and the parsed id; forNativeAd and
        // withAdListener both register callbacks that fire asynchronously after loadAd.
        AdLoader adLoader = new AdLoader.Builder(mediationNativeAdConfiguration.getContext(), adId)


                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        try{
                            if (debug) Log.d(TAG, "AdManager NativeAd was loaded.");
                            // Native ads with video content are rejected
                            if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
                                // The rejected ad is destroyed before the failure is reported, so
                                // nothing holds a video ad that was never handed on.
                                nativeAd.destroy();
                                AdError error = new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Can not play Video Native Ads",
                                        "");
                                // A video ad ends the request through onFailure with the
                                // invalid-request code even though the SDK reported a successful
                                // load.
                                mediationAdLoadCallback.onFailure(error);
                                if (debug) {
                                    Log.e(TAG, "AdManager NativeAd failed to load with error: " + error);
                                }
                            } else {
                                mNativeAd = nativeAd;
                                mapper = new AnyManagerUnifiedNativeAdMapper(mNativeAd);
                                // The mediation layer receives the mapper, not this object, and
                                // the callback it returns is kept for the listener below.
                                mediationNativeAdCallback = mediationAdLoadCallback.onSuccess(mapper);
                            }
                        } catch (Throwable t) {
                            if (debug) {
                                Log.e(TAG, "onAdLoaded AdMob listener failed", t);
                            }
                        }
                    }
                })
                .withAdListener(new AdListener() {

                    // Unlike the interstitial, each event here is forwarded first and logged
                    // afterwards; a throw from the mediation callback is swallowed, with a log
                    // only in debug mode.
                    @Override public void onAdClicked() {
                        try {
                            mediationNativeAdCallback.reportAdClicked();
                        } catch (Throwable t) {
                            if (debug) {
                                Log.e(TAG, "onAdClicked AdMob listener failed", t);
                            }
                        }

                        if (debug) {
                            Log.i(TAG, "onAdClicked");
                        }
                    }

                    @Override public void onAdClosed() {
                        try {
                            mediationNativeAdCallback.onAdClosed();
                        } catch (Throwable t) {
                            if (debug) {
                                Log.e(TAG, "onAdClosed AdMob listener failed", t);
                            }
                        }

                        if (debug) {
                            Log.i(TAG, "onAdClosed");
                        }
                    }

                    // Load failures from the SDK are passed through unchanged; this path and the
                    // video rejection are the two paths that report failure after the id check.
                    @Override public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (debug) {
                            Log.e(TAG, "AdManager NativeAd failed to load with error: " + loadAdError);
                        }
                        try{
                            mediationAdLoadCallback.onFailure(loadAdError);
                        } catch (Throwable t) {
                            if (debug) {
                                Log.e(TAG, "onAdFailedToLoad AdMob listener failed", t);
                            }
                        }

                    }

                    @Override public void onAdImpression() {
                        try {
                            mediationNativeAdCallback.reportAdImpression();
                        } catch (Throwable t) {
                            if (debug) {
                                Log.e(TAG, "onAdImpression AdMob listener failed", t);
                            }
                        }

                        if (debug) {
                            Log.i(TAG, "onAdImpression");
                        }
                    }

                    @Override public void onAdOpened() {
                        try {
                            mediationNativeAdCallback.onAdOpened();
                        } catch (Throwable t) {

                            if (debug) {
                                Log.e(TAG, "onAdOpened AdMob listener failed", t);
                            }
                        }

                        if (debug) {
                            Log.i(TAG, "onAdOpened");
                        }
                    }

                }).withNativeAdOptions(mediationNativeAdConfiguration.getNativeAdOptions()).build();

        // The request carries no targeting from the mediation configuration, and the outcome
        // arrives through the listeners registered above.
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());

    }
}
