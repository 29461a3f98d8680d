/*
 * Turns Firebase Cloud Messaging data messages into a live-indicator event and notifications.
 * onMessageReceived reads fields from the data payload and posts a LiveIndicatorEvent on EventBus
 * whenever live_indicator is present. It shows a notification only for a message with a title or
 * body and a usable target. Messages with image_url go to sendBigImageNotification, which loads
 * the picture through Glide and falls back to the text-only sendNotification on failure. Both
 * builders choose the screen by the same priority, stack it above MainActivity, key the
 * notification by article or video id, and on Android N and later post a shared group summary.
 */
package com.cyrivan.chinapress.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cyrivan.chinapress.ui.activity.LoadingScreen;
import com.cyrivan.chinapress.ui.activity.MainActivity;
import com.cyrivan.chinapress.ChinaPressApp;
import com.cyrivan.chinapress.ui.activity.NewsWebViewActivity;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.eventbus.LiveIndicatorEvent;
import com.cyrivan.chinapress.models.ArticleAds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * A refreshed registration token is not recorded or sent anywhere by this service.
     */
    @Override
    public void onNewToken(String s) {}

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with an empty data map are ignored; everything below reads only the data
        // payload.
        if (!remoteMessage.getData().isEmpty()) {
            String live_indicator = remoteMessage.getData().get("live_indicator");
            // Only the text off, in any letter case, switches the indicator off; any other value
            // switches it on. For example, OFF posts false and on posts true. The event is posted
            // whether or not a notification follows.
            if(live_indicator!= null){
                if (live_indicator.equalsIgnoreCase("off")) {
                    LiveIndicatorEvent playLiveEvent = new LiveIndicatorEvent(false);
                    EventBus.getDefault().post(playLiveEvent);
                } else {
                    LiveIndicatorEvent playLiveEvent = new LiveIndicatorEvent(true);
                    EventBus.getDefault().post(playLiveEvent);
                }
            }

            // Each field is optional, and a missing key yields null, which the checks below treat
            // as absent.
            String title = remoteMessage.getData().get("title");
            String news_id = remoteMessage.getData().get("news_id");
            String body = remoteMessage.getData().get("body");
            String image_url = remoteMessage.getData().get("image_url");
            String mobile_article = remoteMessage.getData().get("mobile_article");
            String share_url = remoteMessage.getData().get("share_url");
            String post_date = remoteMessage.getData().get("post_date");

            String result4d = remoteMessage.getData().get("4dresult");
            String videoid = remoteMessage.getData().get("videoid");
            String category_id = remoteMessage.getData().get("category_id");
            String category_sub_id = remoteMessage.getData().get("category_sub_android");

            // At least one of title and body must be non-empty; the other may be null.
            if (!(title == null || title.isEmpty()) || (!(body == null || body.isEmpty()))) {
                // Both groups must hold. First, one of news_id, videoid or result4d must be
                // present. Second, there must be a way to open it: mobile_article and share_url
                // together, or result4d, or category_id. For example, category_id alone fails the
                // first group, and news_id with mobile_article but no share_url fails the second,
                // so neither shows anything. Only null is tested here, not empty strings.
                if ((news_id != null
                        || videoid != null
                        || result4d != null) &&
                        ((mobile_article != null && share_url != null) || result4d!= null || category_id != null)) {
                    try{
                        if (image_url != null) {
                            sendBigImageNotification(title, body, image_url,news_id,mobile_article,share_url,post_date, videoid, result4d, category_id, category_sub_id);
                        }else{
                            sendNotification(title, body, news_id,mobile_article,share_url,post_date,videoid, result4d, category_id, category_sub_id);
                        }
                    }  catch (OutOfMemoryError | IllegalArgumentException | NullPointerException e) {
                        Log.d(TAG, e.toString());
                    }
                }
            }
        }
    }

    /**
     * Image variant: the target, back stack and notification id follow the same rules as
     * sendNotification. A failure while loading the picture or posting falls back to
     * sendNotification with the same fields.
     */
    private void sendBigImageNotification(String title, String body, String image_url, String news_id, String mobile_article, String share_url, String post_date, String videoid, String result4d, String category_id, String category_sub_id) {
        String CHANNEL_ID = getString(R.string.default_notification_channel_id);  // The id of the channel.
        // Every push uses this group key, so on Android N and later they are bundled under the
        // single summary posted with id 0.
        String GROUP_KEY_PUSH_NOTIFICATION = getPackageName() + "PushNotificationGroup";
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // The ArticleAds object is filled on every call but is attached to the intent only when
        // the news article screen is the target.
        ArticleAds articleAds = new ArticleAds();
        articleAds.setID(news_id);
        articleAds.setPost_title(title);
        articleAds.setWebview_url(mobile_article);
        articleAds.setShort_url(share_url);
        articleAds.setPost_date(post_date);
        Intent intent;

        // MyIntent is the bottom entry of the stack passed to getActivities. Tapping opens the
        // chosen target with MainActivity beneath it, so Back returns to the main screen.
        Intent MyIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        MyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Targets are tried in a fixed order: videoid, then result4d, then category_id, then
        // news_id, and LoadingScreen when none of them is non-empty. A message carrying both
        // videoid and news_id therefore opens the video.
        if (videoid != null && !videoid.isEmpty()) {
            // open a video
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            intent.putExtra("videoid", videoid);
            intent.putExtra("webviewurl", mobile_article);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (result4d != null && !result4d.isEmpty()) {
            // open the result4d list
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            intent.putExtra("4dresult", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category_id != null && !category_id.isEmpty()) {
            // open a specific category
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            intent.putExtra("category_id", category_id);
            // category_sub_id is passed along as received and may be null.
            intent.putExtra("category_sub_id", category_sub_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (news_id != null && !news_id.isEmpty()) {
            intent = new Intent(MyFirebaseMessagingService.this, NewsWebViewActivity.class);
            intent.putExtra("articleAds", articleAds);
            // wasInForeground decides how the article screen launches. From the background the
            // task is cleared and IS_FROM_BACKGROUND is true; in the foreground CLEAR_TOP is used
            // and the flag is false.
            if(!ChinaPressApp.wasInForeground){
                intent.putExtra("IS_FROM_BACKGROUND", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }else{
                intent.putExtra("IS_FROM_BACKGROUND", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtra("IS_PUSH_NOTIFICATION", true);
        }else{
            // no target given, start from the loading screen
            intent = new Intent(MyFirebaseMessagingService.this, LoadingScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        Intent[] intentList = new Intent[]{MyIntent, intent};
        // Without an id, the notification id is the current time in whole seconds cast to int, so
        // two such pushes in the same second share an id and the later one replaces the earlier.
        // news_id wins over videoid here, the reverse of the target order. For example, news_id
        // 12345 with videoid 678 gets id 12345 but opens the video.
        int notificationId= (int) (System.currentTimeMillis() / 1000);
        if(news_id != null && !news_id.isEmpty()){
            notificationId = Integer.parseInt(news_id);
        } else if (videoid != null && !videoid.isEmpty()) {
            notificationId = Integer.parseInt(videoid);
        }

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, so it is added only there. With the notification
        // id as request code, FLAG_UPDATE_CURRENT makes a later push with the same id and target
        // activity reuse this pending intent and replace its extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivities(MyFirebaseMessagingService.this, notificationId /* Request code */, intentList, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivities(MyFirebaseMessagingService.this, notificationId /* Request code */, intentList, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        try {
            // get() blocks this thread until Glide has decoded the image or failed. A failed load
            // surfaces as ExecutionException and leads to the text fallback below.
            FutureTarget<Bitmap> futureTarget = Glide.with(this)
                    .asBitmap()
                    .skipMemoryCache(true)//disabling Glide caching
                    .load(image_url)
                    .submit();

            Bitmap bitmap = futureTarget.get();
            // The bitmap is both the large icon and the expanded picture. The content intent is
            // set only on this per-message notification, not on the summary.
            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setGroup(GROUP_KEY_PUSH_NOTIFICATION)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setLargeIcon(bitmap)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    .setContentIntent(pendingIntent);

            if (title != null) {
                summaryBuilder.setContentTitle(title);
            }
            if (body != null) {
                summaryBuilder.setContentText(body);
            }

            // API 21 and lower use the launcher background drawable as the small icon; newer
            // versions use the launcher mipmap.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
                summaryBuilder.setSmallIcon(R.drawable.ic_launcher_background);
            }else{
                summaryBuilder.setSmallIcon(R.mipmap.ic_launcher);
            }

            Notification notification = summaryBuilder.build();
            // The channel is created before each notify on Android O and later. Creating a channel
            // that already exists does not raise its importance, so IMPORTANCE_HIGH takes effect
            // when the channel is first made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Push Notification", NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(notificationId /* Request Code */, notification);
            // The summary always uses id 0, so each push replaces the group's one summary instead
            // of adding another. The summary has no content intent of its own.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationCompat.Builder newsnotificationbuilder = new NotificationCompat.Builder(this, CHANNEL_ID )
                        .setLargeIcon(bitmap)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                        .setGroup(GROUP_KEY_PUSH_NOTIFICATION)
                        .setGroupSummary(true)
                        .setAutoCancel(true);

                if (title != null) {
                    newsnotificationbuilder.setContentTitle(title);
                }
                if (body != null) {
                    newsnotificationbuilder.setContentText(body);
                }

                Notification summaryNotification = newsnotificationbuilder.build();
                notificationManager.notify(0 /* Request Code */, summaryNotification);
            }
            Glide.with(this).clear(futureTarget); // release the Glide target
        } catch (ExecutionException | InterruptedException | RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
            sendNotification(title, body,news_id,mobile_article,share_url,post_date,videoid, result4d, category_id, category_sub_id);
        }
    }

    /**
     * Text-only counterpart of sendBigImageNotification: same target choice, back stack, id,
     * pending intent and group summary, but with the launcher icon as the large icon and the body
     * in BigTextStyle.
     */
    private void sendNotification(String title, String body,String news_id, String mobile_article, String share_url, String post_date, String videoid, String result4d, String category_id, String category_sub_id) {
        String CHANNEL_ID = getString(R.string.default_notification_channel_id);  // The id of the channel.
        String GROUP_KEY_PUSH_NOTIFICATION = getPackageName() + "PushNotificationGroup";
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        ArticleAds articleAds = new ArticleAds();
        articleAds.setID(news_id);
        articleAds.setPost_title(title);
        articleAds.setWebview_url(mobile_article);
        articleAds.setShort_url(share_url);
        articleAds.setPost_date(post_date);

        Intent intent;
        Intent MyIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        MyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (videoid != null && !videoid.isEmpty()) {
            // open a video
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            intent.putExtra("videoid", videoid);
            intent.putExtra("webviewurl", mobile_article);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (result4d != null && !result4d.isEmpty()) {
            // open the result4d list
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            intent.putExtra("4dresult", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category_id != null && !category_id.isEmpty()) {
            // open a specific category
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            intent.putExtra("category_id", category_id);
            intent.putExtra("category_sub_id", category_sub_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (news_id != null && !news_id.isEmpty()) {
            intent = new Intent(MyFirebaseMessagingService.this, NewsWebViewActivity.class);
            intent.putExtra("articleAds", articleAds);
            if(!ChinaPressApp.wasInForeground){
                intent.putExtra("IS_FROM_BACKGROUND", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }else{
                intent.putExtra("IS_FROM_BACKGROUND", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtra("IS_PUSH_NOTIFICATION", true);
        }else{
            // no target given, start from the loading screen
            intent = new Intent(MyFirebaseMessagingService.this, LoadingScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        Intent[] intentList = new Intent[]{MyIntent, intent};

        int notificationId= (int) (System.currentTimeMillis() / 1000);
        if(news_id != null && !news_id.isEmpty()){
            notificationId = Integer.parseInt(news_id);
        } else if (videoid != null && !videoid.isEmpty()) {
            notificationId = Integer.parseInt(videoid);
        }

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivities(MyFirebaseMessagingService.this, notificationId /* Request code */, intentList, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivities(MyFirebaseMessagingService.this, notificationId /* Request code */, intentList, PendingIntent.FLAG_UPDATE_CURRENT);
        }

            // BigTextStyle lets a long body expand in full. The large icon is decoded from the
            // launcher resource because there is no downloaded image.
            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setGroup(GROUP_KEY_PUSH_NOTIFICATION)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setContentIntent(pendingIntent);

            if (title != null) {
                summaryBuilder.setContentTitle(title);
            }
            if (body != null) {
                summaryBuilder.setContentText(body);
            }

            // Same small-icon rule as the image path: API 21 and lower get the launcher background
            // drawable.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            summaryBuilder.setSmallIcon(R.drawable.ic_launcher_background);
        }else{
            summaryBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

            Notification notification = summaryBuilder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Push Notification", NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(notificationId /* Request Code */, notification);
            // As in the image path, on Android N and later the summary with fixed id 0 is reposted
            // so the per-message notifications stay bundled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationCompat.Builder newsnotificationbuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setGroup(GROUP_KEY_PUSH_NOTIFICATION)
                        .setGroupSummary(true)
                        .setAutoCancel(true);

                if (title != null) {
                    newsnotificationbuilder.setContentTitle(title);
                }
                if (body != null) {
                    newsnotificationbuilder.setContentText(body);
                }

                Notification summaryNotification = newsnotificationbuilder.build();
                notificationManager.notify(0 /* Request Code */, summaryNotification);
            }
    }

}
