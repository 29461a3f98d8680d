/*
 * Loads a native ad through the Google Mobile Ads AdLoader for a mediation request and passes its
 * result and events back to the mediation callbacks. loadAd reads a JSON string from the
 * "parameter" server parameter, takes the ad unit ID from "adID" and the debug switch from "DBG",
 * and fails at once if no ID was found. When an ad loads, one with video content is destroyed and
 * reported as a failure; any other is wrapped in AnyManagerUnifiedNativeAdMapper and handed to
 * onSuccess. The MediationNativeAdCallback that onSuccess returns then receives click, close,
 * impression and open events from the AdListener. Each call into mediation sits in a try block
 * whose exception is logged only when debug is on.
 */
package com.bririlor.anymanagermediation;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

import org.json.JSONObject;

/**
 * The tag is longer than the 23 characters Android lint allows for log tags, so that warning is
 * suppressed.
 */
@SuppressLint("LongLogTag")
public class AnyManagerAdMobCustomNative {
    private final String TAG = "AnyManagerAdMobCustomNative";
    /**
     * False by default and set by loadAd from "DBG"; it gates the info and error logs, but not the
     * parse and missing-ID errors.
     */
    public boolean debug = false;
    private final MediationNativeAdConfiguration mediationNativeAdConfiguration;
    private final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback;

    /**
     * Assigned only in onNativeAdLoaded from the value onSuccess returns; the AdListener handlers
     * call it inside try blocks that catch whatever it throws.
     */
    private MediationNativeAdCallback mediationNativeAdCallback;
    private NativeAd mNativeAd;
    private AnyManagerUnifiedNativeAdMapper mapper;

    public AnyManagerAdMobCustomNative(@NonNull MediationNativeAdConfiguration mediationNativeAdConfiguration,
                                  @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {

        this.mediationNativeAdConfiguration = mediationNativeAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    public void loadAd() {
        // A missing key yields the empty default, which skips parsing and ends in the missing-adId
        // failure below.
        String serverParameter = mediationNativeAdConfiguration.getServerParameters().getString("parameter", "");
        String adId = "";
        if(!AnyManagerAdMobCustomEvent.isEmptyString(serverParameter)) {
            try {
                // Example: {"adID":"abc","DBG":"1"} gives adId "abc" and debug true. Malformed
                // text throws, is logged, and leaves adId empty so the request fails below.
                JSONObject jsonObject = new JSONObject(serverParameter);
                adId = jsonObject.optString("adID", "");
                // If "DBG" is absent, debug keeps its current value; any value other than "1",
                // such as "0" or "true", turns it off.
                if (jsonObject.has("DBG")) {
                    String debugAdapter = jsonObject.optString("DBG", "");
                    if (debugAdapter.equals("1")) {
                        debug = true;
                    } else {
                        debug = false;
                    }
                }
            } catch (Throwable throwable) {
                Log.e(TAG, "Could not parse malformed JSON: " + serverParameter, throwable);
            }
        }

        // Covers both an absent "adID" and unparseable JSON: it reports ERROR_CODE_INVALID_REQUEST
        // and returns before any loader is built.
        if (AnyManagerAdMobCustomEvent.isEmptyString(adId)) {
            Log.e(TAG, "Missing adId.");
            mediationAdLoadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing adId.", ""));
            return;
        }

        // The loader uses the mediation request's context and, through forNativeAd, asks only for
        // the NativeAd format.
        AdLoader.Builder builder = new AdLoader.Builder(mediationNativeAdConfiguration.getContext(), adId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                try {
                    if (debug) {
                        Log.i(TAG, "AdMob NativeAd was loaded.");
                    }

                    // getMediaContent may be null, so it is checked first; only ads that carry
                    // video are rejected, and the ad is destroyed before the failure is reported.
                    if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
                        nativeAd.destroy();
                        AdError gma = new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Can not play Video Native Ads", "");
                        mediationAdLoadCallback.onFailure(gma);
                        if (debug) {
                            Log.e(TAG, "AdMob NativeAd failed to load with error: " + gma);
                        }
                    } else {
                        // The ad and its mapper are kept in fields so they outlive this callback.
                        mNativeAd = nativeAd;
                        mapper = new AnyManagerUnifiedNativeAdMapper(mNativeAd);
                        // The returned callback is the target for every later click, close,
                        // impression and open event.
                        mediationNativeAdCallback = mediationAdLoadCallback.onSuccess(mapper);
                    }
                } catch (Throwable e) {
                    if (debug) {
                        Log.e(TAG, "onAdLoaded AdMob listener failed", e);
                    }
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                if (debug) {
                    Log.i(TAG, "onAdClicked");
                }
                try {
                    mediationNativeAdCallback.reportAdClicked();
                } catch (Throwable e) {
                    if (debug) {
                        Log.e(TAG, "onAdClicked GAM listener failed", e);
                    }
                }
            }

            @Override
            public void onAdClosed() {
                if (debug) {
                    Log.i(TAG, "onAdClosed");
                }
                try {
                    mediationNativeAdCallback.onAdClosed();
                } catch (Throwable throwable) {
                    if (debug) {
                        Log.e(TAG, "onAdClosed GAM listener failed", throwable);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (debug) {
                    Log.e(TAG, "AdMob NativeAd failed to load with error: " + loadAdError);
                }
                try {
                    // The SDK's LoadAdError is passed on unchanged as the mediation failure.
                    mediationAdLoadCallback.onFailure(loadAdError);
                } catch (Throwable throwable) {
                    if (debug) {
                        Log.e(TAG, "onAdFailedToLoad GAM listener failed", throwable);
                    }
                }
            }

            @Override
            public void onAdImpression() {
                if (debug) {
                    Log.i(TAG, "onAdImpression");
                }
                try {
                    mediationNativeAdCallback.reportAdImpression();
                } catch (Throwable e) {
                    if (debug) {
                        Log.e(TAG, "onAdImpression GAM listener failed", e);
                    }
                }
            }

            @Override
            public void onAdOpened() {
                if (debug) {
                    Log.i(TAG, "onAdOpened");
                }
                try {
                    mediationNativeAdCallback.onAdOpened();
                } catch (Throwable throwable) {
                    if (debug) {
                        Log.e(TAG, "onAdOpened GAM listener failed", throwable);
                    }
                }
            }
        }).withNativeAdOptions(mediationNativeAdConfiguration.getNativeAdOptions()).build().loadAd(new AdRequest.Builder().build());
    }
}
