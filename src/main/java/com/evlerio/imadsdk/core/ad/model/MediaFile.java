/*
 * Wraps one media entry of the ad JSON and builds lists of them from a JSON array.
 */
package com.evlerio.imadsdk.core.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An image or video file of an ad: {"url": ...}.
 */
public class MediaFile {
    private String url;

    public MediaFile(JSONObject json) {
        // optString yields an empty string when the "url" key is missing.
        this.url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }

    public static List<MediaFile> list(JSONArray array) {
        List<MediaFile> files = new ArrayList<>();
        // A null array gives an empty list rather than failing.
        for (int i = 0; array != null && i < array.length(); i++) {
            files.add(new MediaFile(array.optJSONObject(i)));
        }
        return files;
    }
}
