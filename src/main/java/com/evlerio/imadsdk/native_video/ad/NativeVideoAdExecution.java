/*
 * Runs on the SDK executor to fetch one native video ad. It loads the zone's JSON, takes the first
 * ad, downloads its first video to a local file and passes a NativeVideoAd built with that file's
 * absolute path to the inherited callback. stop only sets a flag, which run checks after the JSON
 * load and again before notifying; the download itself is not cancelled.
 */
package com.evlerio.imadsdk.native_video.ad;

import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.resorces.AdAssetManager;
import com.evlerio.imadsdk.core.sdk.SdkConfiguration;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.core.task.AdLoader;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonCallback;

/**
 * Implementation of AdExecution for NativeVideo.
 */
public class NativeVideoAdExecution extends AdExecutor.AdExecution {

    private AdAssetManager bitmapLoader;
    private AdLoader adLoader;
    private com.evlerio.imadsdk.common.tracking.AdTracker adTracking;
    private SdkConfiguration configuration;

    private String zoneId;
    private TargetProperties properties;
    private JsonCallback jsonCallback;

    private volatile boolean stopped = false;

    public NativeVideoAdExecution(String zoneId, TargetProperties tprops, AdAssetManager bitmapLoader,
                                  AdLoader adLoader,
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
     * Clears only the asset manager and tracking references; the callback and loader stay set.
     */
    private void release() {
        bitmapLoader = null;
        adTracking = null;
    }

    @Override
    public void run() {
        try {
            AdAssetManager assetManager = bitmapLoader;
            com.evlerio.imadsdk.common.tracking.AdTracker tracker = adTracking;
            String json = adLoader.load(zoneId, properties);

            // An early return still runs the finally block, so release happens on this path too.
            if (stopped) {
                return;
            }

            JSONArray adArray = new JSONArray(json);

            JSONObject adObj = adArray.getJSONObject(0);
            NativeVideoAdData ad = new NativeVideoAdData(adObj);

            // The ad is given the absolute path of the returned local File, not the remote URL.
            File fVideo = assetManager.downloadFile(ad.getVideos().get(0).getUrl());

            // The flag is checked again here, so a stop during the download still suppresses
            // adReady.
            if (!stopped && callback != null) {
                callback.adReady(
                        new NativeVideoAd(
                                zoneId,
                                ad.getTitle(),
                                ad.getDescription(),
                                ad.getAdvertiser(),
                                fVideo.getAbsolutePath(),
                                ad.getClickUrl(),
                                ad.getImpressionTracking(),
                                ad.getClickTracking(),
                                ad.getFirstQuartileTracking(),
                                ad.getMidpointTracking(),
                                ad.getThirdQuartileTracking(),
                                ad.getStartTracking(),
                                ad.getCompleteTracking(),
                                tracker,
                                configuration.getClickTagMode()
                        )
                );
            }
        } catch (Exception e) {
            // Every exception, including JSON parsing errors and an empty ad array, is reported
            // with the zone id; there is no separate silent path for interruption.
            if (!stopped && callback != null) {
                callback.adFailed(zoneId, e);
            }
        } finally {
            release();
        }
    }

    @Override
    public void stop() {
        // Setting the flag before release keeps run from notifying once it next checks it.
        stopped = true;

        release();
    }

}
