/*
 * Loads one Ad Manager interstitial for a mediation request and then relays its lifecycle back to
 * the mediation layer. loadAd reads an ad unit id and a debug flag from a JSON server parameter,
 * fails fast when the id is empty, and otherwise starts an asynchronous load. On success the
 * loaded ad and the callback returned by onSuccess are stored in fields, and a full-screen content
 * callback forwards clicks, impressions, open, close and show failures to that callback. showAd,
 * called later with a context, displays the stored ad only when that context is an Activity.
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
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import org.json.JSONObject;

@SuppressLint("LongLogTag")
public class AnyManagerGAMCustomInterstitial implements MediationInterstitialAd {
    private final String TAG = "AnyManagerGAMCustomInterstitial";

    /**
     * Null until onAdLoaded stores the loaded ad, and set back to null on load failure; showAd
     * checks it before showing.
     */
    private AdManagerInterstitialAd mAdManagerInterstitialAd;
    /**
     * Set from the DBG key during loadAd; when false most event and error logs are suppressed,
     * though some listener failures are logged regardless.
     */
    public boolean debug = false;

    private final MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration;
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback;
    /**
     * Returned by onSuccess; every forwarded full-screen event goes through it.
     */
    private MediationInterstitialAdCallback interstitialAdCallback;

    @SuppressWarnings("WeakerAccess")
    public AnyManagerGAMCustomInterstitial(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        this.mediationInterstitialAdConfiguration = mediationInterstitialAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    /**
     * Treats null, the empty string and the literal text null in any letter case as no id, so NULL
     * is rejected just like an empty string.
     */
    private static boolean isEmptyAdId(@Nullable String adId) {
        return adId == null || adId.equalsIgnoreCase("null") || adId.length() == 0;
    }

    /**
     * Expects the server parameter to be JSON such as {"adID":"a1","DBG":"1"}, which yields adId
     * a1 and debug true. A DBG of "true" or "0" sets debug to false, and a missing DBG leaves the
     * current value. An empty or malformed parameter throws inside JSONObject, is logged, and
     * leaves adId empty, so the request ends in the Missing adId failure below.
     */
    public void loadAd() {
        String adId = "";
        String serverParameterString = mediationInterstitialAdConfiguration.getServerParameters().getString("parameter", "");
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
            // Reports failure synchronously with an invalid-request code and returns before any
            // network load is started.
            mediationAdLoadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing adId.", ""));
            return;
        }

        // Builds a plain request with no targeting or extras taken from the mediation
        // configuration.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(mediationInterstitialAdConfiguration.getContext(), adId, adRequest, new AdManagerInterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (debug) {
                    Log.e(TAG, "Ad failed to load with error: " + loadAdError);
                }

                try{
                    mAdManagerInterstitialAd = null;
                    // Forwards the SDK's own load error unchanged; a throw from the mediation
                    // callback is caught so it cannot escape the SDK's listener.
                    mediationAdLoadCallback.onFailure(loadAdError);
                } catch (Throwable t) {
                    if (debug) {
                        Log.e(TAG, "onAdFailedToLoad AdMob listener failed", t);
                    }
                }
            }

            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd adManagerInterstitialAd) {
                super.onAdLoaded(adManagerInterstitialAd);
                if (debug) {
                    Log.i(TAG, "onAdLoaded");
                }

                try{
                    // Stores the ad before calling onSuccess, so the field is set even when that
                    // call throws.
                    mAdManagerInterstitialAd = adManagerInterstitialAd;
                    interstitialAdCallback = mediationAdLoadCallback.onSuccess(AnyManagerGAMCustomInterstitial.this);
                } catch (Throwable t) {
                    if (debug) {
                        Log.e(TAG, "onAdLoaded AdMob listener failed", t);
                    }
                }

                // Forward full-screen events of the loaded ad to the mediation callback
                mAdManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {


                    // Each event below is relayed to interstitialAdCallback inside its own try
                    // block, so an exception in one mediation callback is logged and does not
                    // reach the SDK or block later events.
                    @Override public void onAdClicked() {
                        super.onAdClicked();

                        if (debug) {
                            Log.i(TAG, "onAdClicked");
                        }

                        try {
                            interstitialAdCallback.reportAdClicked();
                        } catch (Throwable t) {
                            if (debug) {
                                Log.e(TAG, "onAdClicked AdMob listener failed", t);
                            }
                        }
                    }

                    // Dismissal maps to onAdClosed and showing maps to onAdOpened, the mediation
                    // names for the same transitions.
                    @Override public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        if (debug) {
                            Log.i(TAG, "onAdDismissedFullScreenContent");
                        }

                        try {
                            interstitialAdCallback.onAdClosed();
                        } catch (Throwable t) {
                            Log.e(TAG, "onAdDismissedFullScreenContent AdMob listener failed", t);
                        }
                    }

                    @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        if (debug) {
                            Log.i(TAG, "onAdFailedToShow with error: " + adError);
                        }

                        try {
                            // Passes the SDK's show error through as is, with its original code
                            // and message.
                            interstitialAdCallback.onAdFailedToShow(adError);
                        } catch (Throwable t) {
                            Log.e(TAG, "onAdFailedToShowFullScreenContent AdMob listener failed", t);
                        }

                    }

                    @Override public void onAdImpression() {
                        super.onAdImpression();
                        if (debug) {
                            Log.i(TAG, "onAdImpression");
                        }

                        try {
                            interstitialAdCallback.reportAdImpression();
                        } catch (Throwable t) {
                            Log.e(TAG, "onAdImpression AdMob listener failed", t);
                        }

                    }

                    @Override public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        if (debug) {
                            Log.i(TAG, "onAdShowedFullScreenContent");
                        }

                        try {
                            interstitialAdCallback.onAdOpened();
                        } catch (Throwable t) {
                            Log.e(TAG, "onAdShowedFullScreenContent AdMob listener failed", t);
                        }

                    }
                });

            }
        });
    }

    /**
     * Shows only with an Activity context, since the loaded ad's show method takes an Activity.
     * With a non-Activity context it reports a show failure; with an Activity but no loaded ad it
     * does nothing beyond an optional debug log, so no mediation callback fires.
     */
    @Override public void showAd(@NonNull Context context) {

        if (context instanceof Activity) {

            if (mAdManagerInterstitialAd != null) {

                try {
                    // Show errors are caught here and logged only when debug is on; the
                    // full-screen callback separately reports failures the SDK raises.
                    mAdManagerInterstitialAd.show((Activity) context);
                    if (debug) {
                        Log.i(TAG, "Ad will show now");
                    }
                } catch (Throwable t) {
                    if (debug) {
                        Log.e(TAG, "Could not show Interstitial Ad", t);
                    }
                }
            } else {
                if (debug) {
                    Log.d(TAG, "The interstitial ad wasn't ready yet.");
                }
            }

        } else {
            interstitialAdCallback.onAdFailedToShow(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "No Activity Context", ""));
        }
    }

}
