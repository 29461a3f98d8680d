/*
 * Exercises the classified tab and the classified link screen against a backend started before
 * each test and stopped after it. Setup stores the classified page URL where the loading screen
 * would and clears the login and reload flags, so each test starts logged out. The tab test then
 * drives the page's login bridge, a popup window and the reload flag through one MainActivity
 * controller.
 */
package com.cyrivan.chinapress.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.interfaces.MyLoginJavaScriptInterface;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.ui.activity.MainActivity;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** The classified tab: its page, the page's login bridge, and the reload another screen asks for. */
@RunWith(RobolectricTestRunner.class)
public class EClassifiedTest {

    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        // As the loading screen stores the app data.
        SharedPreferencesHelper.putString(AppDataKey.URL_ECLASSIFIED_SERVICES.toString(), backend.url() + "/classified/");
        SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", false);
        // Cleared so a flag left by an earlier test cannot make the first resume reload.
        SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_ECLASSIFIED_BOOL", false);
    }

    @After
    public void stop() {
        // Runs even when a test fails, so no server is left running.
        backend.stop();
    }

    @Test
    public void classifiedTabLoadsItsPageLogsInThroughThePageAndReloadsWhenAsked() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.main_bottom_navbar)).setSelectedItemId(R.id.bottom_nav_classified);
        // Runs the tab switch so the fragment and its WebView exist.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = controller.get().findViewById(R.id.webview_classified);
        // This is the URL stored in setup, unchanged.
        assertEquals(backend.url() + "/classified/", shadowOf(webView).getLastLoadedUrl());

        ((MyLoginJavaScriptInterface) shadowOf(webView).getJavascriptInterface("AppInterface"))
                .sendMessage("{\"logged_in\":\"Y\",\"token\":\"t-1\",\"user\":{\"id\":\"7\",\"name\":\"Lee\",\"membership_plan\":\"free\",\"email\":\"a@b.example\",\"phone\":\"1\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPreferencesHelper.getBooleanPref("PREF_LOGGED_IN"));
        // A login through this page also sets the profile tab's reload flag.
        assertTrue(SharedPreferencesHelper.getBooleanPref("PREF_RELOAD_MY_PROFILE_BOOL"));
        assertEquals("t-1", SharedPreferencesHelper.getString("PREF_USER_TOKEN"));
        assertEquals("7", SharedPreferencesHelper.getString("PREF_USER_ID"));

        // The page opens a window: it shows over the page, and back closes it, then leaves the tab.
        EClassifiedBottomTabFragment tab = (EClassifiedBottomTabFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.bottom_nav_classified));
        // onCreateWindow expects a WebViewTransport in the message's obj; the message's handler is
        // on the main looper.
        android.os.Message message = android.os.Message.obtain(new android.os.Handler(Looper.getMainLooper()));
        message.obj = webView.new WebViewTransport();
        // The window is not a dialog and comes from a user gesture.
        shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, message);
        assertEquals(android.view.View.GONE, webView.getVisibility());
        // isCanGoBack both answers and acts. The first call closes the window and shows the page
        // again; the second finds nothing to close and returns false, so back leaves the tab.
        assertTrue(tab.isCanGoBack());
        assertEquals(android.view.View.VISIBLE, webView.getVisibility());
        assertFalse(tab.isCanGoBack());

        // Moves off the stored URL so the reload below can be seen.
        webView.loadUrl(backend.url() + "/classified/item/1");
        SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_ECLASSIFIED_BOOL", true);
        controller.pause().resume();
        // Resume reloads the stored URL and resets the flag.
        assertEquals(backend.url() + "/classified/", shadowOf(webView).getLastLoadedUrl());
        assertFalse(SharedPreferencesHelper.getBooleanPref("PREF_RELOAD_ECLASSIFIED_BOOL"));
        controller.pause().stop().destroy();
    }

    @Test
    public void classifiedLinkOpensItsPageWithTheHostAsTitle() {
        android.content.Intent link = new android.content.Intent(RuntimeEnvironment.getApplication(), ECWebViewActivity.class)
                .putExtra("ec_url", backend.url() + "/classified/item/2").putExtra("ec_host", "classified");
        ActivityController<ECWebViewActivity> controller = Robolectric.buildActivity(ECWebViewActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar title is the ec_host extra followed by a space and a down arrow.
        assertEquals("classified ▾", ((android.widget.TextView) controller.get().findViewById(R.id.txt_toolbar_title)).getText().toString());
        // The page loads the ec_url extra as given.
        assertEquals(backend.url() + "/classified/item/2", shadowOf((WebView) controller.get().findViewById(R.id.webview_classified)).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }
}
