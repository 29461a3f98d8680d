/*
 * Assembles an IMAdSdk from a context and an optional configuration. The constructor normalises
 * its inputs. build() then reads the advertising id and creates one SdkContext shared by the
 * cache, task and loader. It also creates a disk-backed MediaCache, the executor manager and a
 * rate limiter, and passes them all to Sdk. Each build() call creates new thread pools and
 * components, and nothing is reused between calls.
 */
package com.evlerio.imadsdk.core.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebView;

import com.evlerio.imadsdk.internal.cache.MediaCache;
import com.evlerio.imadsdk.internal.config.SdkContext;
import com.evlerio.imadsdk.core.task.AdLoader;
import com.evlerio.imadsdk.core.task.AdExecutorManager;
import com.evlerio.imadsdk.core.task.AdTask;
import com.evlerio.imadsdk.engage.download.EngageUtils;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMAdSdkBuilder {
    private Context context;
    private SdkConfiguration configuration;

    public IMAdSdkBuilder(Context applicationContext, SdkConfiguration configuration)  throws NullPointerException  {
        Objects.requireNonNull(applicationContext, "IMAdSdkBuilder : Missing context");

        // Keeps the application context rather than the one passed in, so that an Activity given
        // here is not retained by the SDK.
        this.context = applicationContext.getApplicationContext();
        this.configuration = configuration != null?configuration:new SdkConfiguration.Builder().build(); // initialize default config
    }

    public IMAdSdkBuilder(Context applicationContext) throws NullPointerException {
        this(applicationContext, null);
    }

    /**
     * Picks the cache root and places "image" and "video" subdirectories under it. The external
     * app cache is used when storage is mounted or not removable and getExternalCacheDir returns
     * non-null; otherwise the internal cache is used. This method only builds File paths and does
     * not create the directories.
     */
    private MediaCache createCache(SdkContext config) {
        String diskCacheDir;
        // Use the external app cache directory unless it is unavailable
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            diskCacheDir = externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();
        } else {
            diskCacheDir = context.getCacheDir().getPath();
        }

        File imageDirectory = new File(diskCacheDir + File.separator + "image");
        File videoDirectory = new File(diskCacheDir + File.separator + "video");
        // The cache gets its own ten-thread pool, separate from the loader's pool and the executor
        // manager's pool.
        ExecutorService cacheExecutor = Executors.newFixedThreadPool(10);
        return new MediaCache(config, videoDirectory, imageDirectory, cacheExecutor);
    }

    public IMAdSdk build() {
        String appId = EngageUtils.getAdvertisingId(this.context);

        // This ten-thread pool goes only to AdLoader; AdExecutorManager creates its own
        // five-thread pool.
        ExecutorService executor = Executors.newFixedThreadPool(10);
        // This single SdkContext instance is given to the cache, AdTask and AdLoader, so they all
        // see the same state.
        SdkContext config = new SdkContext();
        MediaCache cache = createCache(config);

        AdTask adTask = new AdTask(config, appId);
        AdExecutorManager adManager = new AdExecutorManager();
        AdLoader loader = new AdLoader(config, executor, appId);
        RateLimitController rateLimitController = new RateLimitController();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WebView remote debugging is turned on only when the app is built debuggable; the
            // KitKat check guards an API that exists from that level on.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // The AdLoader is passed in the AdTracker slot, so Sdk returns this one object as both
        // loader and tracker.
        return new Sdk(adManager, adTask, cache, config, loader, rateLimitController, configuration);
    }
}
