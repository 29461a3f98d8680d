/*
 * Loads video interstitial ads for an IMAdSdk: with wraps the SDK, and load checks its rate
 * limiter and records the request. It then builds a VideoInterstitialAdExecution from the SDK's
 * asset manager, loader, tracker and configuration, and submits it to the SDK's ad executor, which
 * reports through the given callback.
 */
package com.evlerio.imadsdk.video_interstitial;

import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.sdk.IMAdSdk;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.video_interstitial.ad.VideoInterstitialAdExecution;

import unnamed.AdLoadException;
import unnamed.JsonCallback;

public class IMAdVideoInterstitial {

    /**
     * Request code that VideoInterstitialAd.show passes to startActivityForResult, so the host
     * activity can match the playback result in onActivityResult.
     */
    public static final int REQUEST_VIDEO_INTERSTITIAL_PLAYBACK = 15696;
    private IMAdSdk sdk;
    private JsonCallback jsonCallback;

    private IMAdVideoInterstitial(IMAdSdk sdk) {
        this.sdk = sdk;
    }


    public static IMAdVideoInterstitial with(IMAdSdk sdk) {
        return new IMAdVideoInterstitial(sdk);
    }

    public void setOnJsonCallback(JsonCallback jsonCallback)
    {
    }


    public AdExecutor.AdExecution load(String clientId, TargetProperties targetProperties, AdExecutor.AdLoadCallback callback) {
        // A rate-limited id gets adFailed at once and a null return, so callers must null-check
        // the execution.
        if (sdk.getRateLimitController().isRateLimited(clientId)) {
            if (callback != null) {
                callback.adFailed(clientId, new AdLoadException(20));
            }
            return null;
        }
        sdk.getRateLimitController().recordRequest(clientId);
        AdExecutor.AdExecution execution = new VideoInterstitialAdExecution(clientId, targetProperties, sdk.getAssetManager(), sdk.getAdLoader(), sdk.getAdTracking(), sdk.getConfiguration(), null);
        execution.setCallback(callback);
        sdk.getAdExecutor().submitAd(execution);
        return execution;

    }

}
