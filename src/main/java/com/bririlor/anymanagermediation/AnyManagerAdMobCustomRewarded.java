/*
 * Loads a rewarded ad with RewardedAd.load for a mediation request and implements
 * MediationRewardedAd so the mediation layer can show it later. loadAd parses the same JSON server
 * parameter ("adID", "DBG") as the native adapter and fails at once without an ID. On load it
 * hands this object to onSuccess, keeping the returned MediationRewardedAdCallback and the
 * RewardedAd in fields. A FullScreenContentCallback then forwards click, dismiss, show-failure,
 * impression and show events to that callback, and clears mRewardedAd when the ad is dismissed or
 * fails to show. showAd runs after a load, needs an Activity context, and passes the earned reward
 * on.
 */
package com.bririlor.anymanagermediation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONObject;

/**
 * The tag is longer than the 23 characters Android lint allows for log tags, so that warning is
 * suppressed.
 */
@SuppressLint("LongLogTag")
public class AnyManagerAdMobCustomRewarded implements MediationRewardedAd {
    private final String TAG = "AnyManagerAdMobCustomRewarded";
    /**
     * False by default and set by loadAd from "DBG"; it gates most logs but not the parse error,
     * the missing-ID error or the reward message.
     */
    public boolean debug = false;

    private final MediationRewardedAdConfiguration mediationRewardedAdConfiguration;
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback;

    /**
     * Assigned in onAdLoaded from onSuccess; showAd and every full-screen handler report through
     * it.
     */
    private MediationRewardedAdCallback rewardedAdCallback;
    /**
     * Set on load and cleared on load failure, dismissal or show failure; showAd treats null as no
     * fill.
     */
    private RewardedAd mRewardedAd;
    /**
     * Shared by onAdImpression and onAdShowedFullScreenContent and only ever set to true here, so
     * each instance reports at most one impression.
     */
    private boolean impressionReported = false;

