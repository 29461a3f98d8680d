/*
 * Bridges one Smaato BannerView to Google mediation. loadAd stores the load callback, builds and
 * configures the view with this object as its listener, and starts the load; the view's events
 * then come back here. A successful load hands the view to onSuccess and keeps the returned banner
 * callback, which later carries clicks and impressions. Failures and expiry go to the load
 * callback as AdError values. onDestroy detaches and destroys the view and clears all three
 * fields, after which the null-guarded listeners stop forwarding.
 */
package com.smaato.sdk.adapters.admob.banner;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.smaato.sdk.adapters.admob.SMAAdError;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.util.Objects;

public class SMAAdMobBannerViewAd implements BannerView.EventListener {

    private static final String TAG = SMAAdMobBannerViewAd.class.getSimpleName();
    BannerView bannerView;
    private MediationAdLoadCallback mediationAdLoadCallback;
    /**
     * Set only by notifyAdLoaded, so it stays null until a load succeeds and click or impression
     * events before then reach no one.
     */
    private MediationBannerAdCallback bannerAdCallback;

    public static void reportAdExpired(MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        // Expiry is reported as a load failure with the invalid-request code.
        mediationAdLoadCallback.onFailure(SMAAdError.createInvalidRequestError("Smaato banner ad expired."));
    }

    public static void reportLoadFailure(BannerError errorCode, String message, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        mediationAdLoadCallback.onFailure(createAdError(errorCode, message));
    }

    public static AdError createAdError(BannerError errorCode, String message) {
        // Maps Smaato banner errors to AdMob codes, for example NO_AD_AVAILABLE becomes
        // ERROR_CODE_NO_FILL; any constant not listed falls to ERROR_CODE_INTERNAL_ERROR.
        switch (errorCode) {
            case INVALID_REQUEST:
                return new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, message, SMAAdError.DOMAIN, null);
            case NETWORK_ERROR:
                return new AdError(AdRequest.ERROR_CODE_NETWORK_ERROR, message, SMAAdError.DOMAIN, null);
            case NO_AD_AVAILABLE:
                return new AdError(AdRequest.ERROR_CODE_NO_FILL, message, SMAAdError.DOMAIN, null);
            default:
                return new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, message, SMAAdError.DOMAIN, null);
        }
    }

    public static void notifyAdLoaded(SMAAdMobBannerViewAd mediationAdapter,
                                      BannerView bannerView,
                                      MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        // The lambda supplies the MediationBannerAd whose view is this bannerView, and the value
        // onSuccess returns is the callback used for later events.
        mediationAdapter.bannerAdCallback = mediationAdLoadCallback.onSuccess(() -> bannerView);
    }

    public void loadAd(String adSpaceId, BannerAdSize smaatoBannerAdSize, Context context, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        bannerView = new BannerView(context);
        // Auto reload is turned off so the view only loads when loadAd asks.
        bannerView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
        // Registered before the load starts so no load result is missed.
        bannerView.setEventListener(this);
        Log.d(TAG, "Load Smaato banner ad...");
        bannerView.setMediationAdapterVersion("20.3.0");
        Log.i("GoogleApiAvailability", "20.3.0");
        bannerView.setMediationNetworkSDKVersion("20.3.0");
        bannerView.setMediationNetworkName("SMAAdMobSmaatoBannerAdapter");
        bannerView.loadAd(adSpaceId, smaatoBannerAdSize);
    }

    // region EventListener methods #########################################################################

    @Override
    public void onAdClicked(BannerView bannerView2) {
        Log.d(TAG, "Smaato banner ad clicked.");

        // A click is also reported as leaving the application, each behind its own null check; the
        // impression comes from onAdImpression alone.
        Objects.onNotNull(bannerAdCallback, callback -> callback.reportAdClicked());
        Objects.onNotNull(bannerAdCallback, callback -> callback.onAdLeftApplication());
    }

    @Override
    public void onAdFailedToLoad(BannerView bannerView, BannerError errorCode) {
        String errorMessage = "Smaato banner ad failed to load. Error: " + errorCode.toString();
        Log.e(TAG, errorMessage);
        // Failures go to the load callback, not the banner callback, because no ad has been handed
        // over.
        Objects.onNotNull(mediationAdLoadCallback, callback -> reportLoadFailure(errorCode, errorMessage, callback));
    }

    @Override
    public void onAdImpression(BannerView bannerView) {
        Objects.onNotNull(bannerAdCallback, callback -> callback.reportAdImpression());
    }

    @Override
    public void onAdLoaded(BannerView bannerView) {
        Log.d(TAG, "Smaato banner ad loaded.");
        Objects.onNotNull(mediationAdLoadCallback, callback -> notifyAdLoaded(this, bannerView, callback));
    }

    @Override
    public void onAdTTLExpired(BannerView bannerView) {
        Log.d(TAG, "Smaato banner ad expired.");
        Objects.onNotNull(mediationAdLoadCallback, callback -> reportAdExpired(callback));
    }

    public void onDestroy() {
        if (bannerView != null) {
            // The listener is cleared before destroy so no event from the destroyed view reaches
            // this object.
            bannerView.setEventListener(null);
            bannerView.destroy();
        }
        // Nulling the callbacks turns any late listener call into a no-op through the onNotNull
        // guards.
        mediationAdLoadCallback = null;
        bannerAdCallback = null;
        bannerView = null;
    }
}
