/*
 * Stand-in for OneSignal's OSMutableNotification (see OneSignal.java): a copy of a received
 * notification whose extender changes the notification before it is shown.
 */
package com.onesignal;

import androidx.core.app.NotificationCompat;

public class OSMutableNotification extends OSNotification {

    OSMutableNotification(OSNotification notification) {
        super(notification);
    }

    public void setExtender(NotificationCompat.Extender extender) {
        notificationExtender = extender;
    }
}
