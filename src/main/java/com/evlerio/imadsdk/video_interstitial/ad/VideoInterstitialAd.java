/*
 * Holds one loaded video interstitial and launches its playback screen. show copies the VideoInfo
 * fields and each TrackingUrls array into named Intent extras, hands the AdTracker to
 * IMAdVideoInterstitialActivity through a static field, and starts that activity for a result.
 * VideoInfo and TrackingUrls are plain holders read through static getters that take the instance
 * as an argument. destroy drops those references, so show must come before it.
 */
package com.evlerio.imadsdk.video_interstitial.ad;

import android.app.Activity;
import android.content.Intent;

import com.evlerio.imadsdk.core.ad.AdUnit;
import com.evlerio.imadsdk.common.tracking.AdTracker;
import com.evlerio.imadsdk.video_interstitial.IMAdVideoInterstitial;
import com.evlerio.imadsdk.video_interstitial.view.IMAdVideoInterstitialActivity;

public class VideoInterstitialAd implements AdUnit {

    private TrackingUrls trackingUrls;
    private VideoInfo videoInfo;
    private String zoneId;
    private AdTracker adTracking;
    /**
     * Comes from the SDK configuration when the ad is built and is forwarded unchanged as the
     * kClickTagMode extra; nothing here interprets it.
     */
    private int clickTagMode;

    public VideoInterstitialAd(String zoneId, VideoInfo videoInfo, TrackingUrls trackingUrls, AdTracker adTracking, int clickTagMode) {
        this.zoneId = zoneId;
        this.videoInfo = videoInfo;
        this.trackingUrls = trackingUrls;
        this.adTracking = adTracking;
        this.clickTagMode = clickTagMode;
    }

    @Override
    public String getZoneId() {
        return zoneId;
    }

    /**
     * Nulls the payload but keeps zoneId; a later show would throw NullPointerException inside the
     * static getters, which dereference their argument unchecked.
     */
    @Override
    public void destroy() {
        videoInfo = null;
        adTracking = null;
        trackingUrls = null;
    }

    /**
     * The result returns to the given activity's onActivityResult under
     * REQUEST_VIDEO_INTERSTITIAL_PLAYBACK, so that is where the host reads it.
     */
    public void show(Activity activity) {
        Intent intent = new Intent(activity, IMAdVideoInterstitialActivity.class);
        // The extra keys are string literals that must match the keys the playback activity reads;
        // renaming one here leaves that extra missing there.
        intent.putExtra("kVideoPath", VideoInfo.getVideoPath(videoInfo));
        intent.putExtra("kVideoEngageUrl", VideoInfo.getEngageUrl(videoInfo));
        intent.putExtra("kVideoSkippable", VideoInfo.isSkippable(videoInfo));
        intent.putExtra("kVideoSkipTime", VideoInfo.getSkipTime(videoInfo));
        intent.putExtra("kClickTagMode", clickTagMode);
        // Each tracking list travels as a String array extra, and a null list is stored as a null
        // extra.
        intent.putExtra("kTracking_Impression", TrackingUrls.getImpressionUrls(trackingUrls));
        intent.putExtra("kTracking_play25", TrackingUrls.getPlay25Urls(trackingUrls));
        intent.putExtra("kTracking_play50", TrackingUrls.getPlay50Urls(trackingUrls));
        intent.putExtra("kTracking_play75", TrackingUrls.getPlay75Urls(trackingUrls));
        intent.putExtra("kTracking_playStart", TrackingUrls.getPlayStartUrls(trackingUrls));
        intent.putExtra("kTracking_playComplete", TrackingUrls.getPlayCompleteUrls(trackingUrls));
        intent.putExtra("kTracking_click", TrackingUrls.getClickUrls(trackingUrls));
        intent.putExtra("kTracking_replay", TrackingUrls.getReplayUrls(trackingUrls));
        intent.putExtra("kTracking_skip", TrackingUrls.getSkipUrls(trackingUrls));
        // The tracker goes in a static field rather than the Intent, so it is shared across
        // activity instances and replaced by each show call; it is set before
        // startActivityForResult so it is in place when the activity is created.
        IMAdVideoInterstitialActivity.adTracking = adTracking;
        activity.startActivityForResult(intent, IMAdVideoInterstitial.REQUEST_VIDEO_INTERSTITIAL_PLAYBACK);
    }

    /**
     * videoPath is the absolute path of the local file resolved by the execution; engageUrl, the
     * skippable flag and skipTime come straight from the ad response.
     */
    public static class VideoInfo {
        private String videoPath;
        private String engageUrl;
        private boolean skippable;
        private int skipTime;

        public VideoInfo(String videoPath, String engageUrl, boolean skippable, int skipTime) {
            this.videoPath = videoPath;
            this.engageUrl = engageUrl;
            this.skippable = skippable;
            this.skipTime = skipTime;
        }

        public static String getVideoPath(VideoInfo videoInfo) {
            return videoInfo.videoPath;
        }

        public static String getEngageUrl(VideoInfo videoInfo) {
            return videoInfo.engageUrl;
        }

        public static boolean isSkippable(VideoInfo videoInfo) {
            return videoInfo.skippable;
        }

        public static int getSkipTime(VideoInfo videoInfo) {
            return videoInfo.skipTime;
        }
    }

    /**
     * One array of tracking URLs per playback event, taken from the ad response; the arrays are
     * stored by reference, not copied.
     */
    public static class TrackingUrls {
        private String[] impressionUrls;
        private String[] playStartUrls;
        private String[] play25Urls;
        private String[] play50Urls;
        private String[] play75Urls;
        private String[] playCompleteUrls;
        private String[] replayUrls;
        private String[] skipUrls;
        private String[] clickUrls;

        public TrackingUrls(String[] impressionUrls, String[] playStartUrls, String[] play25Urls, String[] play50Urls, String[] play75Urls, String[] playCompleteUrls, String[] replayUrls, String[] skipUrls, String[] clickUrls) {
            this.impressionUrls = impressionUrls;
            this.playStartUrls = playStartUrls;
            this.play25Urls = play25Urls;
            this.play50Urls = play50Urls;
            this.play75Urls = play75Urls;
            this.playCompleteUrls = playCompleteUrls;
            this.replayUrls = replayUrls;
            this.skipUrls = skipUrls;
            this.clickUrls = clickUrls;
        }

        public static String[] getClickUrls(TrackingUrls trackingUrls) {
            return trackingUrls.clickUrls;
        }

        public static String[]  getReplayUrls(TrackingUrls trackingUrls) {
            return trackingUrls.replayUrls;
        }

        public static String[]  getSkipUrls(TrackingUrls trackingUrls) {
            return trackingUrls.skipUrls;
        }

        public static String[]  getImpressionUrls(TrackingUrls trackingUrls) {
            return trackingUrls.impressionUrls;
        }

        public static String[]  getPlay25Urls(TrackingUrls trackingUrls) {
            return trackingUrls.play25Urls;
        }

        public static String[]  getPlay50Urls(TrackingUrls trackingUrls) {
            return trackingUrls.play50Urls;
        }

        public static String[]  getPlay75Urls(TrackingUrls trackingUrls) {
            return trackingUrls.play75Urls;
        }

        public static String[]  getPlayStartUrls(TrackingUrls trackingUrls) {
            return trackingUrls.playStartUrls;
        }

        public static String[]  getPlayCompleteUrls(TrackingUrls trackingUrls) {
            return trackingUrls.playCompleteUrls;
        }
    }


}
