/*
 * Reads a video interstitial ad from its JSON object, parsing each field on request with defaults
 * for missing keys: empty strings, empty lists, false and 0. Tracking arrays are taken from the
 * nested "tracking" object by event name, one for each playback step, skip, replay and click, and
 * wrapped in new TrackingEvent objects.
 */
package com.evlerio.imadsdk.video_interstitial.ad;

import com.evlerio.imadsdk.core.ad.model.MediaFile;
import com.evlerio.imadsdk.core.tracking.TrackingEvent;

import org.json.JSONObject;

import java.util.List;

/**
 * One video interstitial ad: media files, engage (click) URL, skip rule and tracking URLs.
 */
public class VideoAdData {
    private JSONObject json;
    private JSONObject tracking;

    public VideoAdData(JSONObject json) {
        this.json = json;
        JSONObject tracking = json.optJSONObject("tracking");
        // Falling back to an empty object keeps every tracking getter from failing when "tracking"
        // is absent.
        this.tracking = tracking != null ? tracking : new JSONObject();
    }

    private TrackingEvent tracking(String event) {
        return new TrackingEvent(tracking.optJSONArray(event));
    }

    public List<MediaFile> getMediaFiles() {
        return MediaFile.list(json.optJSONArray("mediaFiles"));
    }

    public String getEngageUrl() {
        return json.optString("engageUrl");
    }

    public boolean isSkippable() {
        // optBoolean is false when the key is missing; it also accepts the strings "true" and
        // "false".
        return json.optBoolean("skippable");
    }

    public int getSkipTime() {
        // optInt gives 0 when the key is missing and truncates a fractional number, so 5.9 reads
        // as 5.
        return json.optInt("skipTime");
    }

    public TrackingEvent getImpressionTracking() {
        return tracking("impression");
    }

    public TrackingEvent getPlayStartTracking() {
        return tracking("playStart");
    }

    public TrackingEvent getPlay25Tracking() {
        return tracking("play25");
    }

    public TrackingEvent getPlay50Tracking() {
        return tracking("play50");
    }

    public TrackingEvent getPlay75Tracking() {
        return tracking("play75");
    }

    public TrackingEvent getPlayCompleteTracking() {
        return tracking("playComplete");
    }

    public TrackingEvent getReplayTracking() {
        return tracking("replay");
    }

    public TrackingEvent getSkipTracking() {
        return tracking("skip");
    }

    public TrackingEvent getClickTracking() {
        return tracking("click");
    }
}
