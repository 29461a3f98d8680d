/*
 * Background task that fetches one video interstitial and builds a VideoInterstitialAd from it.
 * run requests the ad, parses the first JSON object of the response, resolves its first media file
 * to a local File through the asset manager, and passes the built ad to adReady; any exception
 * goes to adFailed instead. stop and run share the stopped flag, and both release the loader,
 * tracker and asset manager, so an execution serves one load.
 */
package com.evlerio.imadsdk.video_interstitial.ad;

import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.resorces.AdAssetManager;
import com.evlerio.imadsdk.core.sdk.SdkConfiguration;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.core.task.AdLoader;
import com.evlerio.imadsdk.common.tracking.AdTracker;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonCallback;

public class VideoInterstitialAdExecution extends AdExecutor.AdExecution {

    private AdAssetManager resources;
    private AdLoader adRequester;
    private AdTracker adTracking;
    private String zoneId;
    private TargetProperties targetProperties;
    private JsonCallback jsonCallback;
    private SdkConfiguration configuration;

    /**
     * Set by stop; run checks it after the request returns and again before calling back, so a
     * stopped load never reaches adReady.
     */
    private volatile boolean stopped = false;


    public VideoInterstitialAdExecution(String zoneId, TargetProperties targetProperties, AdAssetManager resources,
                                        AdLoader adRequester, AdTracker adTracking, SdkConfiguration configuration,
                                        JsonCallback jsonCallback) {
        this.zoneId = zoneId;
        this.resources = resources;
        this.adRequester = adRequester;
        this.adTracking = adTracking;
        this.targetProperties = targetProperties;
        this.configuration = configuration;
    }

    /**
     * run calls this in finally, so the references are dropped on success, failure and the early
     * stopped return alike.
     */
    private void releaseResources() {
        resources = null;
        adRequester = null;
        adTracking = null;
    }

    @Override
    public void run() {
        AdLoader loader = adRequester;
        AdAssetManager assets = resources;
        AdTracker tracker = adTracking;
        try {
            String response = loader.load(this.zoneId, targetProperties);
            if (stopped) {
                return;
            }
            // The response must be a JSON array and only its first element is used; an empty array
            // or empty media list throws, which lands in the catch as adFailed.
            JSONArray ads = new JSONArray(response);
            JSONObject adJson = ads.getJSONObject(0);
            VideoAdData videoInterstitialAd = new VideoAdData(adJson);
            String videoUrl = videoInterstitialAd.getMediaFiles().get(0).getUrl();
            File videoFile = assets.downloadFile(videoUrl);
            String videoPath = videoFile.getAbsolutePath();

            if (!stopped && callback != null) {
                VideoInterstitialAd.TrackingUrls trackingUrls = new VideoInterstitialAd.TrackingUrls(
                        videoInterstitialAd.getImpressionTracking().getUrls(),
                        videoInterstitialAd.getPlayStartTracking().getUrls(),
                        videoInterstitialAd.getPlay25Tracking().getUrls(),
                        videoInterstitialAd.getPlay50Tracking().getUrls(),
                        videoInterstitialAd.getPlay75Tracking().getUrls(),
                        videoInterstitialAd.getPlayCompleteTracking().getUrls(),
                        videoInterstitialAd.getReplayTracking().getUrls(),
                        videoInterstitialAd.getSkipTracking().getUrls(),
                        videoInterstitialAd.getClickTracking().getUrls());

                VideoInterstitialAd.VideoInfo videoInfo = new VideoInterstitialAd.VideoInfo(
                        videoPath,
                        videoInterstitialAd.getEngageUrl(),
                        videoInterstitialAd.isSkippable(),
                        videoInterstitialAd.getSkipTime()
                );

                // The tracker is handed to the ad before finally nulls this field, so the ad keeps
                // its own reference.
                VideoInterstitialAd videoInterstitial = new VideoInterstitialAd(zoneId, videoInfo, trackingUrls, tracker, configuration.getClickTagMode());
                callback.adReady(videoInterstitial);
            }
        } catch (Exception e) {
            if (!stopped && callback != null) {
                callback.adFailed(zoneId, e);
            }
        } finally {
            releaseResources();
        }
    }

    @Override
    public void stop() {
        stopped = true;
        releaseResources();
    }
}
