/*
 * Reads a native ad's fields from its JSON object on each getter call, with empty strings or empty
 * lists where a key is missing. Tracking URLs come from the nested "tracking" object, one array
 * per event name, each wrapped in a new TrackingEvent. Subclasses reuse the protected json field
 * and tracking helper for their own fields.
 */
package com.evlerio.imadsdk.native_ad.ad;

import com.evlerio.imadsdk.core.ad.model.MediaFile;
import com.evlerio.imadsdk.core.tracking.TrackingEvent;

import org.json.JSONObject;

import java.util.List;

/**
 * One native ad of the ad server's answer: texts, click URL, images and tracking URLs.
 */
public class NativeAdData {
    protected JSONObject json;
    protected JSONObject tracking;

    public NativeAdData(JSONObject json) {
        this.json = json;
        JSONObject tracking = json.optJSONObject("tracking");
        // A missing tracking object is replaced with an empty one, so every tracking getter yields
        // an empty TrackingEvent instead of failing.
        this.tracking = tracking != null ? tracking : new JSONObject();
    }

    protected TrackingEvent tracking(String event) {
        // A missing or non-array event key gives null here, which TrackingEvent turns into zero
        // URLs.
        return new TrackingEvent(tracking.optJSONArray(event));
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getAdvertiser() {
        return json.optString("advertiser");
    }

    public String getClickUrl() {
        return json.optString("clickUrl");
    }

    public List<MediaFile> getThumbnails() {
        // Each call parses the array again and returns a new list.
        return MediaFile.list(json.optJSONArray("thumbnails"));
    }

    public List<MediaFile> getPortraitImages() {
        return MediaFile.list(json.optJSONArray("portraitImages"));
    }

    public List<MediaFile> getLandscapeImages() {
        return MediaFile.list(json.optJSONArray("landscapeImages"));
    }

    public TrackingEvent getImpressionTracking() {
        return tracking("impression");
    }

    public TrackingEvent getClickTracking() {
        return tracking("click");
    }
}