    public AnyManagerAdMobCustomRewarded(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
                                    @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {

        this.mediationRewardedAdConfiguration = mediationRewardedAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    public void loadAd() {
        // A missing key yields the empty default; parsing and the "DBG" rule match the native
        // adapter: only "1" turns debug on, and an absent key leaves it unchanged.
        String serverParameter = mediationRewardedAdConfiguration.getServerParameters().getString("parameter", "");
        String adId = "";
        if(!AnyManagerAdMobCustomEvent.isEmptyString(serverParameter)) {
            try {
                JSONObject jsonObject = new JSONObject(serverParameter);
                adId = jsonObject.optString("adID", "");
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

        // Reached with an empty ID when "adID" is absent or the JSON failed to parse; it reports
        // ERROR_CODE_INVALID_REQUEST and returns before loading.
        if (AnyManagerAdMobCustomEvent.isEmptyString(adId)) {
            Log.e(TAG, "Missing adId.");
            mediationAdLoadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing adId.", ""));
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: the outcome arrives in onAdFailedToLoad or onAdLoaded below.
        RewardedAd.load(mediationRewardedAdConfiguration.getContext(), adId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                if (debug) {
                    Log.e(TAG, "Ad failed to load with error: " + adError);
                }
                try {
                    // Clearing the field makes a later showAd report no fill and not show an ad
                    // from a previous load.
                    mRewardedAd = null;
                    mediationAdLoadCallback.onFailure(adError);
                } catch (Throwable throwable) {
                    if (debug) {
                        Log.e(TAG, "onAdFailedToLoad GAM listener failed", throwable);
                    }
                }
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                // Ad successfully loaded.
                if (debug) {
                    Log.i(TAG, "AdMob Ad was loaded.");
                }
                try {
                    // onSuccess receives this adapter, so the mediation layer later calls showAd
                    // on it; the callback it returns is stored for the full-screen events.
                    rewardedAdCallback = mediationAdLoadCallback.onSuccess(AnyManagerAdMobCustomRewarded.this);
                    mRewardedAd = rewardedAd;
                } catch (Throwable e) {
                    if (debug) {
                        Log.e(TAG, "onAdLoaded GAM listener failed", e);
                    }
                }
                 // Registered on each loaded ad so that all of its full-screen events reach
                 // rewardedAdCallback.
                 mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        if (debug) {
                            Log.i(TAG, "Ad was clicked.");
                        }
                        try {
                            rewardedAdCallback.reportAdClicked();
                        } catch (Throwable e) {
                            if (debug) {
                                Log.e(TAG, "onAdClicked GAM listener failed", e);
                            }
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        if (debug) {
                            Log.i(TAG, "Ad dismissed fullscreen content.");
                        }
                        try {
                            // Dropping the reference marks the ad as used, so a second showAd
                            // without a new load reports no fill.
                            mRewardedAd = null;
                            rewardedAdCallback.onAdClosed();
                        } catch (Throwable e) {
                            if (debug) {
                                Log.e(TAG, "onAdDismissedFullScreenContent GAM listener failed", e);
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when ad fails to show.
                        if (debug) {
                            Log.e(TAG, "Ad failed to show fullscreen content with error: " + adError);
                        }
                        try {
                            // As on dismissal, the failed ad is dropped so it cannot be shown
                            // again.
                            mRewardedAd = null;
                            rewardedAdCallback.onAdFailedToShow(adError);
                        } catch (Throwable e) {
                            if (debug) {
                                Log.e(TAG, "onAdFailedToShowFullScreenContent GAM listener failed", e);
                            }
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        if (debug) {
                            Log.i(TAG, "Ad recorded an impression.");
                        }
                        try {
                            // Whichever of this handler and onAdShowedFullScreenContent runs first
                            // reports the impression. Example: the show event reports and sets the
                            // flag, so a later onAdImpression skips it.
                            if (!impressionReported) {
                                impressionReported = true;
                                rewardedAdCallback.reportAdImpression();
                            }
                        } catch (Throwable e) {
                            if (debug) {
                                Log.e(TAG, "onAdImpression GAM listener failed", e);
                            }
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        if (debug) {
                            Log.i(TAG, "Ad shown fullscreen content.");
                        }
                        try {
                            // Each mediation call has its own try block, so an exception in
                            // onAdOpened still lets onVideoStart and the impression report run.
                            rewardedAdCallback.onAdOpened();
                        } catch (Throwable e) {
                            if (debug) {
                                Log.e(TAG, "onAdOpened GAM listener failed", e);
                            }
                        }

                        try {
                            rewardedAdCallback.onVideoStart();
                        } catch (Throwable e) {
                            if (debug) {
                                Log.e(TAG, "onVideoStart GAM listener failed", e);
                            }
                        }

                        // Call impression
                        try {
                            // An impression is reported here on show, unless onAdImpression
                            // has already reported one.
                            if (!impressionReported) {
                                impressionReported = true;
                                rewardedAdCallback.reportAdImpression();
                            }
                        } catch (Throwable e) {
                            if (debug) {
                                Log.e(TAG, "reportAdImpression GAM listener failed", e);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showAd(@NonNull Context context) {
        // RewardedAd.show needs an Activity, so any other context is reported as a show failure
        // without touching the loaded ad.
        if (!(context instanceof Activity)) {
            rewardedAdCallback.onAdFailedToShow(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "No Activity Context", ""));
        } else {
            if (mRewardedAd != null) {
                try {
                    // The reward listener passes the SDK's RewardItem unchanged to
                    // onUserEarnedReward; its log line is not gated by debug.
                    mRewardedAd.show((Activity) context, rewardItem -> {
                        // Handle the reward.
                        Log.d(TAG, "The user earned the reward.");
                        int rewardAmount = rewardItem.getAmount();
                        String rewardType = rewardItem.getType();
                        rewardedAdCallback.onUserEarnedReward(rewardItem);
                    });
                } catch (Throwable e ){
                    if (debug) {
                        Log.e(TAG, "Could not show Rewarded Ad", e);
                    }
                }
            } else {
                if (debug) {
                    Log.d(TAG, "The rewarded ad wasn't ready yet.");
                }
                // Reached before any load has succeeded, or after the ad was dismissed or failed
                // to show, and reported as ERROR_CODE_NO_FILL.
                rewardedAdCallback.onAdFailedToShow(new AdError(AdRequest.ERROR_CODE_NO_FILL, "No Ad was Available", ""));
            }
        }
    }
}
