/*
 * Entry point for loading engage ads through a built IMAdSdk. load() checks the SDK's shared rate
 * limiter for the format and records the attempt. It then builds an EngageAdExecution and submits
 * it to the SDK's executor. The execution is returned so the caller can stop it; a rate-limited
 * request instead gets a callback failure and a null return.
 */
package com.evlerio.imadsdk.engage;

import android.app.Activity;

import unnamed.AdLoadException;
import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.sdk.IMAdSdk;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.engage.ad.EngageAd;
import com.evlerio.imadsdk.engage.ad.EngageAdExecution;

public class IMAdEngage{
    private IMAdSdk sdk;
    private String appId;
    private ExpandCallback host;

    public IMAdEngage(IMAdSdk sdk, String appId) {
        this.sdk = sdk;
        this.appId = appId;
    }

    public static IMAdEngage with(IMAdSdk sdk, String appId) {
        return new IMAdEngage(sdk, appId);
    }

    public AdExecutor.AdExecution load(Activity activity, String format, TargetProperties targetProperties, AdExecutor.AdLoadCallback callback, AdEventCallback eventCallback, EngageAdConfiguration configuration) {

        // check rate limit
        if (sdk.getRateLimitController().isRateLimited(format)) {
            // The rate-limit failure is reported at once on the caller's thread with code 20,
            // before any execution exists.
            if (callback != null) {
                callback.adFailed(format, new AdLoadException(20));
            }

            return null;
        }

        // record request
        sdk.getRateLimitController().recordRequest(format);

        // The format string is passed as the execution's url, which it uses as demo-URL key, zone
        // and ad id. The numeric format is passed as 0.
        AdExecutor.AdExecution execution = new EngageAdExecution(activity, format, appId, 0, targetProperties, eventCallback, host, configuration, sdk.getConfiguration());
        // The callback is set before submission, so the worker thread sees it from its first step.
        execution.setCallback(callback);
        sdk.getAdExecutor().submitAd(execution);

        return execution;
    }

    public interface AdEventCallback{
        void adActionWillBegin(EngageAd ad);

        void adDidExpand(EngageAd ad);

        void adDidCloseExpanded(EngageAd ad);

        void adDidUnload(EngageAd ad);

        void adDidBeginPreview(EngageAd ad);

        void adDidEndPreview(EngageAd ad);

        void adWasClicked(EngageAd ad);

        void adDidCancelExpand(EngageAd ad);

        void adActionWillLeaveApplication(EngageAd ad);
    }

    public interface ExpandCallback{}
}
