package com.cyrivan.chinapress.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens behind the gear icon: what each shows and what it stores. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void init() {
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void disclaimerShowsItsText() {
        Activity activity = Robolectric.buildActivity(DisclaimerPage.class).setup().get();
        View scroll = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) scroll).getChildAt(1)).getChildAt(0);
        assertEquals(activity.getString(R.string.disclaimer_text), text.getText().toString());
    }

    @Test
    public void autoPlayChoicesAreStoredAndShownWhenReopened() {
        SharedPreferencesHelper.putString(AutoPlayVideoActivity.PREF_AUTO_PLAY_VIDEO, "");
        SharedPreferencesHelper.setBooleanPref(AutoPlayVideoActivity.PREF_AUTO_PLAY_WIFI_ONLY, false);
        Activity activity = Robolectric.buildActivity(AutoPlayVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_video_hd).getVisibility());

        activity.findViewById(R.id.rl_video_low).performClick();
        activity.findViewById(R.id.rl_use_wifi_only).performClick();

        assertEquals(AutoPlayVideoActivity.AUTO_PLAY_LOW, SharedPreferencesHelper.getString(AutoPlayVideoActivity.PREF_AUTO_PLAY_VIDEO));
        Activity again = Robolectric.buildActivity(AutoPlayVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_video_low).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_video_hd).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_wifi_only).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_data_wifi).getVisibility());
    }
}
