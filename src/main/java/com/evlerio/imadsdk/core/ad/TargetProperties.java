/*
 * Keeps targeting pairs in insertion order and turns them into a single URL-encoded value for the
 * ad request.
 */
package com.evlerio.imadsdk.core.ad;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Targeting key/values, sent to the ad server as one "key=value;key=value" string.
 */
public class TargetProperties {
    /**
     * LinkedHashMap keeps the order of first insertion; setting an existing key again replaces its
     * value in place.
     */
    private final Map<String, String> properties = new LinkedHashMap<>();

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public String getTargetingString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            if (sb.length() > 0) sb.append(';');
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The whole joined string is encoded, so '=' and ';' become %3D and %3B; e.g. age=30;sex=m
        // becomes age%3D30%3Bsex%3Dm.
        return Uri.encode(sb.toString());
    }
}
