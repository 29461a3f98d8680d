/*
 * Starts native video ad loads. Each load call checks and records the zone's rate limit in the
 * shared SDK, then builds a NativeVideoAdExecution from the SDK's services. It submits that
 * execution to the SDK's executor and returns it so the caller can stop it.
 */
package com.evlerio.imadsdk.native_video;

import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.sdk.IMAdSdk;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.native_video.ad.NativeVideoAdExecution;

import unnamed.AdLoadException;
import unnamed.JsonCallback;

/**
 * Entrypoint for native video SDK integration.
 */
public class IMAdNativeVideo {

    private IMAdSdk sdk;
    private JsonCallback jsonCallback;

    private IMAdNativeVideo(IMAdSdk sdk) {
        this.sdk = sdk;
    }

    /**
     * Entrypoint for NativeVideo ad requests.
     *
     * @param sdk sdk
     * @return instance
     */
    public static IMAdNativeVideo with(IMAdSdk sdk) {
        return new IMAdNativeVideo(sdk);
    }

    /**
     * Accepts a json callback; it is currently ignored.
     *
     * @param callback the callback
     */
    public void setOnJsonCallback(JsonCallback callback) {
    }

    /**
     * Start loading an Ad.
     *
     * @param zoneId the zone id.
     * @param tprops target properties.
     * @param callback callback to notify on events.
     * @return the AdExecution or null when rate limits are exceeded.
     */
    public AdExecutor.AdExecution load(String zoneId, TargetProperties tprops, AdExecutor.AdLoadCallback callback) {
        // Check rate limits
        if (sdk.getRateLimitController().isRateLimited(zoneId)) {
            if (callback != null) {
                // A refused request is reported through adFailed with AdLoadException(20) and is
                // not counted by registerRequest.
                callback.adFailed(zoneId, new AdLoadException(20));
            }

            return null;
        }
        // Each accepted request is recorded before the work starts, so it counts toward the zone's
        // limit even if loading later fails.
        sdk.getRateLimitController().recordRequest(zoneId);

        AdExecutor.AdExecution runnable =
                new NativeVideoAdExecution(zoneId, tprops, sdk.getAssetManager(), sdk.getAdLoader(),
                        sdk.getAdTracking(), sdk.getConfiguration(), jsonCallback);
        // The callback is attached before submitAd so the execution has it when it runs.
        runnable.setCallback(callback);

        sdk.getAdExecutor().submitAd(runnable);

        return runnable;
    }

}
