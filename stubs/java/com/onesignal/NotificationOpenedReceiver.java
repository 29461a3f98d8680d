/*
 * Stand-in for OneSignal's receiver of notification taps (see OneSignal.java): the content intent
 * of each notification OneSignal shows; hands the tapped notification to the opened handler.
 */
package com.onesignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationOpenedReceiver extends BroadcastReceiver {

    static final String EXTRA_PAYLOAD = "onesignal_payload";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            OneSignal.notificationOpened(new OSNotification(new JSONObject(intent.getStringExtra(EXTRA_PAYLOAD))));
        } catch (JSONException | NullPointerException e) {
            Log.e("OneSignal", "opened notification without payload", e);
        }
    }
}
