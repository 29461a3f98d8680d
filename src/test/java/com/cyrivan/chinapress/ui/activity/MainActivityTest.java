/*
 * Checks what reaches the main screen from its view model, the event bus, web banner script
 * bridges, push extras and other activities, with the API client and ad SDK pointed at a local
 * BackendServer. Setup opens MainActivity directly, so its preferences hold no app data yet. Tests
 * that need the data the loading screen stores call startFromLauncher, which replaces the screen
 * held in main so teardown destroys whichever one is current. views and selectedTab find views and
 * read tab state across the whole window tree, including views inside fragments and pagers.
 */
package com.cyrivan.chinapress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyrivan.chinapress.AndroidHost;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.tv.ui.TVBottomTabFragment;
import com.cyrivan.chinapress.ui.fragments.AudioFragment;
import com.cyrivan.chinapress.viewholders.AppInterfaceBannerListing;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.cyrivan.chinapress.eventbus.LiveIndicatorEvent;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.ViewModelFactory;
import com.evlerio.imadsdk.engage.endpoint.UrlProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** What the lists and the push handlers hand to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer backend;
    private ActivityController<?> main;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
        UrlProvider.setServer(backend.url());
        main = AndroidHost.launch(new Intent(AndroidHost.app(), MainActivity.class));
    }

    @After
    public void tearDown() {
        // The view model and the event bus outlive the test; the screen leaves both.
        main.pause().stop().destroy();
        UrlProvider.setServer(null);
        backend.stop();
        // The next test's app starts with empty preferences, as a new install does.
        ReflectionHelpers.setStaticField(SharedPreferencesHelper.class, "mSharedPreferences", null);
    }

    /** Starts the app from its launcher, as a user does, and returns the main screen it opens. */
    private FragmentActivity startFromLauncher(Intent extras) throws Exception {
        // Destroys the directly opened screen first so only one main screen is alive. It then runs
        // the launcher until it starts its next activity, adds the given extras to that intent,
        // launches it as the new main and gives it 1.5 seconds to load.
        main.pause().stop().destroy();
        ActivityController<?> loading = AndroidHost.launch(AndroidHost.launcherIntent());
        Intent next = AndroidHost.awaitNextActivity(20000);
        loading.pause().stop().destroy();
        main = AndroidHost.launch(next.putExtras(extras));
        AndroidHost.awaitMain(() -> false, 1500);
        return (FragmentActivity) main.get();
    }

    /**
     * Walks the tree depth first, root before children, collecting every view of the given type
     * with the given id; a view that is not a ViewGroup ends the recursion. It is used where an id
     * can appear in several fragments or pages, so findViewById alone would return just one match.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, int id) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.getId() == id) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type, id));
        }
        return found;
    }

    /**
     * Returns null when no tab is selected, since getSelectedTabPosition is then -1 and has no tab
     * to read.
     */
    private static String selectedTab(TabLayout tabs) {
        return tabs.getSelectedTabPosition() < 0 ? null : String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }

    @Test
    public void advertorialBannersOpenTheArticlePageOrTheBrowser() throws Exception {
        // Values set on this view model reach the running screen, which observes it, as the
        // started activities below show.
        MainActivityViewModel viewModel = ViewModelFactory.getInstance().create(MainActivityViewModel.class);
        ArticleAds articleAds = new ArticleAds();
        articleAds.setID("42");

        // An internal banner opens NewsWebViewActivity with the ad as a parcelable extra. Idling
        // lets the observer run on the main looper.
        viewModel.setInternalAdvertorialBannerLiveData(articleAds);
        ShadowLooper.idleMainLooper();
        Intent article = shadowOf(AndroidHost.app()).getNextStartedActivity();
        assertEquals("com.cyrivan.chinapress.ui.activity.NewsWebViewActivity", article.getComponent().getClassName());
        assertEquals("42", ((ArticleAds) article.getParcelableExtra("articleAds")).getID());

        // An external banner opens the link in an outside browser through ACTION_VIEW.
        viewModel.setExternalAdvertorialBannerLiveData("http://127.0.0.1/promo");
        ShadowLooper.idleMainLooper();
        Intent browser = shadowOf(AndroidHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/promo", browser.getDataString());
    }

    @Test
    public void liveIndicatorEventShowsTheLiveBadge() throws Exception {
        // The badge is checked straight after posting, so the subscriber has run by the time post
        // returns. The live state is also kept in preferences.
        EventBus.getDefault().post(new LiveIndicatorEvent(true));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.lottie_play_ic).getVisibility());
        assertTrue(SharedPreferencesHelper.getBooleanPref("LIVE_INDICATOR_PREF_KEY"));
    }

    @Test
    public void bellShowsTheDailyPushCountOnceItsListLoaded() throws Exception {
        // The bell starts the daily push list. The test launches that list by hand while the main
        // screen is paused.
        FragmentActivity activity = startFromLauncher(new Intent());
        activity.findViewById(R.id.notification_icon).performClick();
        Intent daily = shadowOf(activity).getNextStartedActivity();
        main.pause();
        ActivityController<?> list = AndroidHost.launch(daily);
        // Waits up to 10 seconds for the list to store a positive push count.
        assertTrue(AndroidHost.awaitMain(() -> SharedPreferencesHelper.getInt(SharedPreferencesHelper.PREF_NOTIFICATION_COUNT) > 0, 10000));
        list.pause().stop().destroy();
        // Resuming the main screen is the step after which its badge must show the stored count.
        main.resume();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_noti_count).getVisibility());
        assertEquals(String.valueOf(SharedPreferencesHelper.getInt(SharedPreferencesHelper.PREF_NOTIFICATION_COUNT)),
                ((TextView) activity.findViewById(R.id.tv_noti_count)).getText().toString());
    }

    @Test
    public void liveVideoPlaysInTheFloatingPlayerWithItsBadgeAndTheArrowHidesAndBringsItBack() throws Exception {
        FragmentActivity activity = startFromLauncher(new Intent());
        WebView player = activity.findViewById(R.id.webview_tv_player);
        // After a launcher start the floating player is visible with the live badge and loads the
        // live page from the server.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_videoView).getVisibility());
        assertTrue(activity.findViewById(R.id.lottie_play_ic).isShown());
        assertEquals(backend.url() + "/pages/live", shadowOf(player).getLastLoadedUrl());

        // The hide/open bar toggles: the first click hides the player and shows the arrow, and the
        // second brings the player back.
        activity.findViewById(R.id.ll_hideOpen).performClick();
        assertFalse(player.isShown());
        assertTrue(activity.findViewById(R.id.iv_video_arrow).isShown());
        activity.findViewById(R.id.ll_hideOpen).performClick();
        assertTrue(player.isShown());

        // A false live event hides the badge again.
        EventBus.getDefault().post(new LiveIndicatorEvent(false));
        assertFalse(activity.findViewById(R.id.lottie_play_ic).isShown());
    }

    @Test
    public void audioIconShowsTheAudioPageOnlyWhileTheAppDataHoldsOne() throws Exception {
        // Opened directly, the screen has no audio link in its app data, so the audio icon stays
        // hidden.
        assertEquals(View.GONE, main.get().findViewById(R.id.audio_icon).getVisibility());

        FragmentActivity activity = startFromLauncher(new Intent());
        // The audio page must load the link the loading screen stored.
        String audioUrl = SharedPreferencesHelper.getString(AppDataKey.AUDIO_URL.toString());
        activity.findViewById(R.id.audio_icon).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        assertTrue(shown instanceof AudioFragment);
        assertEquals(audioUrl, shadowOf((WebView) shown.requireView().findViewById(R.id.webview)).getLastLoadedUrl());

        // Back removes the audio page rather than closing the main screen.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout) instanceof AudioFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void soccerAndStockWebBannersOpenTheirPages() throws Exception {
        FragmentActivity activity = startFromLauncher(new Intent());
        // The first banner web view anywhere in the window supplies the script bridge that its
        // page calls.
        WebView banner = views(activity.getWindow().getDecorView(), WebView.class, R.id.webview_banner_listing).get(0);
        AppInterfaceBannerListing page = (AppInterfaceBannerListing) shadowOf(banner).getJavascriptInterface("AppInterface");

        // The soccer action opens WebViewActivityHome at the server's soccer page, and the stock
        // action below uses the stock URL from app data.
        page.soccerClickAction();
        ShadowLooper.idleMainLooper();
        Intent soccer = shadowOf(AndroidHost.app()).getNextStartedActivity();
        assertEquals(WebViewActivityHome.class.getName(), soccer.getComponent().getClassName());
        assertEquals(backend.url() + "/pages/soccer", soccer.getStringExtra("web_url"));

        page.stockClickAction();
        ShadowLooper.idleMainLooper();
        assertEquals(SharedPreferencesHelper.getString(AppDataKey.BOTTOM_TAB_STOCK_URL.toString()),
                shadowOf(AndroidHost.app()).getNextStartedActivity().getStringExtra("web_url"));
    }

    @Test
    public void categoryPushSelectsItsCategoryAndSubCategoryOnANewOrTheRunningScreen() throws Exception {
        // Category 10 with sub category 12 must select the main tab 地方 and, once the local sub
        // tabs exist, the sub tab 槟城. The wait allows up to five seconds for that.
        FragmentActivity activity = startFromLauncher(new Intent().putExtra("category_id", "10").putExtra("category_sub_id", "12"));
        assertTrue(AndroidHost.awaitMain(() -> views(activity.getWindow().getDecorView(), TabLayout.class, R.id.tab_layout_sub_local)
                .stream().anyMatch(tabs -> "槟城".equals(selectedTab(tabs))), 5000));
        assertEquals("地方", selectedTab(activity.findViewById(R.id.tabLayout_main)));

        // A category push delivered to the running screen with no sub category switches the main
        // tab to 国际.
        main.newIntent(new Intent(activity, MainActivity.class).putExtra("category_id", "2").putExtra("category_sub_id", (String) null));
        AndroidHost.awaitMain(() -> false, 500);
        assertEquals("国际", selectedTab(activity.findViewById(R.id.tabLayout_main)));
    }

    @Test
    public void videoPushOpensItsVideoPageOnlyInTheFirstVideoTab() throws Exception {
        // A video push opens the video tab with the video page on the tab's child back stack, one
        // entry deep.
        FragmentActivity activity = startFromLauncher(new Intent().putExtra("videoid", "7").putExtra("webviewurl", backend.url() + "/video/7"));
        BottomNavigationView tabs = activity.findViewById(R.id.main_bottom_navbar);
        ShadowLooper.idleMainLooper();
        TVBottomTabFragment first = (TVBottomTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        assertEquals(1, first.getChildFragmentManager().getBackStackEntryCount());

        // Leaving the tab and returning builds a new tab fragment with an empty back stack, so the
        // pushed page belonged only to the first.
        tabs.setSelectedItemId(R.id.bottom_nav_main);
        ShadowLooper.idleMainLooper();
        tabs.setSelectedItemId(R.id.bottom_nav_video);
        ShadowLooper.idleMainLooper();
        TVBottomTabFragment second = (TVBottomTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        assertTrue(second != first);
        assertEquals(0, second.getChildFragmentManager().getBackStackEntryCount());

        // A video push while the video tab is shown opens its page there.
        main.newIntent(new Intent(activity, MainActivity.class).putExtra("videoid", "8").putExtra("webviewurl", backend.url() + "/video/8"));
        ShadowLooper.idleMainLooper();
        TVBottomTabFragment third = (TVBottomTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        assertEquals(1, third.getChildFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void inboxBackButtonReturnsToTheRunningScreensProfileTab() throws Exception {
        FragmentActivity activity = (FragmentActivity) main.get();
        // The inbox page is opened over the running main screen with a mail link from the server.
        ActivityController<?> inbox = AndroidHost.launch(new Intent(activity, WebViewActivityInbox.class).putExtra("web_url", backend.url() + "/mail/1"));
        inbox.get().findViewById(R.id.back_to_inbox).performClick();
        // The back button starts an intent, which is captured here instead of being delivered.
        Intent back = shadowOf(inbox.get()).getNextStartedActivity();

        // Android hands a singleTop activity's intent to the running one instead of a new one.
        ActivityInfo info = activity.getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        // Delivering it through newIntent matches the singleTop launch mode checked above. The
        // screen stays open and switches to the profile tab.
        main.newIntent(back);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals(R.id.bottom_nav_myprofile, ((BottomNavigationView) activity.findViewById(R.id.main_bottom_navbar)).getSelectedItemId());
        inbox.pause().stop().destroy();
    }
}
