/*
 * Loads an Ad Manager banner for a mediation request, acting both as the MediationBannerAd that
 * supplies the view and as the AdListener attached to that view. loadAd parses "adID" and "DBG"
 * from the JSON server parameter, creates an AdManagerAdView with the configuration's context and
 * size, registers this object as its listener and starts the load. onAdLoaded hands this object to
 * onSuccess and keeps the returned MediationBannerAdCallback. The click, close, impression and
 * open handlers forward to that callback only once it is set, while load failures go to the load
 * callback.
 */
package com.bririlor.anymanagermediation;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import org.json.JSONObject;

/**
 * The tag is longer than the 23 characters Android lint allows for log tags, so that warning is
 * suppressed.
 */
@SuppressLint("LongLogTag")
public class AnyManagerGAMCustomBanner extends AdListener implements MediationBannerAd {
    private final String TAG = "AnyManagerGAMCustomBanner";
    public boolean debug = false;

    /**
     * Created in loadAd and returned by getView.
     */
    private AdManagerAdView adView;
    @NonNull
    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    private final MediationBannerAdConfiguration mediationBannerAdConfiguration;
    @Nullable
    private MediationBannerAdCallback bannerAdCallback;

    public AnyManagerGAMCustomBanner(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
                                  @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        this.mediationBannerAdConfiguration = mediationBannerAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    /**
     * Treats null, the empty string and the text "null" in any letter case as missing; optString
     * returns "null" for {"adID":null}, so that case also fails.
     */
    private static boolean isEmptyAdId(@Nullable String adId) {
        return adId == null || adId.equalsIgnoreCase("null") || adId.length() == 0;
    }

    /**
     * Returns the view built in loadAd; onSuccess, which hands this object to mediation, is called
     * only from onAdLoaded, after the view exists.
     */
    @Override
    @NonNull
    public View getView() {
        return adView;
    }

    public void loadAd() {
        String serverParameter = mediationBannerAdConfiguration.getServerParameters().getString("parameter", "");
        String adId = "";
        // Only null is skipped here: an empty string goes to the parser, which throws and is
        // logged, leaving adId empty so the check below fails.
        if(serverParameter != null) {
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

        // Reports ERROR_CODE_INVALID_REQUEST and returns before any view is created.
        if (isEmptyAdId(adId)) {
            Log.e(TAG, "Missing adId.");
            mediationAdLoadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing adId.", ""));
            return;
        }

        // Any exception while building, sizing or loading the view is reported as
        // ERROR_CODE_INVALID_REQUEST with the message "AdSize Error".
        try {
            AdSize adSize = mediationBannerAdConfiguration.getAdSize();
            adView = new AdManagerAdView(mediationBannerAdConfiguration.getContext());
            adView.setAdUnitId(adId);
            adView.setAdSizes(adSize);
            // This object receives the view's load and interaction events through the AdListener
            // overrides below.
            adView.setAdListener(this);
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Throwable e) {
            mediationAdLoadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "AdSize Error", ""));
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (debug) {
            Log.i(TAG, "onAdClicked");
        }
        // The callback exists only after onAdLoaded has run onSuccess, so events that arrive
        // earlier are logged but not forwarded.
        if (bannerAdCallback != null) {
            try {
                bannerAdCallback.reportAdClicked();
            } catch (Throwable e) {
                if (debug) {
                    Log.e(TAG, "onAdClicked AdMob listener failed", e);
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (debug) {
            Log.i(TAG, "onAdClosed");
        }

        if (bannerAdCallback != null) {
            try {
                bannerAdCallback.onAdClosed();
            } catch (Throwable e) {
                if (debug) {
                    Log.e(TAG, "onAdClose AdMob callback failed", e);
                }
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        if (debug) {
            Log.i(TAG, "Ad Failed to Load with error: " + loadAdError);
        }
        try {
            // The SDK's LoadAdError is passed on unchanged, and bannerAdCallback stays null.
            mediationAdLoadCallback.onFailure(loadAdError);
        } catch (Throwable e) {
            if (debug) {
                Log.e(TAG, "onError AdMob listener failed", e);
            }
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (debug) {
            Log.i(TAG, "onAdImpression");
        }
        if (bannerAdCallback != null) {
            try {
                bannerAdCallback.reportAdImpression();
            } catch (Throwable e) {
                if (debug) {
                    Log.e(TAG, "reportAdImpression callback failed", e);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (debug) {
            Log.i(TAG, "onAdLoaded");
        }
        try {
            // Storing the returned callback turns on forwarding in the click, close, impression
            // and open handlers.
            bannerAdCallback = mediationAdLoadCallback.onSuccess(this);
        } catch (Throwable e) {
            if (debug) {
                Log.i(TAG, "Banner Ad Loaded callback failed");
            }
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (debug) {
            Log.i(TAG, "onAdOpened");
        }
        if (bannerAdCallback != null) {
            try {
                bannerAdCallback.onAdOpened();
            } catch (Throwable e) {
                if (debug) {
                    Log.e(TAG, "onAdOpen AdMob listener failed", e);
                }
            }
        }
    }
}
