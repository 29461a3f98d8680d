/*
 * Receives Huawei push messages and new push tokens, runs the base-class handling first, then
 * passes each one to the OneSignal HMS bridge so OneSignal can show messages and register the
 * token.
 */
package com.cyrivan.chinapress.onesignal;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.onesignal.OneSignalHmsEventBridge;

public class MyHmsMessageService extends HmsMessageService {
    private final static String TAG = MyHmsMessageService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        OneSignalHmsEventBridge.onMessageReceived(this, remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        OneSignalHmsEventBridge.onNewToken(this, token);
    }
}
