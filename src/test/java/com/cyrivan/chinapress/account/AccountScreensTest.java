/*
 * Drives the profile tab's membership page and the mailbox by calling the objects the WebViews
 * register as JavaScript interfaces directly, in place of page script. Results are read from
 * SharedPreferencesHelper, from started intents and from last loaded URLs. The mailbox test builds
 * MailBoxActivity directly. The profile test builds MainActivity once and reuses its controller,
 * so each step depends on the preference state the step before left: logged in after the login
 * message, then a reload flag, a purchase and finally logout.
 */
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrivan.chinapress.interfaces.AppLogoutInterface;
import com.cyrivan.chinapress.interfaces.InAppInterface;
import com.cyrivan.chinapress.interfaces.MyLoginJavaScriptInterface;
import com.cyrivan.chinapress.interfaces.UnsubscribeInterface;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.ui.activity.SubscriptionsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;

import org.greenrobot.eventbus.EventBus;

import billing.BillingService;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** My profile: the membership page and its bridges, subscriptions, the mailbox. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Counts UnreadMailCounterEvent posts received while this test is registered on the default
     * bus.
     */
    private int counterEvents;

    @Subscribe
    public void onUnreadMailCounterEvent(UnreadMailCounterEvent event) {
        counterEvents++;
    }

    @Test
    public void mailListCountsUnreadOpensAMailAndGoesBackToTheInbox() throws Exception {
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", true);
        // The server is used only for its URL: it is stopped before the mailbox opens, as the
        // assertions compare URLs and never fetch.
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
        // The bridge takes the count as a string; "3" is stored as the int 3 and posted as exactly
        // one event.
        assertEquals(3, SharedPreferencesHelper.getInt("UNREAD_MAIL_COUNTER_PREF_KEY"));
        assertEquals(1, counterEvents);

        // The page opens a mail.
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, mailUrl + "/1");
        // A mail link starts WebViewActivityInbox with the link as web_url instead of loading in
        // the list.
        Intent mail = shadowOf(mailBox).getNextStartedActivity();
        assertEquals(WebViewActivityInbox.class.getName(), mail.getComponent().getClassName());
        assertEquals(mailUrl + "/1", mail.getStringExtra("web_url"));

        WebViewActivityInbox inbox = Robolectric.buildActivity(WebViewActivityInbox.class, mail).setup().get();
        // The inbox screen shows the unread count stored above.
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.rl_inbox_count).getVisibility());
        assertEquals("3", ((TextView) inbox.findViewById(R.id.tv_inbox_count)).getText().toString());

        // Blanks the list first, so the URL check after back proves the list loaded mailUrl again.
        list.loadUrl("about:blank");
        inbox.findViewById(R.id.back_to_inbox).performClick();
        // Runs what the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mailUrl, shadowOf(list).getLastLoadedUrl());
    }

    /**
     * The login page for a logged-out user: its source_url is the profile page, URL-encoded, and
     * require_payment is false.
     */
    private static final String LOGIN = "https://membership.newsportal.example/login?source_url=https%3A%2F%2Fmembership.newsportal.example%2Fprofile&device=Android&require_payment=false";
    private static final String PROFILE = "https://membership.newsportal.example/profile?device=Android";

    @Test
    public void profileTabLogsInAndOutThroughThePageAndOpensSubscriptionsUnsubscribeAndMailbox() throws Exception {
        // ApiService points at this server for any requests MainActivity makes; the server stops
        // at the end.
        BackendServer backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
        // initializeApp throws if the default app already exists in this process, so it runs only
        // the first time it is needed.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.main_bottom_navbar)).setSelectedItemId(R.id.bottom_nav_myprofile);
        // Runs the tab switch's posted work so the profile fragment and its WebView exist.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = activity.findViewById(R.id.login_register_webview);
        assertEquals(LOGIN, shadowOf(page).getLastLoadedUrl());

        ((MyLoginJavaScriptInterface) shadowOf(page).getJavascriptInterface("AppInterface"))
                .sendMessage("{\"logged_in\":\"Y\",\"token\":\"t-9\",\"user\":{\"id\":\"9\",\"name\":\"Tan\",\"membership_plan\":\"vip\",\"email\":\"t@n.example\",\"phone\":\"2\"}}");
        // Idled so that anything the bridge posts to the main looper has run before preferences
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPreferencesHelper.getBooleanPref("PREF_LOGGED_IN"));
        assertEquals("t-9", SharedPreferencesHelper.getString("PREF_USER_TOKEN"));
        assertEquals("Tan", SharedPreferencesHelper.getString("PREF_USER_NAME"));
        assertEquals("vip", SharedPreferencesHelper.getString("PREF_MEMBERSHIP_PLAN"));

        // A payment gateway's page in the same view cannot change the login.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://www.betterpay.me/pay", null);
        ((MyLoginJavaScriptInterface) shadowOf(page).getJavascriptInterface("AppInterface")).sendMessage("{\"token\":\"t-x\"}");
        // After onPageStarted reports the gateway URL, a token message leaves the stored token at
        // t-9.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("t-9", SharedPreferencesHelper.getString("PREF_USER_TOKEN"));

        // Another screen asked for a reload: the logged-in profile page.
        SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_MY_PROFILE_BOOL", true);
        // Pausing and resuming runs the resume path, which sees the reload flag and loads the
        // logged-in PROFILE URL.
        controller.pause().resume();
        assertEquals(PROFILE, shadowOf(page).getLastLoadedUrl());

        ((InAppInterface) shadowOf(page).getJavascriptInterface("InAppPurchase")).sendMessage("{\"subscription_id\":\"plan-1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The InAppPurchase bridge opens SubscriptionsActivity tagged as coming from the profile
        // and stores the plan id for it.
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionsActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("from_profile_fragment", plans.getStringExtra("path"));
        assertEquals("plan-1", SharedPreferencesHelper.getString("PREF_SUBSCRIPTIONS_ID"));

        // A paid purchase (only a test's billing pays) makes the profile reload on return.
        BillingService.setInstance(new BillingService() {
            // Reports success for any product, so the subscribe click completes without real
            // billing.
            @Override
            public void purchase(android.app.Activity screen, String productId, PurchaseListener listener) {
                listener.onPurchaseResult(true, productId);
            }
        });
        // The finally restores a plain BillingService, so the paying stub does not stay installed
        // in this process even if the click throws.
        try {
            Robolectric.buildActivity(SubscriptionsActivity.class, plans).setup().get().findViewById(R.id.subscribe_btn).performClick();
        } finally {
            BillingService.setInstance(new BillingService());
        }
        // Blanked so that the resume check proves a reload.
        page.loadUrl("about:blank");
        controller.pause().resume();
        assertEquals(PROFILE, shadowOf(page).getLastLoadedUrl());
        // A paid purchase here still leaves PREF_SUBSCRIPTION_STATUS false.
        assertFalse(SharedPreferencesHelper.getBooleanPref("PREF_SUBSCRIPTION_STATUS"));

        ((UnsubscribeInterface) shadowOf(page).getJavascriptInterface("UnsubscribePackage")).sendMessage("unsubscribe");
        shadowOf(Looper.getMainLooper()).idle();
        // The unsubscribe message shows a bottom sheet; its button opens the store's subscriptions
        // page as a data URI.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.bottom_dialog_btn).performClick();
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(activity).getNextStartedActivity().getDataString());

        ((MyProfileBottomTabFragment) shadowOf(page).getJavascriptInterface("MailBox")).goToMailList();
        // The MailBox bridge object is the fragment itself.
        assertEquals(MailBoxActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((AppLogoutInterface) shadowOf(page).getJavascriptInterface("AppLogout")).sendMessage("true");
        // Logout clears the logged-in flag and sends the page back to the login URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedPreferencesHelper.getBooleanPref("PREF_LOGGED_IN"));
        assertEquals(LOGIN, shadowOf(page).getLastLoadedUrl());
        // The shared view model and event bus outlive the test: the screen leaves both.
        controller.pause().stop().destroy();
        backend.stop();
    }
}
