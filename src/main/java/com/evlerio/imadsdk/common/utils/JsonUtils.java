/*
 * Converts between JSONObject and text, mapping null input or unparseable text to null rather than
 * throwing.
 */
package com.evlerio.imadsdk.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String stringify(JSONObject json) {
        return json == null ? null : json.toString();
    }

    public static JSONObject parse(String data) {
        try {
            // Both JSONException and NullPointerException are caught, so the caller only ever gets
            // a JSONObject or null.
            return new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
