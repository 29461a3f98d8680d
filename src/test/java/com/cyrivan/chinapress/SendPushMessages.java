/*
 * Drives push handling end to end against the backend replacement. send prepares the process with
 * providers, an online network and an event bus subscription. Each fcm call then builds a Firebase
 * message from key and value pairs, delivers it and calls showNew, which prints, taps and opens
 * every notification not printed yet. The seen set of notification ids and mainScreen, the last
 * MainActivity opened, are shared across these calls, so the order of messages matters: the live
 * indicator check reads the badge from a screen that an earlier notification opened.
 */
package com.cyrivan.chinapress;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.cyrivan.chinapress.eventbus.LiveIndicatorEvent;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.onesignal.MyHmsMessageService;
import com.cyrivan.chinapress.service.MyFirebaseMessagingService;
import com.cyrivan.chinapress.ui.activity.MainActivity;
import com.google.firebase.messaging.RemoteMessage.Builder;
import com.huawei.hms.push.RemoteMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.HashSet;
import java.util.Set;

import stubs.backend.BackendServer;

/**
 * Delivers one push message of each kind as its host would (Firebase: a RemoteMessage to
 * onMessageReceived on a thread of its own; Huawei push: an HMS message to MyHmsMessageService,
 * which hands it to OneSignal), then for each notification shown prints what it shows, taps it and
 * prints the screen it opens: `mvn -B -ntp test -Dtest=SendPushMessages`. Not part of the test run
 * (its name has no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class SendPushMessages {

    /**
     * Ids of notifications already printed; group summaries never enter it.
     */
    private final Set<Integer> seen = new HashSet<>();
    /**
     * Set by showNew and null until a notification opens MainActivity; it is read after the live
     * indicator message.
     */
    private Activity mainScreen;

    @Subscribe
    public void onLiveIndicatorEvent(LiveIndicatorEvent event) {
        System.out.println("== LiveIndicatorEvent(" + event.isLiveNow() + ")");
    }

    @Test
    public void send() throws Exception {
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 0));
        ApiService.setBaseUrl(backend.url());
        AndroidHost.installProviders();
        // The device is online, as the article page checks before it loads the article.
        ConnectivityManager connectivity = AndroidHost.app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Registered so onLiveIndicatorEvent prints events posted while messages are handled; it
        // is unregistered at the end of send.
        EventBus.getDefault().register(this);
        String image = backend.url() + "/push/images/breaking.png";

        fcm("FCM article", "title", "Headline", "body", "Summary", "news_id", "1001", "image_url", image,
                "mobile_article", backend.url() + "/article?id=1001", "share_url", "short", "post_date", "2024-01-01");
        fcm("FCM video", "title", "Live now", "body", "Watch", "videoid", "2002",
                "mobile_article", backend.url() + "/pages/live", "share_url", "short");
        fcm("FCM 4D results", "title", "4D", "body", "Results are out", "4dresult", "1", "news_id", "3003");
        fcm("FCM category", "title", "Sports", "body", "New in sports", "category_id", "3", "category_sub_android", "31", "news_id", "4004");
        // The only data is live_indicator; the subscriber above and the badge line below show what
        // it changes.
        fcm("FCM live indicator", "live_indicator", "on");
        System.out.println("   MainActivity's live badge (lottie_play_ic) visible: "
                + (mainScreen.findViewById(R.id.lottie_play_ic).getVisibility() == View.VISIBLE));

        System.out.println("-- HMS / OneSignal article");
        // Goes through the HMS service instead of fcm, so nothing waits on a thread here; the wait
        // below gives the handling time to post.
        Robolectric.setupService(MyHmsMessageService.class).onMessageReceived(new RemoteMessage(new JSONObject()
                .put("title", "China Press").put("body", "OneSignal article").put("big_picture", image)
                .put("additional_data", new JSONObject().put("newsid", "5005").put("shortlink", "short")
                        .put("webviewurl", backend.url() + "/article?id=5005")).toString(), 0, 0));
        NotificationManager manager = AndroidHost.app().getSystemService(NotificationManager.class);
        // seen never holds group summaries, so this waits for at least two posted notifications
        // beyond the printed ones, or 10 seconds; e.g. with 4 printed it waits until 6 are active.
        AndroidHost.awaitMain(() -> shadowOf(manager).size() > seen.size() + 1, 10000);
        showNew();
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    private void fcm(String kind, String... keysAndValues) throws Exception {
        System.out.println("-- " + kind);
        Builder message = new Builder("sender@fcm.googleapis.com");
        // Reads pairs, so keysAndValues needs an even length; a trailing key with no value indexes
        // past the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // onMessageReceived runs off the main thread, as its host calls it. The loop idles the
        // main looper between 20 ms joins so that work the handler posts there runs; joining alone
        // would not return if the handler waited on that work.
        Thread host = new Thread(() -> service.onMessageReceived(message.build()));
        host.start();
        while (host.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            host.join(20);
        }
        showNew();
    }

    /** Prints each notification not shown before (group summaries aside), taps it, shows the screen. */
    private void showNew() throws Exception {
        NotificationManager manager = AndroidHost.app().getSystemService(NotificationManager.class);
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification notification = posted.getNotification();
            // Short-circuit order matters: summaries are skipped before add, and add returns false
            // for an id already printed, so each notification is opened once.
            if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 || !seen.add(posted.getId())) {
                continue;
            }
            System.out.println("   notification " + posted.getId() + ": " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + (notification.extras.get(Notification.EXTRA_PICTURE) != null ? " / big picture" : "")
                    + (notification.contentView != null ? " / custom layout " + AndroidHost.app().getResources().getResourceEntryName(notification.contentView.getLayoutId()) : ""));
            // For an activity PendingIntent the last saved intent is the one on top, so it is
            // opened directly; any other kind is sent, and the next activity start is awaited for
            // up to 5 s.
            Intent[] saved = shadowOf(notification.contentIntent).getSavedIntents();
            Intent opened;
            if (shadowOf(notification.contentIntent).isActivityIntent()) {
                opened = saved[saved.length - 1];
            } else {
                notification.contentIntent.send();
                opened = AndroidHost.awaitNextActivity(5000);
            }
            Activity screen = AndroidHost.launch(opened).get();
            mainScreen = screen instanceof MainActivity ? screen : mainScreen;
            // The condition is never true, so this always idles the main looper for the full 300
            // ms before the screen is read.
            AndroidHost.awaitMain(() -> false, 300);
            // Null on screens without this view; no URL is printed then.
            WebView page = screen.findViewById(R.id.news_webview);
            System.out.println("   opens " + screen.getClass().getSimpleName() + " " + opened.getExtras()
                    + ": " + AndroidHost.visibleTexts(screen.getWindow().getDecorView())
                    + (page != null ? " page " + shadowOf(page).getLastLoadedUrl() : ""));
        }
    }
}
