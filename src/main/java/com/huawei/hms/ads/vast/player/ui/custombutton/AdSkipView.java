/*
 * A view that shows an ad's duration label next to a skip control. The skip control counts down
 * and becomes clickable only once less than one second remains. The constructor inflates the
 * layout, disables the skip area and hides the whole view. setSkipAdDuration and setDuration then
 * make the view visible. The skip click listener is attached to the inner skip layout, not to this
 * view, so clicks reach it only while that layout is enabled.
 */
package com.huawei.hms.ads.vast.player.ui.custombutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivan.chinapress.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.NonLinearClickListener;
import unnamed.SkipTouchListener;

public class AdSkipView extends LinearLayout {

    public static final int DEFAULT_STATE = 0;

    public final TextView adLabelView;

    public final TextView skipLabelView;

    public final TextView splitLabelView;

    public final ImageView skipIconView;

    public final LinearLayout skipLayout;

    /**
     * In milliseconds; -1 hides the skip label, icon and separator.
     */
    public long skipAdDuration = 0;

    public final SimpleDateFormat timeFormat;

    public AdSkipView(Context context) {
        this(context, null);
    }

    public AdSkipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, inflate returns this view itself, so lookups through
        // rootView and through this are equivalent.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_player_ad_skip, this, true);
        adLabelView = rootView.findViewById(R.id.player_tv_ad);
        skipLabelView = rootView.findViewById(R.id.player_tv_ad_skip);
        splitLabelView = rootView.findViewById(R.id.player_tv_split);
        skipIconView = rootView.findViewById(R.id.player_iv_skip);
        skipLayout = findViewById(R.id.skip_layout);
        adLabelView.setEnabled(false);
        setSkipViewStatus(false);
        setEnabled(true);
        setVisibility(View.GONE);
        // The pattern m:ss renders a millisecond value as minutes and seconds; for example, 75000
        // becomes "1:15".
        timeFormat = new SimpleDateFormat("m:ss");
        setOnTouchListener(new SkipTouchListener(0));
    }

    private void setSkipViewStatus(boolean flag) {
        skipLayout.setClickable(flag);
        skipLayout.setEnabled(flag);
        skipLayout.setFocusable(flag);
    }

    public void setSkipClickListener(OnClickListener listener) {
        skipLayout.setOnClickListener(new NonLinearClickListener(0, this, listener));
    }

    /**
     * Each call first disables the skip area and then re-enables it only when the remaining time
     * is under one second. Passing -1 still shows the view, but only the ad label remains visible.
     */
    public void setSkipAdDuration(long skipdurationMs) {
        skipAdDuration = skipdurationMs;
        int visibility = skipAdDuration == -1 ? View.GONE : View.VISIBLE;
        skipLabelView.setVisibility(visibility);
        skipIconView.setVisibility(visibility);
        splitLabelView.setVisibility(visibility);
        setVisibility(View.VISIBLE);
        setSkipViewStatus(false);
        if (skipLabelView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Example: 3500 ms gives 3500 / 1000 = 3, so the plural "3" text is shown, the icon is
        // hidden and the area is not clickable. 900 ms gives 0, so the skip text and icon appear
        // and the area becomes clickable.
        if (skipAdDuration / 1000 > 0) {
            // The cast applies to skipAdDuration before the division.
            int skipGap = (int) skipAdDuration / 1000;
            String desc = getResources().getQuantityString(R.plurals.player_ad_time_remaining_skip,
                    skipGap, skipGap);
            skipLabelView.setText(desc);
            skipIconView.setVisibility(GONE);
            setSkipViewStatus(false);
        } else {
            setSkipViewStatus(true);
            skipLabelView.setText(getContext().getString(R.string.player_ad_time_skip));
            skipIconView.setVisibility(VISIBLE);
        }
        if (splitLabelView.getVisibility() != VISIBLE) {
            splitLabelView.setVisibility(VISIBLE);
            skipLabelView.setVisibility(VISIBLE);
        }
    }

    /**
     * Durations under one second are raised to 1000, so the label never reads 0:00; for example,
     * 400 shows "0:01" and 65000 shows "1:05".
     */
    public void setDuration(long duration) {
        setVisibility(View.VISIBLE);
        if (duration < 1000) {
            duration = 1000;
        }
        String time = String.format(Locale.ROOT, "%d:%02d", duration / 60000, (duration / 1000) % 60);
        // Locale.ROOT fixes the formatting locale instead of following the device's locale.
        String str = String.format(Locale.ROOT, getContext().getString(R.string.player_ad_time_duration), time);
        adLabelView.setText(str);
    }
}
