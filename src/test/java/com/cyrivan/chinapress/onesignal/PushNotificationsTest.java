/*
 * Hands push messages to MyHmsMessageService, MyNotificationOpenHandler and
 * MyFirebaseMessagingService as their hosts would. It then inspects the notifications posted to
 * the shadow NotificationManager and the intents a tap would start. A BackendServer serves the
 * push images and article URLs. Each test resets ChinaPressApp.wasInForeground to false and
 * registers on the default EventBus, so LiveIndicatorEvent posts collect in liveIndicator. The
 * services post from worker threads, so the helpers idle the main looper until the notifications
 * appear or the wait runs out.
 */
package com.cyrivan.chinapress.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivan.chinapress.ChinaPressApp;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.eventbus.LiveIndicatorEvent;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.service.MyFirebaseMessagingService;
import com.cyrivan.chinapress.ui.activity.LoadingScreen;
import com.cyrivan.chinapress.ui.activity.MainActivity;
import com.cyrivan.chinapress.ui.activity.NewsWebViewActivity;
import com.google.firebase.messaging.RemoteMessage.Builder;
import com.huawei.hms.push.RemoteMessage;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.backend.BackendServer;

/** Push messages delivered as their hosts deliver them: the notification shown and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    private BackendServer backend;
    private Application app;
    /**
     * This is a copy-on-write list because events may be delivered on a worker thread while the
     * test thread reads the list.
     */
    private final List<Boolean> liveIndicator = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // wasInForeground is static and shared by all tests, and it decides the flags and extras
        // of opened intents. Resetting it here keeps one test's setting out of the next.
        ChinaPressApp.wasInForeground = false;
        // Registering lets onLiveIndicatorEvent receive events. The default EventBus keeps
        // subscribers between tests, so stop must unregister this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onLiveIndicatorEvent(LiveIndicatorEvent event) {
        liveIndicator.add(event.isLiveNow());
    }

    /** Runs the main looper until the push host's worker has posted, or left, the messages. */
    private List<Notification> shown(int expected) throws InterruptedException {
        // Polls up to 200 times with 25 ms pauses, about five seconds, and stops once the expected
        // count exists; a final idle flushes anything posted last. If fewer arrive, it returns
        // what it has, so a test that expects none passes 1 and checks for an empty result.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 200 && shadowOf(manager).size() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Builds the JSON a OneSignal message carries over HMS: a fixed title, the given body and big
     * picture, and additional_data. Passing a null big picture to put leaves that key out.
     */
    private static String oneSignalPayload(String body, String bigPicture, JSONObject data) throws Exception {
        return new JSONObject().put("title", "China Press").put("body", body).put("big_picture", bigPicture)
                .put("additional_data", data).toString();
    }

    @Test
    public void hmsMessageShowsTheExtendersBigPictureLayoutAndPostsTheLiveIndicator() throws Exception {
        // setupService creates the service and runs its onCreate, so it has a context before
        // onMessageReceived is called.
        MyHmsMessageService service = Robolectric.setupService(MyHmsMessageService.class);
        service.onMessageReceived(new RemoteMessage(oneSignalPayload("Breaking news",
                backend.url() + "/push/images/breaking.png", new JSONObject().put("live_indicator", "OFF")), 0, 0));

        List<Notification> notifications = shown(1);
        assertEquals(1, notifications.size());
        // With a big picture in the payload, the notification uses the big custom layout. Applying
        // its RemoteViews to a parent inflates the layout so the title and the loaded bitmap can
        // be read back.
        assertEquals(R.layout.custom_notification_layout_big, notifications.get(0).contentView.getLayoutId());
        FrameLayout parent = new FrameLayout(app);
        parent.addView(notifications.get(0).contentView.apply(app, parent));
        assertEquals("Breaking news", ((TextView) parent.findViewById(R.id.title)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) parent.findViewById(R.id.image)).getDrawable()).getBitmap());
        // The OFF flag posts exactly one event, carrying false.
        assertEquals(List.of(false), liveIndicator);
    }

    @Test
    public void oneSignalMessageWithoutBodyIsNotShownButTurnsTheLiveIndicatorOn() throws Exception {
        MyHmsMessageService service = Robolectric.setupService(MyHmsMessageService.class);
        service.onMessageReceived(new RemoteMessage(new JSONObject()
                .put("additional_data", new JSONObject().put("live_indicator", "on")).toString(), 0, 0));

        // A payload with no body produces no notification, but the live flag is still posted. Here
        // shown(1) waits its full time before returning an empty list.
        assertTrue(shown(1).isEmpty());
        assertEquals(List.of(true), liveIndicator);
    }

    @Test
    public void tappedOneSignalNotificationOpensTheArticleItNames() throws Exception {
        MyHmsMessageService service = Robolectric.setupService(MyHmsMessageService.class);
        service.onMessageReceived(new RemoteMessage(oneSignalPayload("Article body", null, new JSONObject()
                .put("newsid", "1001").put("shortlink", "short").put("webviewurl", backend.url() + "/article/1001")), 0, 0));

        // Sending the contentIntent acts as a tap, and after idling, the application's next
        // started activity is what the tap opened.
        shown(1).get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), started.getComponent().getClassName());
        ArticleAds article = started.getParcelableExtra("articleAds");
        // The article takes newsid as its ID and the message body as its title.
        assertEquals("1001", article.getID());
        assertEquals("Article body", article.getPost_title());
        assertTrue(started.getBooleanExtra("IS_FROM_BACKGROUND", false));
        assertTrue(started.getBooleanExtra("IS_PUSH_NOTIFICATION", false));
        // With the app in the background, the article opens in a new, cleared task and is marked
        // as coming from the background and from a push.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    /**
     * Wraps the payload in a OneSignal open result, lets the handler start an activity on the
     * application, and returns that intent.
     */
    private Intent opened(JSONObject payload) {
        new MyNotificationOpenHandler(app).notificationOpened(new OSNotificationOpenedResult(new OSNotification(payload)));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedOneSignalNotificationStartsWhatItsKeysName() throws Exception {
        // A launch_url opens as a plain VIEW intent on that address.
        Intent link = opened(new JSONObject().put("launch_url", backend.url() + "/promo"));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(backend.url() + "/promo", link.getDataString());

        // A videoid opens MainActivity with the id as an extra, and 4dresult is passed on as a
        // boolean extra.
        Intent video = opened(new JSONObject().put("additional_data", new JSONObject().put("videoid", "77").put("webviewurl", "v")));
        assertEquals(MainActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("77", video.getStringExtra("videoid"));
        assertTrue(opened(new JSONObject().put("additional_data", new JSONObject().put("4dresult", "1"))).getBooleanExtra("4dresult", false));

        // In the foreground, the article intent uses CLEAR_TOP instead of CLEAR_TASK, and
        // IS_FROM_BACKGROUND is false.
        ChinaPressApp.wasInForeground = true;
        Intent article = opened(new JSONObject().put("additional_data", new JSONObject().put("newsid", "5").put("shortlink", "s").put("webviewurl", "w")));
        assertFalse(article.getBooleanExtra("IS_FROM_BACKGROUND", true));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, article.getFlags());

        // A payload with no known key falls back to LoadingScreen.
        Intent unknown = opened(new JSONObject().put("additional_data", new JSONObject().put("other", "x")));
        assertEquals(LoadingScreen.class.getName(), unknown.getComponent().getClassName());
    }

    /** Calls onMessageReceived on a thread of its own, as Firebase does, while the main looper runs. */
    private void fcm(String... keysAndValues) throws InterruptedException {
        // Data is added in key and value pairs from the arguments, so their count must be even;
        // with an odd count, reading the last key's value throws ArrayIndexOutOfBoundsException.
        Builder message = new Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The host thread is joined in 20 ms slices, and the main looper is idled between slices
        // so that anything the service posts to the main thread can run while onMessageReceived is
        // still going.
        Thread host = new Thread(() -> service.onMessageReceived(message.build()));
        host.start();
        while (host.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            host.join(20);
        }
    }

    private static List<Intent> opens(Notification notification) {
        // The saved intents of the content PendingIntent are everything a tap starts, in order.
        // For these messages, MainActivity comes first and the target second.
        return List.of(shadowOf(notification.contentIntent).getSavedIntents());
    }

    @Test
    public void fcmArticleShowsItsBigPictureAndOpensTheArticleOverTheMainScreen() throws Exception {
        fcm("title", "Headline", "body", "Summary", "news_id", "1001", "image_url", backend.url() + "/push/images/breaking.png",
                "mobile_article", backend.url() + "/article/1001", "share_url", "short", "post_date", "2024-01-01");

        // Notifications are looked up by id. In these messages the id equals news_id, or videoid
        // for the video message.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001);
        assertEquals("Headline", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Summary", notification.extras.getString(Notification.EXTRA_TEXT));
        // The fetched image is in EXTRA_PICTURE, which shows the big-picture style was used.
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        List<Intent> opens = opens(notification);
        assertEquals(MainActivity.class.getName(), opens.get(0).getComponent().getClassName());
        assertEquals(NewsWebViewActivity.class.getName(), opens.get(1).getComponent().getClassName());
        assertEquals("1001", ((ArticleAds) opens.get(1).getParcelableExtra("articleAds")).getID());
        assertTrue(opens.get(1).getBooleanExtra("IS_FROM_BACKGROUND", false));
    }

    @Test
    public void fcmTextMessagesOpenTheArticleVideo4dResultsOrCategoryTheyName() throws Exception {
        ChinaPressApp.wasInForeground = true;
        fcm("title", "T", "body", "B", "news_id", "11", "mobile_article", "m", "share_url", "s");
        fcm("body", "B", "videoid", "12", "mobile_article", "video-url", "category_id", "3");
        fcm("title", "T", "4dresult", "1", "news_id", "13");
        fcm("title", "T", "category_id", "3", "category_sub_android", "31", "news_id", "14");

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification article = shadowOf(manager).getNotification(11);
        // Without an image, the article text is shown in big-text style.
        assertNotNull(article.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        // wasInForeground is true, so the opened article uses NEW_TASK with CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opens(article).get(1).getFlags());
        assertEquals("video-url", opens(shadowOf(manager).getNotification(12)).get(1).getStringExtra("webviewurl"));
        assertTrue(opens(shadowOf(manager).getNotification(13)).get(1).getBooleanExtra("4dresult", false));
        // category_sub_android is passed on as the category_sub_id extra, and the intent opens
        // MainActivity.
        Intent category = opens(shadowOf(manager).getNotification(14)).get(1);
        assertEquals("3", category.getStringExtra("category_id"));
        assertEquals("31", category.getStringExtra("category_sub_id"));
        assertEquals(MainActivity.class.getName(), category.getComponent().getClassName());
    }

    @Test
    public void fcmLiveIndicatorAndMessagesWithoutAKnownTargetShowNothing() throws Exception {
        // A live indicator message posts the event but no notification. Neither a message with
        // only a title and body nor one whose only target is news_id, with no mobile_article,
        // posts anything.
        fcm("live_indicator", "on");
        fcm("title", "T", "body", "B");
        fcm("title", "T", "news_id", "15");

        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertEquals(List.of(true), liveIndicator);
    }
}
