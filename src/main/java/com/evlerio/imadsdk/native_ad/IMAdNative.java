/*
 * Starts native ad loads for a zone. Each load call checks and records the zone's rate limit in
 * the shared SDK, then builds a NativeAdExecution from the SDK's asset manager, loader, tracking
 * and configuration. It then hands that execution to the SDK's executor.
 */
package com.evlerio.imadsdk.native_ad;

import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.sdk.IMAdSdk;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.native_ad.ad.NativeAdExecution;

import unnamed.AdLoadException;
import unnamed.JsonCallback;

/**
 * Entry point for the Native Ad SDK.
 */
public class IMAdNative {

    private IMAdSdk sdk;
    private JsonCallback jsonCallback;

    private IMAdNative(IMAdSdk sdk) {
        this.sdk = sdk;
    }

    private IMAdNative() {
    }

    public static IMAdNative with(IMAdSdk sdk) {
        return new IMAdNative(sdk);
    }

    public void setOnJsonCallback(JsonCallback callback) {
        // The callback is currently ignored.
    }

    /**
     * Returns the submitted execution so the caller can stop it. A rate-limited zone gets null
     * and, if a callback is given, an adFailed with AdLoadException(20); that refused call is not
     * registered.
     */
    public AdExecutor.AdExecution load(String zoneId, TargetProperties tprops, AdExecutor.AdLoadCallback callback) {
        // Check rate limits
        if (sdk.getRateLimitController().isRateLimited(zoneId)) {
            if (callback != null) {
                callback.adFailed(zoneId, new AdLoadException(20));
            }

            return null;
        }
        sdk.getRateLimitController().recordRequest(zoneId);

        AdExecutor.AdExecution runnable =
                new NativeAdExecution(zoneId, tprops, sdk.getAssetManager(), sdk.getAdLoader(), sdk.getAdTracking(),
                        sdk.getConfiguration(), jsonCallback);
        // The callback is attached before submitAd so the execution already has it when run
        // starts.
        runnable.setCallback(callback);

        sdk.getAdExecutor().submitAd(runnable);

        return runnable;
    }

}
