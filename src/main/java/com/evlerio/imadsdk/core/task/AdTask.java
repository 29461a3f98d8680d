/*
 * Holds the app settings and app id given at construction; it exposes no methods.
 */
package com.evlerio.imadsdk.core.task;

import com.evlerio.imadsdk.internal.config.AppSettings;

public class AdTask {
    private AppSettings config;
    private String appId;

    public AdTask(AppSettings config, String appId) {
        this.config = config;
        this.appId = appId;
    }
}
