/*
 * Bridges a mediated rewarded ad slot to a Google Ad Manager rewarded ad and relays that ad's
 * lifecycle back to the mediation SDK. loadAd reads a JSON string from the server parameter
 * "parameter", takes the ad unit from "adID" and an optional "DBG" debug flag, then loads a
 * RewardedAd asynchronously. On success, the mediation load callback hands back a
 * MediationRewardedAdCallback, and a full-screen callback is attached that forwards show, dismiss,
 * impression and click events to it. showAd must come after a successful load: it relies on the
 * stored ad and callback, and the ad reference is cleared again once the ad is dismissed or fails
 * to show.
 */
package com.bririlor.anymanagermediation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONObject;

/**
 * Loads {@link com.google.android.gms.ads.rewarded.RewardedAd} asynchronously.
 */
@SuppressLint("LongLogTag")
public class AnyManagerGAMCustomRewarded implements MediationRewardedAd {
    /**
     * Used as the log tag; the class suppresses the lint check on long tag names.
     */
    private final String TAG = "AnyManagerGAMCustomRewarded";
    // Ad configuration and objects passed in from AdMob
    private final MediationRewardedAdConfiguration mediationRewardedAdConfiguration;
    /**
     * Receives exactly one outcome from loadAd: onFailure for a missing ad ID or a load error, or
     * onSuccess once an ad arrives.
     */
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback;
    /**
     * Public and false by default; loadAd can turn it on through the "DBG" key, and it gates most
     * of the logging below.
     */
    public boolean debug = false;
    // A reference to the listener for handling callbacks when showing the ad.
    private MediationRewardedAdCallback rewardedAdCallback;

    /**
     * Holds the loaded ad. It stays null until onAdLoaded runs and is set back to null on load
     * failure, show failure and dismissal, so showAd treats null as no ad to show.
     */
    private RewardedAd mAdManagerRewardedAd;

    // Set once an impression has been reported for the loaded ad.
    private boolean impressionReported = false;

