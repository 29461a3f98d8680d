/*
 * Runs on the SDK executor to fetch one native ad. It loads the zone's JSON, takes the first ad,
 * starts loads for its first thumbnail, portrait and landscape image, waits for all three and
 * passes a NativeAd to the inherited callback. stop, called from another thread, sets a flag and
 * cancels the image futures, which makes run end without reporting. Both paths finish with
 * release, so an instance serves one load only.
 */
package com.evlerio.imadsdk.native_ad.ad;

import android.graphics.Bitmap;

import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.resorces.AdAssetManager;
import com.evlerio.imadsdk.core.sdk.SdkConfiguration;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.core.task.AdLoader;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonCallback;

/**
 * Implementation of a Native Ad Execution.
 */
public class NativeAdExecution extends AdExecutor.AdExecution {

    private AdAssetManager bitmapLoader;
    private AdLoader adLoader;
    private com.evlerio.imadsdk.common.tracking.AdTracker adTracking;
    private SdkConfiguration configuration;

    private String zoneId;
    private TargetProperties properties;
    private JsonCallback jsonCallback;
    /**
     * Kept as fields so stop can cancel image loads that run has already started.
     */
    private volatile Future<Bitmap> thumbnailFuture;
    private volatile Future<Bitmap> portraitFuture;
    private volatile Future<Bitmap> landscapeFuture;

    private volatile boolean stopped = false;
    private boolean started = false;

    public NativeAdExecution(String zoneId, TargetProperties tprops, AdAssetManager bitmapLoader, AdLoader adLoader,
                             com.evlerio.imadsdk.common.tracking.AdTracker adTracking,
                             SdkConfiguration configuration, JsonCallback jsonCallback) {

        this.zoneId = zoneId;
        this.bitmapLoader = bitmapLoader;
        this.adLoader = adLoader;
        this.adTracking = adTracking;
        this.properties = tprops;
        this.configuration = configuration;
    }

    /**
     * Clears the inherited callback along with the services, so nothing more is reported from this
     * instance once run or stop has finished.
     */
    private void release() {
        thumbnailFuture = null;
        portraitFuture = null;
        landscapeFuture = null;

        callback = null;
        adTracking = null;
        bitmapLoader = null;
        adLoader = null;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                if (stopped) {
                    return;
                }
                started = true;
            }
            String json = adLoader.load(zoneId, properties);

            JSONArray adArray = new JSONArray(json);

            // Only the first element of the array is used; an empty array throws here and is
            // reported through adFailed.
            JSONObject adObj = adArray.getJSONObject(0);
            NativeAdData ad = new NativeAdData(adObj);

            thumbnailFuture = bitmapLoader.loadBitmap(ad.getThumbnails().get(0).getUrl());
            portraitFuture = bitmapLoader.loadBitmap(ad.getPortraitImages().get(0).getUrl());
            landscapeFuture = bitmapLoader.loadBitmap(ad.getLandscapeImages().get(0).getUrl());

            // The get calls block in argument order. A cancelled future throws
            // CancellationException, which ends quietly below, while a failed bitmap load throws
            // ExecutionException, which reaches adFailed.
            if (!stopped && callback != null) {
                callback.adReady(
                        new NativeAd(
                                zoneId,
                                ad.getTitle(),
                                ad.getDescription(),
                                ad.getAdvertiser(),
                                ad.getClickUrl(),
                                thumbnailFuture.get(),
                                portraitFuture.get(),
                                landscapeFuture.get(),
                                ad.getImpressionTracking(),
                                ad.getClickTracking(),
                                adTracking,
                                configuration.getClickTagMode()
                        )
                );
            }
        } catch (InterruptedException | CancellationException e) {
            // Work has been stopped.
        } catch (Exception e) {
            // Any other failure, including JSON parsing errors or a missing image entry, is handed
            // to the callback with the zone id.
            if (!stopped && callback != null) {
                callback.adFailed(zoneId, e);
            }
        } finally {
            release();
        }
    }

    @Override
    public void stop() {
        // The flag blocks adReady if the images were already fetched; the futures are still null
        // when run has not reached them yet.
        stopped = true;

        if (thumbnailFuture != null) {
            thumbnailFuture.cancel(true);
        }

        if (portraitFuture != null) {
            portraitFuture.cancel(true);
        }

        if (landscapeFuture != null) {
            landscapeFuture.cancel(true);
        }

        synchronized (this) {
            if (!started) {
                release();
            }
        }
    }

}
