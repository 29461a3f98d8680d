/*
 * Stand-in for OneSignal's OSNotification (see OneSignal.java): one push message, read from its
 * JSON payload {"title", "body", "big_picture", "launch_url", "additional_data": {...}}.
 */
package com.onesignal;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotification {

    private final String rawPayload;
    private final String title;
    private final String body;
    private final String bigPicture;
    private final String launchURL;
    private final JSONObject additionalData;
    NotificationCompat.Extender notificationExtender;

    public OSNotification(JSONObject payload) {
        rawPayload = payload.toString();
        title = payload.optString("title", null);
        body = payload.optString("body", null);
        bigPicture = payload.optString("big_picture", null);
        launchURL = payload.optString("launch_url", null);
        JSONObject data = payload.optJSONObject("additional_data");
        additionalData = data != null ? data : new JSONObject();
    }

    OSNotification(OSNotification notification) {
        this(parse(notification.rawPayload));
    }

    private static JSONObject parse(String payload) {
        try {
            return new JSONObject(payload);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }

    String getRawPayload() {
        return rawPayload;
    }

    NotificationCompat.Extender getNotificationExtender() {
        return notificationExtender;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public String getLaunchURL() {
        return launchURL;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
