/*
 * Extends the native ad reader with a "videos" media list and video progress tracking at start, a
 * quarter, half, three quarters and completion, each read from the inherited tracking object.
 */
package com.evlerio.imadsdk.native_video.ad;

import com.evlerio.imadsdk.core.ad.model.MediaFile;
import com.evlerio.imadsdk.core.tracking.TrackingEvent;
import com.evlerio.imadsdk.native_ad.ad.NativeAdData;

import org.json.JSONObject;

import java.util.List;

/**
 * One native video ad: a native ad's texts and tracking, its videos and their progress tracking.
 */
public class NativeVideoAdData extends NativeAdData {

    public NativeVideoAdData(JSONObject json) {
        super(json);
    }

    public List<MediaFile> getVideos() {
        // A missing "videos" key yields an empty list, since MediaFile.list accepts a null array.
        return MediaFile.list(json.optJSONArray("videos"));
    }

    public TrackingEvent getStartTracking() {
        // Event keys must match the names in the server's tracking object exactly; a key that is
        // absent silently gives no URLs.
        return tracking("start");
    }

    public TrackingEvent getFirstQuartileTracking() {
        return tracking("firstQuartile");
    }

    public TrackingEvent getMidpointTracking() {
        return tracking("midpoint");
    }

    public TrackingEvent getThirdQuartileTracking() {
        return tracking("thirdQuartile");
    }

    public TrackingEvent getCompleteTracking() {
        return tracking("complete");
    }
}
