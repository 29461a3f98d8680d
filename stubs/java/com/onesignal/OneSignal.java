/*
 * Stand-in for the OneSignal push SDK (the real SDK finishes its start, and hands an opened
 * notification to the app, only after its own cloud service has answered). A push message from the
 * push service goes, on a worker thread, to the app's notification service extension (manifest
 * meta-data com.onesignal.NotificationServiceExtension), which completes it; a completed
 * notification is shown, and a tap on it goes to the app's opened handler.
 */
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class OneSignal {

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static final String TAG = "OneSignal";
    private static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";
    private static final String CHANNEL_ID = "onesignal_default";
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final AtomicInteger NOTIFICATION_IDS = new AtomicInteger();

    private static Context appContext;
    private static OSRemoteNotificationReceivedHandler remoteNotificationReceivedHandler;
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    /**
     * Unlike the OneSignal SDK, which also needs an app id set before it starts, this start needs
     * no app id and reaches no service. Each call reloads the extension class from the manifest
     * meta-data.
     */
    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        remoteNotificationReceivedHandler = extension(appContext);
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    private static OSRemoteNotificationReceivedHandler extension(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString(EXTENSION_META_DATA);
            return name == null ? null : (OSRemoteNotificationReceivedHandler) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "notification service extension not loaded", e);
            return null;
        }
    }

    /** A message from the push service: the extension sees it first, off the main thread. */
    static void notificationReceived(Context context, OSNotification notification) {
        initWithContext(context);
        WORKER.execute(() -> {
            OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(appContext, notification);
            if (remoteNotificationReceivedHandler != null) {
                remoteNotificationReceivedHandler.remoteNotificationReceived(appContext, event);
            } else {
                event.complete(notification);
            }
        });
    }

    static void display(Context context, OSNotification notification) {
        int id = NOTIFICATION_IDS.incrementAndGet();
        Intent open = new Intent(context, NotificationOpenedReceiver.class)
                .putExtra(NotificationOpenedReceiver.EXTRA_PAYLOAD, notification.getRawPayload());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, open, flags));
        if (notification.getNotificationExtender() != null) {
            builder = notification.getNotificationExtender().extend(builder);
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, builder.build());
    }

    /**
     * A tap only reaches the opened handler and starts no activity, while OneSignal by default
     * also opens the app's launcher activity. A tap that comes while no handler is set is dropped.
     */
    static void notificationOpened(OSNotification notification) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }
}
