/*
 * Starts the app from its launcher through AndroidHost against a local BackendServer and checks
 * what the loading screen leaves behind. That covers menus in preferences and in the Room menu
 * table, the intent to the main screen, a repeated request and the error dialog. Setup points both
 * the API client and the ad SDK's UrlProvider at the server and takes the menu DAO; teardown
 * undoes both and clears the preferences handle. background and roleOf read the menu table off the
 * main thread. One test reroutes a backend path to hold back its first answer, and another seeds
 * the table to check role changes on a later start.
 */
package com.cyrivan.chinapress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.cyrivan.chinapress.AndroidHost;
import com.cyrivan.chinapress.ChinaPressApp;
import com.cyrivan.chinapress.menu.model.Menu;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.room.MenuDAO;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.evlerio.imadsdk.engage.endpoint.UrlProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The start: the launcher screen against the backend replacement, as a user launching the app sees it. */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {

    private stubs.backend.BackendServer backend;
    private MenuDAO menuDAO;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port.
        backend = stubs.backend.BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
        // The ad SDK reads its server from UrlProvider, so it is pointed at the same server here
        // and reset to null in tearDown.
        UrlProvider.setServer(backend.url());
        menuDAO = MyRoomDatabase.getDatabase(AndroidHost.app()).mMenuDAO();
    }

    @After
    public void tearDown() {
        backend.stop();
        UrlProvider.setServer(null);
        // The next test's app starts with empty preferences, as a new install does.
        ReflectionHelpers.setStaticField(SharedPreferencesHelper.class, "mSharedPreferences", null);
    }

    /**
     * Runs the DAO call on a fresh single-thread executor and blocks on its result.
     */
    private static <T> T background(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Scans every menu row for the name and returns its role, or null when no row has that name.
     */
    private String roleOf(String name) throws Exception {
        for (Menu menu : background(menuDAO::getAll)) {
            if (menu.getMenuName().equals(name)) {
                return menu.getMenuRole();
            }
        }
        return null;
    }

    @Test
    public void startStoresTheMenusAndOpensMainActivity() throws Exception {
        AndroidHost.installProviders();
        String link = backend.url() + "/promo";
        ActivityController<?> loading = AndroidHost.launch(AndroidHost.launcherIntent().putExtra("url-open-in-app-browser", link));
        // The app already counts as in the foreground while the loading screen is up.
        assertTrue(ChinaPressApp.wasInForeground);

        // Waits up to 20 seconds for the loading screen to start its next activity and takes that
        // intent.
        Intent next = AndroidHost.awaitNextActivity(20000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The link given to the launcher is passed on unchanged to the main screen.
        assertEquals(link, next.getStringExtra("url-open-in-app-browser"));
        int mainMenus = SharedPreferencesHelper.getMainMenus("PREF_MAIN_MENU").size();
        assertTrue(mainMenus > 0);
        assertFalse(SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU").isEmpty());
        // The main menus stored in preferences and the main_menu rows in Room must match in
        // number.
        assertEquals(mainMenus, background(menuDAO::getMainMenus).size());
        // 吉隆坡 is among the names the backend lists as sub menus, so its row carries the sub_menu
        // role.
        assertEquals("sub_menu", roleOf("吉隆坡"));
        assertFalse(SharedPreferencesHelper.getCPTVMenuList("TV_MENU_PREF_KEY").isEmpty());

        // The app stays in the foreground from the loading screen to the main screen, and leaves
        // it when the main screen stops.
        ActivityController<?> main = AndroidHost.launch(next);
        // The main screen hands the link on to WebViewActivity as web_url.
        Intent browser = shadowOf(AndroidHost.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(link, browser.getStringExtra("web_url"));
        loading.pause().stop().destroy();
        // The condition never holds, so the call only lets the main thread run until its timeout
        // before the foreground flag is checked again.
        AndroidHost.awaitMain(() -> false, 1000);
        assertTrue(ChinaPressApp.wasInForeground);
        main.pause().stop();
        // The flag must turn false within two seconds of the main screen stopping.
        assertTrue(AndroidHost.awaitMain(() -> !ChinaPressApp.wasInForeground, 2000));
        main.destroy();
    }

    @Test
    public void leavingWhileTheTvMenuLoadsAsksForItAgainOnReturn() throws Exception {
        CountDownLatch asked = new CountDownLatch(1), left = new CountDownLatch(1);
        AtomicInteger requests = new AtomicInteger();
        // Replaces the TV category route. The first request signals asked and then blocks until
        // left is released, and every request answers with the stored category data wrapped in a
        // resource field.
        backend.route("/api/v2/cptv/_table/vw_category", exchange -> {
            if (requests.incrementAndGet() == 1) {
                asked.countDown();
                try {
                    left.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            stubs.backend.BackendServer.sendJson(exchange, 200, "{\"resource\":" + new String(backend.readData("app/cptv/vw_category.json"), StandardCharsets.UTF_8) + "}");
        });
        ActivityController<?> loading = AndroidHost.launch(AndroidHost.launcherIntent());
        // Waits until the loading screen has sent its first TV menu request.
        assertTrue(AndroidHost.awaitMain(() -> asked.getCount() == 0, 20000));

        // The first answer is released only while the screen is paused, so it arrives after the
        // user left. On resume the screen asks again, which makes two requests in all.
        loading.pause();
        left.countDown();
        loading.resume();

        Intent next = AndroidHost.awaitNextActivity(20000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, requests.get());
    }

    @Test
    public void unreachableBackendShowsTheErrorDialogAndStaysOnTheLoadingScreen() throws Exception {
        // Nothing listens on port 1 of the loopback address, so requests fail to connect.
        ApiService.setBaseUrl("http://127.0.0.1:1/");
        AndroidHost.launch(AndroidHost.launcherIntent());

        assertTrue(AndroidHost.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AndroidHost.visibleTexts(dialog.getWindow().getDecorView()).contains("无法连接到服务中心，请稍后再尝试。"));
        // No activity was started, so the loading screen remains.
        assertNull(shadowOf(AndroidHost.app()).getNextStartedActivity());
    }

    @Test
    public void secondStartSwapsTheRolesOfMenusThatMovedBetweenMainAndSub() throws Exception {
        // As an earlier start stored them: 吉隆坡 a main menu, 国内 a sub menu; the backend now
        // lists 吉隆坡 among the sub menus and 国内 among the main menus.
        for (String name : new String[]{"吉隆坡", "国内"}) {
            Menu menu = new Menu();
            menu.setMenuName(name);
            menu.setMenuRole("main_menu");
            background(() -> menuDAO.insert(menu));
        }
        // This leaves 吉隆坡 as a main menu and 国内 as a sub menu. Adding the two update counts runs
        // both updates, left to right, inside one callable that returns a value.
        background(() -> menuDAO.updateToMainMenuRole("吉隆坡") + menuDAO.updateToSubMenuRole("国内"));

        AndroidHost.launch(AndroidHost.launcherIntent());
        AndroidHost.awaitNextActivity(20000);

        assertEquals("sub_menu", roleOf("吉隆坡"));
        assertEquals("main_menu", roleOf("国内"));
    }
}
