package com.evlerio.imadsdk.core.sdk;

import com.evlerio.imadsdk.core.task.AdExecutor;

public interface IMAdSdk {
    SdkConfiguration getConfiguration();
    AdExecutor getAdExecutor();
    RateLimitController getRateLimitController();
}
