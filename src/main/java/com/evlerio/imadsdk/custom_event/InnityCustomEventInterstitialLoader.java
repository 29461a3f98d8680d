/*
 * Loads and shows an Engage interstitial through the Google Mobile Ads MediationInterstitialAd
 * flow. loadAd parses the ids, sizes the available area to the display, and loads the zone with
 * this object as the callback. adReady stores the unit and reports success, which returns the
 * callback used for closing. showAd publishes the unit in the static interstitialAd and launches
 * InnityInterstitialActivity, which reads it and registers in interstitialCallback. adDidUnload
 * tears everything down. So showAd must follow adReady, and the statics hold at most one
 * interstitial across all loader instances.
 */
package com.evlerio.imadsdk.custom_event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.WindowManager;

import com.evlerio.imadsdk.core.ad.AdUnit;
import com.evlerio.imadsdk.core.sdk.IMAdSdkBuilder;
import com.evlerio.imadsdk.engage.EngageAdConfiguration;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.evlerio.imadsdk.engage.ad.EngageAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

import com.evlerio.imadsdk.common.util.Logger;
import com.evlerio.imadsdk.common.util.ScreenUtils;

public class InnityCustomEventInterstitialLoader extends InnityCustomEventBase implements MediationInterstitialAd {

    private static final String TAG = "[IMAd SDK]";
    private static final String AD_CLASS_NAME = "com.evlerio.imadsdk.CustomEventInterstitial";

    /**
     * These statics are the hand-off to InnityInterstitialActivity. interstitialAd is set in
     * showAd, read in the activity's onCreate, and cleared in adDidUnload.
     */
    public static EngageAd interstitialAd;
    public static InterstitialCallback interstitialCallback;

    private final MediationInterstitialAdConfiguration adConfiguration;
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;
    /**
     * This stays null until adReady receives it from loadCallback.onSuccess.
     */
    private MediationInterstitialAdCallback adCallback; // reference to the listener for updating various callbacks (e.g.: ad shown, ad clicked, etc.)

    private Context appContext;

    /**
     * Constructs a loader for a mediated Innity interstitial ad.
     *
     * @param mediationInterstitialAdConfiguration the custom event interstitial ad configuration
     * @param mediationAdLoadCallback              the custom event load callback to notify if the request succeeds or fails
     */
    public InnityCustomEventInterstitialLoader(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        this.adConfiguration = mediationInterstitialAdConfiguration;
        this.loadCallback = mediationAdLoadCallback;
        this.appContext = mediationInterstitialAdConfiguration.getContext();
    }

    /**
     * Clicks and leave-application events are not forwarded to adCallback.
     */
    @Override
    public void adWasClicked(EngageAd engageAd) {

    }

    @Override
    public void adActionWillLeaveApplication(EngageAd engageAd) {

    }

    @Override
    public void adDidUnload(EngageAd engageAd) {
        // The order is: destroy the unit, finish the activity through its callback, then report
        // the close. Nulling interstitialCallback means a second unload does not finish the
        // activity again.
        if (this.adUnit != null) {
            this.adUnit.destroy();
        }
        if (interstitialCallback != null) {
            interstitialCallback.onInterstitialAdClose();
            interstitialCallback = null;
        }
        if (adCallback != null) {
            adCallback.onAdClosed();
        }
        interstitialAd = null;
    }

    @Override
    public void adFailed(String s, Exception e) {
        Log.d("[IMAdSDK]", "Interstitial failed to load. " + e.getMessage());
        // The failure carries code -1 and the exception message.
        this.loadCallback.onFailure(new LoadAdError(-1, e.getMessage(), AD_CLASS_NAME, null, null));
    }

    @Override
    public void adReady(AdUnit adUnit) {
        Log.d("[IMAdSDK]", "Interstitial loaded successfully.");
        this.adUnit = (EngageAd) adUnit;
        // Mediation later calls showAd on this object. The returned callback is used in
        // adDidUnload to report onAdClosed.
        this.adCallback = this.loadCallback.onSuccess(this); // passing the MediationInterstitialAd so AdMob can show it when we're ready
    }

    public void loadAd() {
        Log.d("[IMAdSDK]", "Interstitial Loader attempting to load interstitial.");
        // The "parameter" extra holds a JSON string with the publisher_id and zone_id keys.
        String parameters = this.adConfiguration.getServerParameters().getString("parameter");
        try {
            Context applicationContext = this.appContext;
            JSONObject jsonObject = new JSONObject(parameters);
            String publisherId = jsonObject.getString("publisher_id");
            String zoneId = jsonObject.getString("zone_id");
            Log.d("[IMAdSDK]", "publisher_id: " + publisherId);
            Log.d("[IMAdSDK]", "zone_id: " + zoneId);

            IMAdSdkBuilder sdkBuilder = new IMAdSdkBuilder(applicationContext);
            IMAdEngage engageSdk = IMAdEngage.with(sdkBuilder.build(), publisherId);

            // The frame starts at 0,0, takes its height from the display rect and its width from
            // the display metrics. A rect with top 0 and bottom 1920 and a width of 1080 gives
            // (0,0)-(1080,1920).
            RectF frame = new RectF();
            frame.top = 0;
            frame.left = 0;
            WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            Rect size = new Rect();
            wm.getDefaultDisplay().getRectSize(size);
            frame.bottom = size.bottom - size.top;
            frame.right = ScreenUtils.getDisplay(applicationContext).widthPixels;

            EngageAdConfiguration engageConfig = new EngageAdConfiguration.Builder()
                    .setAvailableAre(frame)
                    .build();
            // appContext must be an Activity for this cast. Errors in this method are logged
            // and reported to loadCallback as a failure.
            engageSdk.load((Activity) applicationContext, zoneId, null, this, this, engageConfig);
        } catch (JSONException e) {
            Log.e("[IMAd SDK]", "loadAd JSONException: " + e.getMessage());
            this.loadCallback.onFailure(new LoadAdError(-1, "loadAd JSONException: " + e.getMessage(), AD_CLASS_NAME, null, null));
        } catch (Exception e) {
            Logger.error(TAG, "loadAd Exception: " + e.getMessage(), e);
            this.loadCallback.onFailure(new LoadAdError(-1, "loadAd Exception: " + e.getMessage(), AD_CLASS_NAME, null, null));
        }
    }

    /**
     * Shows the cached interstitial ad.
     *
     * @param context context to show the interstitial ad
     */
    @Override
    public void showAd(Context context) {
        Log.d("[IMAdSDK]", "Attempting to show interstitial.");
        // If no ad has loaded yet, nothing is shown.
        if (adUnit != null) {
            Log.d("[IMAdSDK]", "Showing interstitial.");
            // The static is set before the activity starts so that its onCreate can find the unit.
            interstitialAd = adUnit;
            Intent intent = new Intent(context, InnityInterstitialActivity.class);
            ((Activity) context).startActivity(intent);
            interstitialAd.show();
        }
    }

    /**
     * Implemented by InnityInterstitialActivity and invoked from adDidUnload, so the host activity
     * finishes when the ad unloads.
     */
    public interface InterstitialCallback {
        void onInterstitialAdClose();
    }
}
