/*
 * Holds the components built by IMAdSdkBuilder and exposes them through IMAdSdk; it creates
 * nothing itself. Two getters return the same object under different roles.
 */
package com.evlerio.imadsdk.core.sdk;

import com.evlerio.imadsdk.internal.cache.MediaCache;
import com.evlerio.imadsdk.internal.config.SdkContext;
import com.evlerio.imadsdk.common.tracking.AdTracker;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.core.task.AdExecutorManager;
import com.evlerio.imadsdk.core.task.AdLoader;
import com.evlerio.imadsdk.core.resorces.AdAssetManager;
import com.evlerio.imadsdk.core.task.AdTask;

public class Sdk implements IMAdSdk {
    private SdkConfiguration configuration;

    private AdExecutorManager adExecutorManager;
    private AdTask adTask;
    /**
     * Stores the builder's AdLoader under its AdTracker type; getAdLoader and getAdTracking both
     * return this one object.
     */
    private AdTracker adLoader;
    private MediaCache mediaCache;
    private SdkContext sdkContext;
    private RateLimitController rateLimitController;

    public Sdk(AdExecutorManager adManager, AdTask adTask, MediaCache cache, SdkContext config, AdTracker loader, RateLimitController rateLimitController, SdkConfiguration sdkConfiguration) {
        this.adExecutorManager = adManager;
        this.adTask = adTask;
        this.mediaCache = cache;
        this.sdkContext = config;
        this.adLoader = loader;
        this.rateLimitController = rateLimitController;
        this.configuration = sdkConfiguration;
    }

    @Override
    public SdkConfiguration getConfiguration() {
        return this.configuration;
    }

    @Override
    public AdExecutor getAdExecutor() {
        // The executor manager is returned as the AdExecutor that runs ad executions.
        return this.adExecutorManager;
    }

    @Override
    public RateLimitController getRateLimitController() {
        return rateLimitController;
    }

    @Override
    public AdAssetManager getAssetManager() {
        // MediaCache is returned as the asset manager.
        return mediaCache;
    }

    @Override
    public AdLoader getAdLoader() {
        // Downcasts the stored tracker back to AdLoader. This succeeds for the AdLoader the
        // builder passes, and throws ClassCastException for any other AdTracker given to the
        // constructor.
        return (AdLoader) adLoader;
    }

    @Override
    public AdTracker getAdTracking() {
        return adLoader;
    }
}
