/*
 * Loads one full-screen interstitial through InterstitialAd.load and fits it to the mediation
 * SDK's interstitial contract. loadAd reads the ad unit id and the debug switch from the same JSON
 * server parameter as the banner, then starts the asynchronous load with an anonymous callback. On
 * success that callback keeps the loaded ad and passes this object to onSuccess to get the event
 * callback. It then attaches a FullScreenContentCallback that maps clicks, impressions, showing,
 * dismissal and show failures onto that event callback. showAd later shows the kept ad on an
 * Activity.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import org.json.JSONObject;

/**
 * LongLogTag is suppressed because the 33-character tag is longer than the 23-character limit that
 * lint applies to Android log tags.
 */
@SuppressLint("LongLogTag")
public class AnyManagerAdMobCustomInterstitial implements MediationInterstitialAd {
    private final String TAG = "AnyManagerAdMobCustomInterstitial";
    private final MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration;
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback;
    /**
     * Set in onAdLoaded, cleared to null on a load failure, and read by showAd, which only logs
     * while it is null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Obtained from onSuccess in onAdLoaded. Every full-screen event, and the non-Activity case of
     * showAd, is passed on through it.
     */
    private MediationInterstitialAdCallback interstitialAdCallback;
    public boolean debug = false;

    public AnyManagerAdMobCustomInterstitial(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        this.mediationInterstitialAdConfiguration = mediationInterstitialAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    /**
     * Parsing matches the banner's. Only "DBG" equal to "1" turns debug on, and a missing, "null"
     * or unparsable ad unit id fails the load at once without starting any request.
     */
    public void loadAd() {
        // Keeps the current debug flag unless the server parameter sets "DBG"
        boolean useDebug = this.debug;
        String adUnitId = "";
        String customParameter = this.mediationInterstitialAdConfiguration.getServerParameters().getString("parameter", "");
        if (!AnyManagerAdMobCustomEvent.isEmptyString(customParameter)) {
            try {
                JSONObject entryMap = new JSONObject(customParameter);
                adUnitId = entryMap.optString("adID","");
                if (entryMap.has("DBG")) {
                    String value = entryMap.optString("DBG","");
                    if (value.equals("1")) {
                        useDebug = true;
                    } else {
                        useDebug = false;
                    }
                }
            } catch (Throwable e) {
                Log.e(this.TAG, "Could not parse malformed JSON: " + customParameter, e);
            }
        }

        this.debug = useDebug;

        if (AnyManagerAdMobCustomEvent.isEmptyString(adUnitId)) {
            Log.e(TAG, "Missing adId.");
            this.mediationAdLoadCallback.onFailure(new AdError(1, "Missing adId.", ""));
        } else {
            // A request with default settings; of the mediation configuration, only the context
            // and the parsed ad unit id reach the load.
            AdRequest adRequest = new AdRequest.Builder().build();
            // The anonymous callback reaches the outer fields through
            // AnyManagerAdMobCustomInterstitial.this and runs when the asynchronous load
            // completes.
            InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
                public void onAdFailedToLoad(@NonNull LoadAdError e) {
                    super.onAdFailedToLoad(e);
                    if (AnyManagerAdMobCustomInterstitial.this.debug) {
                        Log.e(AnyManagerAdMobCustomInterstitial.this.TAG, "Ad failed to load with error: " + e);
                    }

                    try {
                        // The field is cleared before onFailure, so showAd finds no ad after a
                        // failed load.
                        AnyManagerAdMobCustomInterstitial.this.mInterstitialAd = null;
                        AnyManagerAdMobCustomInterstitial.this.mediationAdLoadCallback.onFailure(e);
                    } catch (Throwable callbackError) {
                        if (AnyManagerAdMobCustomInterstitial.this.debug) {
                            Log.e(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdFailedToLoad GAM listener failed", callbackError);
                        }
                    }

                }

                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    if (AnyManagerAdMobCustomInterstitial.this.debug) {
                        Log.i(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdLoaded");
                    }

                    try {
                        // The ad is stored before onSuccess, so a showAd call that follows from
                        // that success already finds it.
                        AnyManagerAdMobCustomInterstitial.this.mInterstitialAd = interstitialAd;
                        AnyManagerAdMobCustomInterstitial.this.interstitialAdCallback = AnyManagerAdMobCustomInterstitial.this.mediationAdLoadCallback.onSuccess(AnyManagerAdMobCustomInterstitial.this);
                    } catch (Throwable e) {
                        if (AnyManagerAdMobCustomInterstitial.this.debug) {
                            Log.e(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdLoaded GAM listener failed", e);
                        }
                    }

                    // The content callback is attached after onSuccess and outside its try, so it
                    // is set even if onSuccess threw. Each override below maps one SDK event to
                    // one mediation callback method; for example, dismissal maps to onAdClosed and
                    // showing maps to onAdOpened.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        public void onAdClicked() {
                            super.onAdClicked();
                            if (AnyManagerAdMobCustomInterstitial.this.debug) {
                                Log.i(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdClicked");
                            }

                            try {
                                // Clicks become reportAdClicked. Unlike the handlers below, a
                                // failure here is logged only in debug mode.
                                AnyManagerAdMobCustomInterstitial.this.interstitialAdCallback.reportAdClicked();
                            } catch (Throwable e) {
                                if (AnyManagerAdMobCustomInterstitial.this.debug) {
                                    Log.e(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdClicked GAM listener failed", e);
                                }
                            }

                        }

                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            if (AnyManagerAdMobCustomInterstitial.this.debug) {
                                Log.i(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdDismissedFullScreenContent");
                            }

                            try {
                                // Dismissal is reported as a close. From this handler on, failures
                                // are logged even with debug off.
                                AnyManagerAdMobCustomInterstitial.this.interstitialAdCallback.onAdClosed();
                            } catch (Throwable e) {
                                Log.e(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdDismissedFullScreenContent GAM listener failed", e);
                            }

                        }

                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            if (AnyManagerAdMobCustomInterstitial.this.debug) {
                                Log.i(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdFailedToShow with error: " + adError);
                            }

                            try {
                                // The show-time AdError is passed through unchanged.
                                AnyManagerAdMobCustomInterstitial.this.interstitialAdCallback.onAdFailedToShow(adError);
                            } catch (Throwable e) {
                                Log.e(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdFailedToShowFullScreenContent GAM listener failed", e);
                            }

                        }

                        public void onAdImpression() {
                            super.onAdImpression();
                            if (AnyManagerAdMobCustomInterstitial.this.debug) {
                                Log.i(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdImpression");
                            }

                            try {
                                AnyManagerAdMobCustomInterstitial.this.interstitialAdCallback.reportAdImpression();
                            } catch (Throwable e) {
                                Log.e(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdImpression GAM listener failed", e);
                            }

                        }

                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            if (AnyManagerAdMobCustomInterstitial.this.debug) {
                                Log.i(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdShowedFullScreenContent");
                            }

                            try {
                                AnyManagerAdMobCustomInterstitial.this.interstitialAdCallback.onAdOpened();
                            } catch (Throwable e) {
                                Log.e(AnyManagerAdMobCustomInterstitial.this.TAG, "onAdShowedFullScreenContent GAM listener failed", e);
                            }

                        }
                    });
                }
            };
            // Loads with the configuration's context; the result arrives through adLoadCallback,
            // not as a return value.
            InterstitialAd.load(this.mediationInterstitialAdConfiguration.getContext(), adUnitId, adRequest, adLoadCallback);
        }
    }

    /**
     * An Activity is needed because InterstitialAd.show takes one. Any other Context is reported
     * to the event callback as a show failure instead.
     */
    @Override
    public void showAd(@NonNull Context context) {
        if (context instanceof Activity) {
            if (this.mInterstitialAd != null) {
                try {
                    // Exceptions thrown here are logged only in debug mode and are not passed to
                    // onAdFailedToShow. Failures that the SDK itself detects arrive through
                    // onAdFailedToShowFullScreenContent.
                    this.mInterstitialAd.show((Activity)context);
                    if (this.debug) {
                        Log.i(this.TAG, "Ad will show now");
                    }
                } catch (Throwable e) {
                    if (this.debug) {
                        Log.e(this.TAG, "Could not show Interstitial Ad", e);
                    }
                }
            } else if (this.debug) {
                // With no loaded ad, the call returns with nothing done apart from this debug log.
                Log.d(this.TAG, "The interstitial ad wasn't ready yet.");
            }
        } else {
            this.interstitialAdCallback.onAdFailedToShow(new AdError(1, "No Activity Context", ""));
        }

    }
}
