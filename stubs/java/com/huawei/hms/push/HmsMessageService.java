/*
 * Stand-in for Huawei Push Kit's HmsMessageService (HMS push is not served by any registry). The
 * push service host calls onMessageReceived for each data message and onNewToken for each new push
 * token; the base class does nothing with either, an app's subclass handles them.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
