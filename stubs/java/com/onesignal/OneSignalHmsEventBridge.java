/*
 * Stand-in for OneSignal's Huawei push bridge (see OneSignal.java): an HMS data message whose data
 * is a OneSignal payload becomes a OneSignal notification; other messages are left alone. A new HMS
 * token would be OneSignal's push token; with no OneSignal service here it is only logged.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.push.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalHmsEventBridge {

    public static void onMessageReceived(Context context, RemoteMessage message) {
        try {
            OneSignal.notificationReceived(context, new OSNotification(new JSONObject(message.getData())));
        } catch (JSONException | NullPointerException e) {
            Log.d("OneSignal", "HMS message is not a OneSignal payload");
        }
    }

    public static void onNewToken(Context context, String token) {
        Log.d("OneSignal", "HMS push token: " + token);
    }
}
