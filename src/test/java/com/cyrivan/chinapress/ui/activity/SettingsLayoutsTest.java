/*
 * Robolectric tests that build the gear screen (FrequentlyUsedActivity), the subscription screen,
 * and the TV content and EC web view screens with buildActivity().setup(). They check that rows
 * and buttons are shown, are at least 48dp tall and carry text. They also check that page screens
 * give the space below the toolbar to the page. init prepares SharedPreferencesHelper and stores
 * an older app version so every gear row shows; reset blanks that version and the language choice
 * afterwards. One test switches the app locale to traditional Chinese and recreates the screen to
 * check that the labels follow.
 */
package com.cyrivan.chinapress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.ec.ECWebViewActivity;
import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.tv.ui.TVContentPageActivity;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/** The settings, subscription and page screens as a user sees them: controls with words, at a size a finger can tap. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLayoutsTest {

    /**
     * Each entry holds three view ids, read by position: 0 the row container, 1 its label, 2 its
     * trailing arrow image.
     */
    private static final int[][] GEAR_ROWS = {
            {R.id.rl_bookmark, R.id.tv_bookmark, R.id.iv_bookmark_action},
            {R.id.rl_follow_category, R.id.tv_follow_category, R.id.iv_follow_category_action},
            {R.id.rl_notification, R.id.tv_notification, R.id.iv_notification_action},
            {R.id.rl_auto_play, R.id.tv_auto_play, R.id.iv_auto_play_action},
            {R.id.rl_text_size, R.id.tv_text_size, R.id.iv_text_size},
            {R.id.rl_chinapress_activites, R.id.tv_chinapress_activites, R.id.iv_chinapress_activites_action},
            {R.id.rl_chinapress_fb, R.id.tv_chinapress_fb, R.id.iv_chinapress_fb_action},
            {R.id.rl_chinapress_support, R.id.tv_chinapress_support, R.id.iv_chinapress_support_action},
            {R.id.rl_chinapress_disclaimer, R.id.tv_chinapress_disclaimer, R.id.iv_chinapress_disclaimer_action},
            {R.id.rl_advertisement, R.id.tv_advertisement, R.id.iv_advertisement},
    };

    @Before
    public void init() {
        // Must come before putString, which writes through the preferences this call sets up.
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        // A stored version other than this build's shows every row of the gear screen.
        SharedPreferencesHelper.putString(AppDataKey.ANDROID_APP_VERSION.toString(), "0.9");
    }

    @After
    public void reset() {
        // Both keys are blanked instead of removed; PREF_TRADITIONAL is reset because tapping the
        // traditional label stores a choice there.
        SharedPreferencesHelper.putString(AppDataKey.ANDROID_APP_VERSION.toString(), "");
        SharedPreferencesHelper.putString("PREF_TRADITIONAL", "");
    }

    private static void assertTappableWithWords(View view) {
        // Used to turn the 48dp minimum into pixels, e.g. 96px at density 2.0.
        float density = view.getResources().getDisplayMetrics().density;
        assertTrue(view.isShown());
        assertTrue(view.getHeight() >= 48 * density);
        // The cast throws ClassCastException for a view that is not a TextView, which also fails
        // the test.
        assertTrue(((TextView) view).getText().length() > 0);
    }

    @Test
    public void gearRowsShowLabelAndArrowAtATappableSizeAndTheVersion() {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views have sizes and window positions.
        Activity activity = Robolectric.buildActivity(FrequentlyUsedActivity.class).setup().get();
        float density = activity.getResources().getDisplayMetrics().density;
        for (int[] row : GEAR_ROWS) {
            View rowView = activity.findViewById(row[0]);
            assertTrue(rowView.isShown());
            assertTrue(rowView.getHeight() >= 48 * density);
            assertTrue(((TextView) activity.findViewById(row[1])).getText().length() > 0);
            ImageView arrow = activity.findViewById(row[2]);
            // The arrow must be shown with a positive width and have an image set, not just exist
            // in the layout.
            assertTrue(arrow.isShown() && arrow.getWidth() > 0);
            assertNotNull(arrow.getDrawable());
        }
        for (int id : new int[]{R.id.tv_compact_mode, R.id.rb_light, R.id.rb_dark, R.id.rb_system, R.id.tv_simplified, R.id.tv_traditional}) {
            assertTappableWithWords(activity.findViewById(id));
        }
        // The version line must read exactly this text.
        assertEquals("版本 1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void switchingToTraditionalOnTheGearScreenShowsTraditionalLabels() {
        ActivityController<FrequentlyUsedActivity> controller = Robolectric.buildActivity(FrequentlyUsedActivity.class).setup();
        assertEquals("字体大小", ((TextView) controller.get().findViewById(R.id.tv_text_size)).getText().toString());

        // Tapping the traditional label sets the app's locales through LocaleManager; the screen
        // itself is not recreated here.
        controller.get().findViewById(R.id.tv_traditional).performClick();

        // The host's part: the system applies the app's locales and recreates the screen.
        Locale locale = controller.get().getSystemService(LocaleManager.class).getApplicationLocales().get(0);
        // Turns the locale into Robolectric resource qualifiers. For language zh and country TW
        // the string is "+zh-rTW"; the leading plus adds these qualifiers to the current ones
        // instead of replacing them.
        RuntimeEnvironment.setQualifiers("+" + locale.getLanguage() + "-r" + locale.getCountry());
        // recreate() rebuilds the activity under the new qualifiers, so its labels are read again
        // from the traditional-Chinese resources.
        controller.recreate();
        assertEquals("字體大小", ((TextView) controller.get().findViewById(R.id.tv_text_size)).getText().toString());
        assertEquals("設置", ((TextView) controller.get().findViewById(R.id.setting_title)).getText().toString());
    }

    @Test
    public void subscriptionPlansHaveWordsAndTheChosenOneIsDrawnApart() {
        Activity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        ViewGroup month = activity.findViewById(R.id.rl_vip1);
        ViewGroup year = activity.findViewById(R.id.rl_vip3);
        // Selects the yearly plan, so it should be drawn differently from the monthly one.
        year.performClick();

        // Every plan must be tappable by height, and its first child must be a TextView with
        // words.
        for (int id : new int[]{R.id.rl_vip1, R.id.rl_vip2, R.id.rl_vip3}) {
            ViewGroup plan = activity.findViewById(id);
            assertTrue(plan.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
            assertTrue(((TextView) plan.getChildAt(0)).getText().length() > 0);
        }
        // getCurrent() returns the drawable a state-dependent background picks for the view's
        // present state. The selected plan must therefore resolve to a different drawable than an
        // unselected plan.
        assertNotEquals(month.getBackground().getCurrent(), year.getBackground().getCurrent());
        assertTappableWithWords(activity.findViewById(R.id.subscribe_btn));
    }

    @Test
    public void pageScreensPutTheToolbarOnTopAndGiveThePageTheRest() {
        // Each intent carries the extra named for its screen; the loop builds each screen and
        // applies the same toolbar and page checks.
        Intent[] intents = {
                new Intent(RuntimeEnvironment.getApplication(), TVContentPageActivity.class).putExtra("tv_id", "1"),
                new Intent(RuntimeEnvironment.getApplication(), ECWebViewActivity.class).putExtra("ec_url", "http://127.0.0.1:1/ec/"),
        };
        for (Intent intent : intents) {
            // buildActivity needs the class, which is taken from the intent's component so one
            // loop serves both screens.
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            View page = activity.findViewById(R.id.framelayout);
            int[] toolbarAt = new int[2];
            int[] pageAt = new int[2];
            toolbar.getLocationInWindow(toolbarAt);
            page.getLocationInWindow(pageAt);
            assertNotNull(toolbar.getNavigationIcon());
            // The page must start at or below the toolbar's bottom edge.
            assertTrue(pageAt[1] >= toolbarAt[1] + toolbar.getHeight());
            // The page must take more than half the window; for example, with an 800px decor view
            // the page needs more than 400px.
            assertTrue(page.getHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
