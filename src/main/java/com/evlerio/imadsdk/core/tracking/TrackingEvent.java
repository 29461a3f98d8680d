/*
 * Copies a JSON array of tracking URLs into a String array, giving an empty array for a null
 * input.
 */
package com.evlerio.imadsdk.core.tracking;

import com.evlerio.imadsdk.common.tracking.TrackingSource;

import org.json.JSONArray;

public class TrackingEvent implements TrackingSource {
    private String[] urls;

    public TrackingEvent(JSONArray urls) {
        this.urls = new String[urls == null ? 0 : urls.length()];
        for (int i = 0; i < this.urls.length; i++) {
            // optString converts each element to text, so a numeric element becomes its string
            // form.
            this.urls[i] = urls.optString(i);
        }
    }

    @Override
    public String[] getUrls() {
        // Returns the internal array itself, so a change made by one caller is seen by later
        // callers.
        return urls;
    }
}
