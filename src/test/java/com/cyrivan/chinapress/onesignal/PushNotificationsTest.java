package com.cyrivan.chinapress.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.eventbus.LiveIndicatorEvent;
import com.huawei.hms.push.RemoteMessage;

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
    private final List<Boolean> liveIndicator = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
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
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 200 && shadowOf(manager).size() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager).getAllNotifications();
    }

    private static String oneSignalPayload(String body, String bigPicture, JSONObject data) throws Exception {
        return new JSONObject().put("title", "China Press").put("body", body).put("big_picture", bigPicture)
                .put("additional_data", data).toString();
    }

    @Test
    public void hmsMessageShowsTheExtendersBigPictureLayoutAndPostsTheLiveIndicator() throws Exception {
        MyHmsMessageService service = Robolectric.setupService(MyHmsMessageService.class);
        service.onMessageReceived(new RemoteMessage(oneSignalPayload("Breaking news",
                backend.url() + "/push/images/breaking.png", new JSONObject().put("live_indicator", "OFF")), 0, 0));

        List<Notification> notifications = shown(1);
        assertEquals(1, notifications.size());
        assertEquals(R.layout.custom_notification_layout_big, notifications.get(0).contentView.getLayoutId());
        FrameLayout parent = new FrameLayout(app);
        parent.addView(notifications.get(0).contentView.apply(app, parent));
        assertEquals("Breaking news", ((TextView) parent.findViewById(R.id.title)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) parent.findViewById(R.id.image)).getDrawable()).getBitmap());
        assertEquals(List.of(false), liveIndicator);
    }

    @Test
    public void oneSignalMessageWithoutBodyIsNotShownButTurnsTheLiveIndicatorOn() throws Exception {
        MyHmsMessageService service = Robolectric.setupService(MyHmsMessageService.class);
        service.onMessageReceived(new RemoteMessage(new JSONObject()
                .put("additional_data", new JSONObject().put("live_indicator", "on")).toString(), 0, 0));

        assertTrue(shown(1).isEmpty());
        assertEquals(List.of(true), liveIndicator);
    }
}
