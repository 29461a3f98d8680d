package com.cyrivan.chinapress.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.account.mailbox.MailBoxActivity;
import com.cyrivan.chinapress.eventbus.UnreadMailCounterEvent;
import com.cyrivan.chinapress.ui.activity.MainActivity;
import com.cyrivan.chinapress.ui.activity.WebViewActivityInbox;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** The mailbox: the mail list page, its unread counter on the mail page's badge, back to the inbox. */
@RunWith(RobolectricTestRunner.class)
public class MailBoxTest {

    private int counterEvents;

    @Subscribe
    public void onUnreadMailCounterEvent(UnreadMailCounterEvent event) {
        counterEvents++;
    }

    @Test
    public void mailListCountsUnreadOpensAMailAndGoesBackToTheInbox() throws Exception {
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", true);
        BackendServer backend = BackendServer.start(0);
        String mailUrl = backend.url() + "/mailbox";
        backend.stop();
        MailBoxActivity mailBox = Robolectric.buildActivity(MailBoxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MailBoxActivity.class).putExtra("mail_url", mailUrl)).setup().get();
        WebView list = mailBox.findViewById(R.id.webview_mailbox);
        assertEquals(mailUrl, shadowOf(list).getLastLoadedUrl());

        EventBus.getDefault().register(this);
        ((MailBoxActivity) shadowOf(list).getJavascriptInterface("AppInterface")).unreadMailCounter("3");
        EventBus.getDefault().unregister(this);
        assertEquals(3, SharedPreferencesHelper.getInt("UNREAD_MAIL_COUNTER_PREF_KEY"));
        assertEquals(1, counterEvents);

        // The page opens a mail.
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, mailUrl + "/1");
        Intent mail = shadowOf(mailBox).getNextStartedActivity();
        assertEquals(WebViewActivityInbox.class.getName(), mail.getComponent().getClassName());
        assertEquals(mailUrl + "/1", mail.getStringExtra("web_url"));

        WebViewActivityInbox inbox = Robolectric.buildActivity(WebViewActivityInbox.class, mail).setup().get();
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.rl_inbox_count).getVisibility());
        assertEquals("3", ((TextView) inbox.findViewById(R.id.tv_inbox_count)).getText().toString());

        list.loadUrl("about:blank");
        inbox.findViewById(R.id.back_to_inbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mailUrl, shadowOf(list).getLastLoadedUrl());
    }
}
