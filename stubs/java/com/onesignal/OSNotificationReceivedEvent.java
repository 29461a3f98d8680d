/*
 * Stand-in for OneSignal's OSNotificationReceivedEvent (see OneSignal.java): a received push
 * message handed to the notification service extension. complete(notification) shows that
 * notification; complete(null) shows nothing.
 */
package com.onesignal;

import android.content.Context;

public class OSNotificationReceivedEvent {

    private final Context context;
    private final OSNotification notification;

    OSNotificationReceivedEvent(Context context, OSNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
        if (notification != null) {
            OneSignal.display(context, notification);
        }
    }
}
