/*
 * Robolectric tests that drive the screens reached from the gear icon: text size, the
 * preference-based SettingPage, FrequentlyUsedActivity, the disclaimer and auto-play video. They
 * use clicks and slider changes, then check what SharedPreferencesHelper stored, which EventBus
 * events were delivered and which activities were started. Each test gets a fresh BackendServer
 * with ApiService pointed at it and an initialised SharedPreferencesHelper, and stop clears sticky
 * events afterwards. The test object registers itself on the default EventBus only around the
 * clicks it observes, and collects ListGridModeEvent values into gridModes. Preferences and the
 * night mode changed by a test are restored before it ends.
 */
package com.cyrivan.chinapress.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.SwitchPreference;

import com.cyrivan.chinapress.eventbus.ChangeTextSizeEvent;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.viewmodels.LiveDataWait;
import com.cyrivan.chinapress.viewmodels.SettingViewModel;
import com.cyrivan.chinapress.utils.CustomTextViewTitle;
import com.google.android.material.slider.Slider;
import com.google.firebase.FirebaseApp;

import android.app.LocaleManager;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.cyrivan.chinapress.eventbus.ListGridModeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** The screens behind the gear icon: what each shows and what it stores. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private BackendServer backend;

    @Before
    public void init() throws Exception {
        backend = BackendServer.start(0);
        // Set before any screen is built, so the settings requests reach this test's server.
        ApiService.setBaseUrl(backend.url());
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        backend.stop();
        // The text size event is sticky on the process-wide bus: later screens would receive it.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The text size screen maps a stored level to the title sizes between the stored minimum and
     * maximum, and posts a sticky event when the level changes.
     */
    @Test
    public void textSizeLevelIsStoredAndReachesTheTextViewsAndTheArticleEvent() {
        // As the loading screen sets them.
        SharedPreferencesHelper.setFloat("PREF_TEXT_SIZE_MIN_TITLE", 23.0f);
        // Title sizes in sp for the lowest and the highest level; after the change to level 7, the
        // title is expected at the maximum of 31sp.
        SharedPreferencesHelper.setFloat("PREF_TEXT_SIZE_MAX_TITLE", 31.0f);
        // Level 2 is stored first, so the slider must open at 2.0 to show that it reads the stored
        // level.
        SharedPreferencesHelper.setInt("PREF_CHANGE_TEXT_SIZE", 2);
        // Clears any earlier sticky event, so the one removed at the end comes from this change.
        EventBus.getDefault().removeAllStickyEvents();
        Activity activity = Robolectric.buildActivity(TextSizeActivity.class).setup().get();
        Slider slider = activity.findViewById(R.id.slider_size);
        assertEquals(2.0f, slider.getValue(), 0f);

        // setValue notifies the slider's change listeners, as a user drag would.
        slider.setValue(7.0f);

        assertEquals(7, SharedPreferencesHelper.getInt("PREF_CHANGE_TEXT_SIZE"));
        CustomTextViewTitle title = activity.findViewById(R.id.tv_title);
        // 31sp is converted to pixels with the screen's display metrics and compared within half a
        // pixel.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 31.0f, activity.getResources().getDisplayMetrics()), title.getTextSize(), 0.5f);
        // removeStickyEvent returns the event it removed, so it also fails if none was posted.
        // Removing it keeps it from reaching later screens.
        assertTrue(EventBus.getDefault().removeStickyEvent(ChangeTextSizeEvent.class).isChangeTextSize());
    }

    @Test
    public void settingsStoreTheLiveVideoAlertAndPostTheLocationChoice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The host's part: Android runs the manifest's FirebaseInitProvider before the app.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        // Gives the secure settings an ANDROID_ID value for the screen to find.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        // With both location permissions granted and GPS enabled, the location notification
        // request is expected to reach the backend and return the registered answer checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SettingPage activity = Robolectric.buildActivity(SettingPage.class).setup().get();
        Fragment prefs = activity.getSupportFragmentManager().findFragmentById(R.id.settings_layout);
        // A ViewModelProvider on the fragment returns the instance already held in the fragment's
        // ViewModelStore, if any, so this reads the result the fragment itself requested.
        SettingViewModel viewModel = new ViewModelProvider(prefs).get(SettingViewModel.class);
        // The backend's answer must come through unchanged as this exact JSON text.
        assertEquals("{\"status\":\"ok\",\"registered\":true}", LiveDataWait.value(viewModel.getLocationNotificationResult()));

        SwitchPreference liveVideo = ((SettingPage.PrefsFragment) prefs).findPreference("pref_live_video");
        // Mirrors a user's toggle: the change listener runs first, and the switch is unchecked
        // only if the listener accepts the new value.
        if (liveVideo.callChangeListener(false)) liveVideo.setChecked(false);
        // After the live video switch is turned off, both of these stored flags must read true.
        assertTrue(SharedPreferencesHelper.getBooleanPref("PREF_INDICATOR_SHOW_FB_LIVE_VIDEO"));
        assertTrue(SharedPreferencesHelper.getBooleanPref("PREF_REFRESH_ONRESUME_FB_LIVE"));
        // The notification switch must be unchecked on this screen.
        assertEquals(false, ((SwitchPreference) ((SettingPage.PrefsFragment) prefs).findPreference("pref_key_notification")).isChecked());
    }

    /**
     * Filled by onListGridModeEvent while this object is registered; the grid test expects one
     * entry per click, in click order.
     */
    private final List<Boolean> gridModes = new java.util.ArrayList<>();

    /**
     * With the default POSTING thread mode, EventBus calls this on the thread that posts, so the
     * entries are in place right after performClick returns.
     */
    @Subscribe
    public void onListGridModeEvent(ListGridModeEvent event) {
        gridModes.add(event.isGridMode());
    }

    @Test
    public void gearOpensFrequentlyUsedWhereCompactModeThemeAndLanguageAreChosen() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.setting_icon).performClick();
        // getNextStartedActivity returns the intent the gear click started and removes it from the
        // queue.
        Intent gear = shadowOf(controller.get()).getNextStartedActivity();
        // The main screen is torn down before the gear screen is built from the same intent, so
        // the two lifecycles do not overlap.
        controller.pause().stop().destroy();
        assertEquals(FrequentlyUsedActivity.class.getName(), gear.getComponent().getClassName());
        // Grid mode starts off, so the grid click posts true and the compact mode click then posts
        // false.
        SharedPreferencesHelper.setBooleanPref("IS_GRID_MODE_PREF_KEY", false);
        // Kept so the finally block can put back whatever day/night choice was stored before.
        String dayNight = SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE");
        SharedPreferencesHelper.putString("PREF_DAY_NIGHT_MODE", "SYSTEM_MODE");
        Activity activity = Robolectric.buildActivity(FrequentlyUsedActivity.class, gear).setup().get();

        // Registered only around the two clicks, so gridModes receives exactly their events:
        // "[true, false]", with the stored flag ending false.
        EventBus.getDefault().register(this);
        activity.findViewById(R.id.iv_grid).performClick();
        activity.findViewById(R.id.tv_compact_mode).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("[true, false]", gridModes.toString());
        assertEquals(false, SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY"));

        try {
            activity.findViewById(R.id.rb_dark).performClick();
            assertEquals("NIGHT_MODE", SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE"));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            // The prefs and the mode are process-wide: the screens of later tests start as before.
            SharedPreferencesHelper.putString("PREF_DAY_NIGHT_MODE", dayNight);
            // Runs even if an assertion fails, because the default night mode is static and would
            // otherwise carry into later tests.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        activity.findViewById(R.id.tv_traditional).performClick();
        assertEquals("TRADITIONAL_MODE", SharedPreferencesHelper.getString("PREF_TRADITIONAL"));
        // The traditional choice must also set the app locales, which read back as the single tag
        // zh-TW.
        assertEquals("zh-TW", activity.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());

        activity.findViewById(R.id.rl_text_size).performClick();
        // Each gear row must start its own screen; the queue is read in click order.
        assertEquals(TextSizeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rl_chinapress_fb).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.facebook.com/ExamplePage/", page.getStringExtra("web_url"));
    }

    @Test
    public void disclaimerShowsItsText() {
        Activity activity = Robolectric.buildActivity(DisclaimerPage.class).setup().get();
        // Relies on the disclaimer's layout shape: the content's first child is a container whose
        // second child holds the text as its first child. Changing that layout breaks this path.
        View scroll = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) scroll).getChildAt(1)).getChildAt(0);
        assertEquals(activity.getString(R.string.disclaimer_text), text.getText().toString());
    }

    @Test
    public void autoPlayChoicesAreStoredAndShownWhenReopened() {
        // Empty preferences are the first-run state, in which the HD check mark must show.
        SharedPreferencesHelper.putString(AutoPlayVideoActivity.PREF_AUTO_PLAY_VIDEO, "");
        SharedPreferencesHelper.setBooleanPref(AutoPlayVideoActivity.PREF_AUTO_PLAY_WIFI_ONLY, false);
        Activity activity = Robolectric.buildActivity(AutoPlayVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_video_hd).getVisibility());

        activity.findViewById(R.id.rl_video_low).performClick();
        // Turns on the Wi-Fi-only choice.
        activity.findViewById(R.id.rl_use_wifi_only).performClick();

        assertEquals(AutoPlayVideoActivity.AUTO_PLAY_LOW, SharedPreferencesHelper.getString(AutoPlayVideoActivity.PREF_AUTO_PLAY_VIDEO));
        // A new instance reads only stored preferences. The low-quality and Wi-Fi-only marks must
        // show, and the HD and mobile-data marks must be INVISIBLE.
        Activity again = Robolectric.buildActivity(AutoPlayVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_video_low).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_video_hd).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_wifi_only).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_data_wifi).getVisibility());
    }
}
