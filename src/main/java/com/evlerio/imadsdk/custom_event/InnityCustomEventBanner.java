/*
 * Bridges a Google Mobile Ads custom-event banner request to the Engage SDK. requestBannerAd
 * parses the publisher and zone ids from the parameter JSON, keeps the listener and calls
 * loadEngageAd. loadEngageAd builds the SDK and loads the zone with this object as both the load
 * callback and the event callback. adReady gives the ad view to the listener and shows the ad.
 * Click, leave-application and unload events are forwarded to the listener, and onDestroy releases
 * the loaded unit.
 */
package com.evlerio.imadsdk.custom_event;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.evlerio.imadsdk.core.ad.AdUnit;
import com.evlerio.imadsdk.core.sdk.IMAdSdkBuilder;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.evlerio.imadsdk.engage.ad.EngageAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import org.json.JSONException;
import org.json.JSONObject;

public class InnityCustomEventBanner extends InnityCustomEventBase implements CustomEventBanner, AdExecutor.AdLoadCallback, IMAdEngage.AdEventCallback {

    private static final String TAG = "InnityCustomEventBanner";
    private static final String AD_CLASS_NAME = "com.evlerio.imadsdk.CustomEventBanner";
    private CustomEventBannerListener listener;

    @Override
    public void onDestroy() {
        // Nulling the unit after destroying it makes a repeated onDestroy do nothing.
        if (adUnit != null) adUnit.destroy();
        adUnit = null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener listener, String parameter, AdSize adSize, MediationAdRequest request, Bundle customEventExtras) {
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            String publisherId = jsonObject.getString("publisher_id");
            String zoneId = jsonObject.getString("zone_id");

            // Test requests swap in fixed test ids. A height above 50 picks the rectangle zone: 250
            // gives "medium_rectangle", while 50 gives "mobile_leaderboard".
            if (request.isTesting()) {
                publisherId = "test-publisher";
                zoneId = (adSize.getHeight() > 50 ? "medium_rectangle" : "mobile_leaderboard");
            }

            // The listener is stored only after parsing succeeds, so parse failures report through
            // the parameter directly.
            this.listener = listener;
            this.loadEngageAd(context, publisherId, zoneId);
        } catch (JSONException e) {
            Log.e(TAG, "JSON parsing exception", e);
            listener.onAdFailedToLoad(new LoadAdError(-1, "Unable to retrieve parameter for Ad Unit", AD_CLASS_NAME, null, null));
        } catch (Exception e) {
            Log.e(TAG, "General Exception", e);
            listener.onAdFailedToLoad(new LoadAdError(-1, "Unable to retrieve parameter for Ad Unit", AD_CLASS_NAME, null, null));
        }
    }

    private void loadEngageAd(Context context, String publisherId, String zoneId) {
        this.context = context;
        IMAdSdkBuilder sdkBuilder = new IMAdSdkBuilder(context);
        IMAdEngage engageSdk = IMAdEngage.with(sdkBuilder.build(), publisherId);
        // The context must be an Activity. Otherwise the cast throws, and because this runs inside
        // requestBannerAd's try, the failure reaches the listener through the general catch.
        engageSdk.load((Activity) context, zoneId, null, this, this, null);
    }

    @Override
    public void adFailed(String s, Exception e) {
        if (this.listener != null) {
            // Failures reported before a request stores a listener are dropped.
            this.listener.onAdFailedToLoad(new LoadAdError(-1, e.getMessage(), AD_CLASS_NAME, null, null));
        }
    }

    @Override
    public void adReady(AdUnit adUnit) {
        // The ready unit is assumed to be an EngageAd. Its view goes to the listener before show()
        // is called.
        this.adUnit = (EngageAd) adUnit;
        if(this.listener != null) {
            this.listener.onAdLoaded(this.adUnit.getView());
            this.adUnit.show();
        }
    }

    @Override
    public void adWasClicked(EngageAd engageAd) {
        if(this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override
    public void adActionWillLeaveApplication(EngageAd engageAd) {
        if(this.listener != null) {
            this.listener.onAdLeftApplication();
        }
    }

    @Override
    public void adDidUnload(EngageAd engageAd) {
        if(this.listener != null) {
            this.listener.onAdClosed();
        }
    }
}
