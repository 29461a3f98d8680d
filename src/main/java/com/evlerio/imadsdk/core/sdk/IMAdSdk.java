/*
 * Single access point to the SDK's shared services: configuration, ad executor, rate limiter,
 * asset manager, ad loader and tracker, as created by IMAdSdkBuilder.
 */
package com.evlerio.imadsdk.core.sdk;

import com.evlerio.imadsdk.common.tracking.AdTracker;
import com.evlerio.imadsdk.core.resorces.AdAssetManager;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.core.task.AdLoader;

public interface IMAdSdk {
    SdkConfiguration getConfiguration();
    AdExecutor getAdExecutor();
    RateLimitController getRateLimitController();

    AdAssetManager getAssetManager();

    AdLoader getAdLoader();

    AdTracker getAdTracking();
}
