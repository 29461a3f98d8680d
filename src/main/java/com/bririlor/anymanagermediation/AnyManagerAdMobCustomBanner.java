/*
 * Loads one banner through an AdView for the mediation SDK and passes the AdView's events back to
 * it. The ad unit id and an optional debug switch come from a JSON string in the server parameter
 * "parameter"; with no usable id the load fails at once. The class is the AdView's own AdListener,
 * so the AdView's callbacks arrive here. onAdLoaded hands this object to onSuccess and keeps the
 * event callback that call returns. Later click, open, close and impression events go through that
 * callback, and load errors go to onFailure.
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import org.json.JSONObject;

/**
 * LongLogTag is suppressed because the 27-character tag is longer than the 23-character limit that
 * lint applies to Android log tags.
 */
@SuppressLint("LongLogTag")
public class AnyManagerAdMobCustomBanner extends AdListener implements MediationBannerAd {
    private final String TAG = "AnyManagerAdMobCustomBanner";
    private final MediationBannerAdConfiguration mediationBannerAdConfiguration;
    /**
     * Created by loadAd once an ad unit id is found, and returned by getView as it is.
     */
    private AdView mAdView;
    /**
     * Set from the value onSuccess returns in onAdLoaded; it stays null if the load fails or
     * onSuccess throws.
     */
    @Nullable private MediationBannerAdCallback bannerAdCallback;
    @NonNull private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    public boolean debug = false;

    public AnyManagerAdMobCustomBanner(@NonNull MediationBannerAdConfiguration anyManagerMediationConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> anyManagerMediationAdLoadCallback) {
        this.mediationBannerAdConfiguration = anyManagerMediationConfiguration;
        this.mediationAdLoadCallback = anyManagerMediationAdLoadCallback;
    }

    @Override
    @NonNull
    public View getView() {
        return this.mAdView;
    }

    /**
     * Expects the server parameter to hold a JSON object such as {"adID":"<unit id>","DBG":"1"}; a
     * missing "adID" key reads as the empty default.
     */
    public void loadAd() {
        // Keeps the current debug flag unless the server parameter sets "DBG"
        boolean useDebug = this.debug;
        String adUnitId = "";
        String customParameter = mediationBannerAdConfiguration.getServerParameters().getString("parameter", "");
        if (!AnyManagerAdMobCustomEvent.isEmptyString(customParameter)) {
            try {
                JSONObject entryMap = new JSONObject(customParameter);
                adUnitId = entryMap.optString("adID","");
                // Only the exact string "1" turns debug on. "0", "true" or an empty value all turn
                // it off, and without the key the earlier flag stays.
                if (entryMap.has("DBG")) {
                    String value = entryMap.optString("DBG","");
                    if (value.equals("1")) {
                        useDebug = true;
                    } else {
                        useDebug = false;
                    }
                }
            } catch (Throwable e) {
                // The JSONObject constructor is the step that throws on bad JSON, so adUnitId is
                // still empty here and the load ends in the missing-adId failure below.
                Log.e(this.TAG, "Could not parse malformed JSON: " + customParameter, e);
            }
        }

        this.debug = useDebug;
        // isEmptyString also treats the literal text "null" in any letter case as empty, so
        // {"adID":"null"} fails here too.
        if (AnyManagerAdMobCustomEvent.isEmptyString(adUnitId)) {
            Log.e(this.TAG, "Missing adId.");
            this.mediationAdLoadCallback.onFailure(new AdError(1, "Missing adId.", ""));
        } else {
            // Any exception while reading the size or context, building the AdView or starting the
            // request goes to the load callback under the single message "AdSize Error".
            try {
                AdSize adSize = this.mediationBannerAdConfiguration.getAdSize();
                this.mAdView = new AdView(this.mediationBannerAdConfiguration.getContext());
                this.mAdView.setAdUnitId(adUnitId);
                this.mAdView.setAdSize(adSize);
                // Registering this object as the listener is what routes the AdView's events into
                // the overrides below.
                this.mAdView.setAdListener(this);
                AdRequest adRequest = (new AdRequest.Builder()).build();
                this.mAdView.loadAd(adRequest);
            } catch (Throwable ex) {
                this.mediationAdLoadCallback.onFailure(new AdError(1, "AdSize Error", ""));
            }
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (this.debug) {
            Log.i(this.TAG, "onAdClicked");
        }
        // These events can arrive before onAdLoaded has stored the callback; then they are dropped.
        if (this.bannerAdCallback != null) {
            try {
                this.bannerAdCallback.reportAdClicked();
            } catch (Throwable e) {
                if (this.debug) {
                    Log.e(this.TAG, "onAdClicked GAM listener failed", e);
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (this.debug) {
            Log.i(TAG, "onAdClosed");
        }
        if (this.bannerAdCallback != null) {
            try {
                this.bannerAdCallback.onAdClosed();
            } catch (Throwable e) {
                if (this.debug) {
                    Log.e(this.TAG, "onAdClose GAM callback failed", e);
                }
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError e) {
        super.onAdFailedToLoad(e);
        if (this.debug) {
            Log.i(this.TAG, "Ad Failed to Load with error: " + e);
        }
        try {
            // LoadAdError extends AdError, so the SDK's error reaches onFailure unchanged, with
            // its code and message.
            this.mediationAdLoadCallback.onFailure(e);
        } catch (Throwable callbackError) {
            if (this.debug) {
                Log.e(this.TAG, "onError GAM listener failed", callbackError);
            }
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (this.debug) {
            Log.i(this.TAG, "onAdImpression");
        }
        if (this.bannerAdCallback != null) {
            try {
                this.bannerAdCallback.reportAdImpression();
            } catch (Throwable e) {
                if (this.debug) {
                    Log.e(this.TAG, "reportAdImpression GAM callback failed", e);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (this.debug) {
            Log.i(TAG, "onAdLoaded");
        }
        try {
            // onSuccess hands this banner, and so its view, to the mediation SDK. The callback it
            // returns is what the event methods forward to, so if this call throws they all stay
            // silent.
            this.bannerAdCallback = AnyManagerAdMobCustomBanner.this.mediationAdLoadCallback.onSuccess(AnyManagerAdMobCustomBanner.this);
        } catch (Throwable e) {
            if (this.debug) {
                Log.i(this.TAG, "Banner Ad Loaded GAM callback failed");
            }
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (this.debug) {
            Log.i(TAG, "onAdOpened");
        }
        if (this.bannerAdCallback != null) {
            try {
                this.bannerAdCallback.onAdOpened();
            } catch (Throwable e) {
                if (this.debug) {
                    Log.e(this.TAG, "onAdOpen GAM listener failed", e);
                }
            }
        }
    }
}
