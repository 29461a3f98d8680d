/*
 * Bridges a Smaato interstitial load to Google mediation. loadAd stores the load callback, sets
 * mediation metadata through static InterstitialBase setters and starts Interstitial.loadAd with
 * this object as listener. When Smaato reports a loaded InterstitialAd, onSuccess receives a show
 * action and returns the interstitial callback that later carries clicks, opens, closes and
 * impressions. Both kinds of failure, plus expiry, become AdError values on the load callback.
 * onDestroy clears both callbacks so later events are ignored.
 */
package com.smaato.sdk.adapters.admob.interstitial;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.smaato.sdk.adapters.admob.SMAAdError;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialBase;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

public class SMAAdMobInterstitialAd implements EventListener {

    private static final String TAG = SMAAdMobInterstitialAd.class.getSimpleName();
    /**
     * Null until notifyAdLoaded stores the value returned by onSuccess, so lifecycle events before
     * that are dropped.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;
    private MediationAdLoadCallback mediationAdLoadCallback;

    public static void reportAdExpired(MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        mediationAdLoadCallback.onFailure(SMAAdError.createInvalidRequestError("Smaato interstitial ad expired."));
    }

    public static void notifyAdError(SMAAdMobInterstitialAd smaAdMobInterstitialAd, InterstitialError errorCode, String message, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        // The static helpers receive the adapter instance because create is a private instance
        // method.
        callback.onFailure(smaAdMobInterstitialAd.create(errorCode, message));
    }

    private AdError create(InterstitialError errorCode, String message) {
        // AD_UNLOADED shares INTERNAL_ERROR's code, and any unlisted constant falls to
        // ERROR_CODE_NO_FILL, unlike the banner mapping, which defaults to an internal error.
        switch (errorCode) {
            case INTERNAL_ERROR:
                return new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, message, SMAAdError.DOMAIN, null);
            case INVALID_REQUEST:
                return new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, message, SMAAdError.DOMAIN, null);
            case NETWORK_ERROR:
                return new AdError(AdRequest.ERROR_CODE_NETWORK_ERROR, message, SMAAdError.DOMAIN, null);
            case NO_AD_AVAILABLE:
                return new AdError(AdRequest.ERROR_CODE_NO_FILL, message, SMAAdError.DOMAIN, null);
            case AD_UNLOADED:
                return new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, message, SMAAdError.DOMAIN, null);
            default:
                return new AdError(AdRequest.ERROR_CODE_NO_FILL, message, SMAAdError.DOMAIN, null);
        }
    }

    public static void notifyAdLoaded(SMAAdMobInterstitialAd smaAdMobInterstitialAd,
                                      InterstitialAd interstitialAd,
                                      MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        // The lambda is the MediationInterstitialAd's show action; it captures interstitialAd as a
        // parameter and reads the stored interstitial callback only when a show fails.
        smaAdMobInterstitialAd.mediationInterstitialAdCallback = mediationAdLoadCallback.onSuccess(context -> {
            // Showing needs an Activity; given any other Context, such as an application context,
            // it logs and reports an invalid-request failure on the interstitial callback instead
            // of showing.
            if (context instanceof Activity) {
                interstitialAd.showAd((Activity) context);
            } else {
                Log.e(TAG, "Failed to show Smaato Interstitial ad due to not initialised interstitialAd and/or activity objects");
                Objects.onNotNull(smaAdMobInterstitialAd.mediationInterstitialAdCallback, callback -> callback.onAdFailedToShow(SMAAdError.createInvalidRequestError("Failed to show Smaato Interstitial ad due to not initialised interstitialAd and/or activity objects")));
            }
        });
    }

    public static void notifyRequestFailed(SMAAdMobInterstitialAd smaAdMobInterstitialAd, InterstitialRequestError requestError, String message, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        // A request error is reduced to its InterstitialError so it goes through the same mapping
        // as onAdError.
        callback.onFailure(smaAdMobInterstitialAd.create(requestError.getInterstitialError(), message));
    }

    public void loadAd(String adSpaceId, String userId, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        Log.d(TAG, "Load Smaato interstitial ad...");
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        // These are static calls, so the metadata is set on the class and shared by every load,
        // not held by this object.
        InterstitialBase.setMediationAdapterVersion("20.3.0");
        InterstitialBase.setMediationNetworkSDKVersion("20.3.0");
        InterstitialBase.setMediationNetworkName("SMAAdMobSmaatoInterstitialAdapter");
        // Passing this makes the Smaato SDK report results to the listener methods below.
        Interstitial.loadAd(adSpaceId, this);
    }

    // region EventListener methods #########################################################################

    @Override
    public void onAdClicked(InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad clicked.");

        Objects.onNotNull(mediationInterstitialAdCallback, callback -> callback.reportAdClicked());
    }

    @Override
    public void onAdClosed(InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad closed.");

        Objects.onNotNull(mediationInterstitialAdCallback, callback -> callback.onAdClosed());
    }

    @Override
    public void onAdError(InterstitialAd interstitialAd, InterstitialError interstitialError) {
        String message = "Smaato interstitial ad failed to load. Error: " + interstitialError.toString();
        Log.d(TAG, message);
        // Routed to the load callback through notifyAdError, with the code chosen by create.
        Objects.onNotNull(mediationAdLoadCallback, callback -> notifyAdError(this, interstitialError, message, callback));
    }

    @Override
    public void onAdFailedToLoad(InterstitialRequestError interstitialRequestError) {
        String message = "Smaato interstitial ad failed to load. Error: " + interstitialRequestError.getInterstitialError().toString();
        Log.d(TAG, message);
        Objects.onNotNull(mediationAdLoadCallback, callback -> notifyRequestFailed(this, interstitialRequestError, message, callback));
    }

    @Override
    public void onAdImpression(InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad impressed.");
        Objects.onNotNull(mediationInterstitialAdCallback, callback -> callback.reportAdImpression());
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad loaded.");
        // Only the load callback is needed here; the returned interstitial callback is stored
        // inside notifyAdLoaded.
        Objects.onNotNull(mediationAdLoadCallback, callback -> notifyAdLoaded(this, interstitialAd, callback));
    }

    @Override
    public void onAdOpened(InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad opened.");
        Objects.onNotNull(mediationInterstitialAdCallback, callback -> callback.onAdOpened());
    }

    @Override
    public void onAdTTLExpired(InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad expired.");
        // Expiry becomes a load failure with the invalid-request code.
        Objects.onNotNull(mediationAdLoadCallback, callback -> reportAdExpired(callback));
    }

    public void onDestroy() {
        // Clears only the two callbacks; this class keeps no reference to the InterstitialAd, so
        // guarded events after this are dropped.
        mediationAdLoadCallback = null;
        mediationInterstitialAdCallback = null;
    }
}
