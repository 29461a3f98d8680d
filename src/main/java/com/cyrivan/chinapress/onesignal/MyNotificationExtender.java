/*
 * Handles each OneSignal remote notification before it is shown. If the additional data has a
 * live_indicator key, a LiveIndicatorEvent goes out on the default EventBus, whatever else the
 * notification holds. A notification with no body is suppressed by completing with null. Otherwise
 * a mutable copy gets an extender that loads the big picture with Glide and puts it, the body text
 * and the launcher icon into a custom RemoteViews layout. Both branches complete the received
 * event, which OneSignal needs before it can go on.
 */
package com.cyrivan.chinapress.onesignal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.eventbus.LiveIndicatorEvent;
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
import com.bumptech.glide.Glide;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyNotificationExtender implements OneSignal.OSRemoteNotificationReceivedHandler {

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        OSNotification notification = notificationReceivedEvent.getNotification();

        JSONObject data = notification.getAdditionalData();

        if (data != null && data.has("live_indicator")) {
            // Only the value off, in any case, posts false; every other value posts true.
            if (data.optString("live_indicator").equalsIgnoreCase("off")) {
                EventBus.getDefault().post(new LiveIndicatorEvent(false));
            } else {
                EventBus.getDefault().post(new LiveIndicatorEvent(true));
            }
        }

        if (notification.getBody() == null) {
            notificationReceivedEvent.complete(null);
            return;
        } else {
            OSMutableNotification mutableNotification = notification.mutableCopy();

            // OneSignal runs this extender while it builds the notification. Glide's get() blocks
            // until the image has loaded or failed, so building waits on that download.
            mutableNotification.setExtender(builder -> {
                try {

                    Bitmap bitmap = null;
                    RemoteViews remoteViews = null;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From API 23 the image is requested at 75dp square, converted to pixels,
                        // and used with the big layout. Older versions load the image at full size
                        // into the standard layout.
                        int large_notification_image_width = ConvertPixelDPHelper.convertDpToPixel(context, 75);
                        int large_notification_image_height = ConvertPixelDPHelper.convertDpToPixel(context, 75);
                        bitmap = Glide.with(context).asBitmap().load(notification.getBigPicture()).submit(large_notification_image_width, large_notification_image_height).get();
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_layout_big);
                    } else {
                        bitmap = Glide.with(context).asBitmap().load(notification.getBigPicture()).submit().get();
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_layout);
                    }

                    remoteViews.setTextViewText(R.id.title, notification.getBody());
                    remoteViews.setImageViewBitmap(R.id.image, bitmap);
                    remoteViews.setImageViewResource(R.id.img_notification_app_logo, R.mipmap.ic_launcher);
                    // Replaces the collapsed content view with the custom layout.
                    builder.setCustomContentView(remoteViews);


                } catch (ExecutionException | InterruptedException ignored) {

                }
                // If the load fails or is interrupted, the exception is thrown before
                // setCustomContentView. The builder then comes back unchanged and the notification
                // shows its default layout.
                return builder;
            });

            notificationReceivedEvent.complete(mutableNotification);
        }
    }
}