    /**
     * Constructor where MediationAdLoadCallback is a parameter.
     */
    public AnyManagerGAMCustomRewarded(
            @NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            @NonNull
                    MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
                    mediationAdLoadCallback) {
        this.mediationRewardedAdConfiguration = mediationRewardedAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    /**
     * Returns true when the ID is null, the literal text "null" in any letter case, or zero
     * length. For example, "NULL" gives true, while " " gives false because whitespace is not
     * trimmed.
     */
    private static boolean isEmptyAdId(@Nullable String str) {
        boolean isValid = true;
        if (str == null) {
            isValid = false;
        } else if (str.equalsIgnoreCase("null")) {
            isValid = false;
        } else if (str.length() == 0) {
            isValid = false;
        }
        return !isValid;
    }

    /**
     * Reports a failure at once when no usable ad ID is configured; otherwise it starts the
     * asynchronous load, and the result arrives later through the RewardedAdLoadCallback.
     */
    public void loadAd() {
        String appId = "";
        // Get network extra data parameters
        String dataStr = mediationRewardedAdConfiguration.getServerParameters().getString(
                "parameter",
                ""
        );

        if (dataStr != null) {
            try {
                JSONObject jsonRoot = new JSONObject(dataStr);
                // A missing "adID" key leaves appId as "", which the validation below rejects.
                appId = jsonRoot.optString("adID", "");
                if (jsonRoot.has("DBG")) {
                    // The flag becomes true only when the value is exactly "1"; any other value
                    // sets it to false, and an absent key leaves the current value.
                    debug = jsonRoot.optString("DBG", "").equals("1");
                }
            } catch (Throwable t) {
                // On malformed JSON, appId keeps its initial "", so the load ends in the
                // invalid-request failure below instead of throwing.
                Log.e(TAG, "Could not parse malformed JSON: " + dataStr, t);
            }
        }

        // Validate ad ID
        if (isEmptyAdId(appId)) {
            String errorString = "Missing adId.";
            Log.e(TAG, errorString);
            AdError error =
                    new AdError(
                            AdRequest.ERROR_CODE_INVALID_REQUEST,
                            errorString,
                            "");
            // The return after onFailure keeps the same load from also reporting a result through
            // RewardedAd.load.
            mediationAdLoadCallback.onFailure(error);
            return;
        }
        // The request carries no targeting or extras; only the ad unit ID from the server
        // parameters picks the ad.
        AdManagerAdRequest request = new AdManagerAdRequest.Builder()
                .build();

        // Uses the context from the mediation configuration and passes appId as the Ad Manager ad
        // unit ID.
        RewardedAd.load(mediationRewardedAdConfiguration.getContext(),
                appId, request, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The mAdManagerRewardedAd reference will be null until
                        // an ad is loaded.
                        if (debug) {
                            Log.e(TAG, "Ad failed to load with error: " + loadAdError);
                        }
                        try {
                            mAdManagerRewardedAd = null;
                            mediationAdLoadCallback.onFailure(loadAdError);
                        } catch (Throwable t) {
                            if (debug) {
                                Log.e(TAG, "onAdFailedToLoad AdMob listener failed", t);
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        if (debug) {
                            Log.i(TAG, "AdManager Ad was loaded.");
                        }
                        try {
                            // onSuccess returns the callback that every later show-time event goes
                            // to, so it is stored before the ad reference is set.
                            rewardedAdCallback = mediationAdLoadCallback.onSuccess(
                                    AnyManagerGAMCustomRewarded.this);
                            mAdManagerRewardedAd = rewardedAd;
                        } catch (Throwable t) {
                            if (debug) {
                                Log.e(TAG, "onAdLoaded AdMob listener failed", t);
                            }
                        }
                        // The full-screen callback is attached only after success has been
                        // reported; each handler below wraps its mediation call in a try so that
                        // an exception from the listener is logged in debug mode and not
                        // propagated.
                        mAdManagerRewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        if (debug) {
                                            Log.i(TAG, "Ad showed fullscreen content.");
                                        }

                                        try {
                                            // Opened, video start and impression are reported in
                                            // this order from the single "showed" event. The SDK's
                                            // own onAdImpression below reports it only if not yet
                                            // reported.
                                            rewardedAdCallback.onAdOpened();
                                        } catch (Throwable t) {
                                            if (debug) {
                                                Log.e(TAG, "onAdOpened AdMob listener failed", t);
                                            }
                                        }

                                        try {
                                            rewardedAdCallback.onVideoStart();
                                        } catch (Throwable t) {
                                            if (debug) {
                                                Log.e(TAG, "onVideoStart AdMob listener failed", t);
                                            }
                                        }

                                        try {
                                            // impressionReported is shared with onAdImpression, so
                                            // whichever event fires first reports the impression
                                            // and the other skips it.
                                            if (!impressionReported) {
                                                impressionReported = true;
                                                rewardedAdCallback.reportAdImpression();
                                            }
                                        } catch (Throwable t) {
                                            if (debug) {
                                                Log.e(
                                                        TAG,
                                                        "reportAdImpression AdMob listener failed",
                                                        t);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(
                                            @NonNull AdError adError) {
                                        // Called when ad fails to show.
                                        if (debug) {
                                            Log.e(
                                                    TAG,
                                                    "Ad failed to show fullscreen content with "
                                                            + "error: "
                                                            + adError);
                                        }
                                        try {
                                            // Clearing the reference makes a later showAd call
                                            // fall into the no-fill branch until a new load
                                            // succeeds.
                                            mAdManagerRewardedAd = null;
                                            rewardedAdCallback.onAdFailedToShow(adError);
                                        } catch (Throwable t) {
                                            if (debug) {
                                                Log.e(
                                                        TAG,
                                                        "onAdFailedToShowFullScreenContent "
                                                                + "AdMob listener failed",
                                                        t);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when the user dismissed the ad.
                                        if (debug) {
                                            Log.i(TAG, "Ad dismissed fullscreen content.");
                                        }

                                        try {
                                            // After dismissal the ad is dropped, so each loaded ad
                                            // is shown at most once through this object.
                                            mAdManagerRewardedAd = null;
                                            rewardedAdCallback.onAdClosed();
                                        } catch (Throwable t) {
                                            if (debug) {
                                                Log.e(
                                                        TAG,
                                                        "onAdDismissedFullScreenContent "
                                                                + "AdMob listener failed",
                                                        t);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Fired when AdMob records an impression for the ad.
                                        if (debug) {
                                            Log.i(TAG, "Ad recorded an impression.");
                                        }

                                        try {
                                            // If the showed event already reported the impression,
                                            // the flag is true and this call only logs.
                                            if (!impressionReported) {
                                                impressionReported = true;
                                                rewardedAdCallback.reportAdImpression();
                                            }
                                        } catch (Throwable t) {
                                            if (debug) {
                                                Log.e(TAG, "onAdImpression AdMob listener failed",
                                                        t);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        // Ad clicked when the user clicked on the ad.
                                        if (debug) {
                                            Log.i(TAG, "Ad was clicked.");
                                        }

                                        try {
                                            // Clicks are forwarded on every event, with no
                                            // deduplication, unlike impressions.
                                            rewardedAdCallback.reportAdClicked();
                                        } catch (Throwable t) {
                                            if (debug) {
                                                Log.e(TAG, "onAdClicked AdMob listener failed", t);
                                            }
                                        }
                                    }
                                });
                    }
                });
    }

    // Attempts to show the loaded ad and passes a reward callback
    // if the user received a reward.
    @Override
    public void showAd(@NonNull Context context) {
        // Showing the ad requires an Activity context.
        if (!(context instanceof Activity)) {
            // A non-Activity context is rejected with an invalid-request error before the stored
            // ad is checked.
            AdError adErrorForNonActivityContext = new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                    "No Activity Context", "");
            rewardedAdCallback.onAdFailedToShow(adErrorForNonActivityContext);
        } else {
            if (mAdManagerRewardedAd != null) {
                try {
                    // Any exception thrown by show is caught and logged only in debug mode.
                    mAdManagerRewardedAd.show(
                            (Activity) context,
                            rewardItem -> {
                                // This log runs whatever the debug flag says, unlike the other
                                // logs in this class.
                                Log.d(TAG, "The user earned the reward.");
                                int rewardAmount = rewardItem.getAmount();
                                String rewardType = rewardItem.getType();

                                // Pass along the AdMob RewardItem as received.
                                rewardedAdCallback.onUserEarnedReward(rewardItem);
                            });
                } catch (Throwable t) {
                    if (debug) {
                        Log.e(TAG, "Could not show Rewarded Ad", t);
                    }
                }
            } else {
                if (debug) {
                    Log.d(TAG, "The rewarded ad wasn't ready yet.");
                }

                // Covers a call before any load finished, after a failed load, or after the ad was
                // already dismissed or failed to show.
                AdError adError = new AdError(AdRequest.ERROR_CODE_NO_FILL, "No Ad was Available",
                        "");
                rewardedAdCallback.onAdFailedToShow(adError);
            }
        }
    }
}
