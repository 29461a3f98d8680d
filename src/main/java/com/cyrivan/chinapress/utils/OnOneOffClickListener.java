package com.cyrivan.chinapress.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one click and ignores the ones that follow within a second, so a
 * double tap opens one page.
 */
public abstract class OnOneOffClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;

    private long lastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) return;
        lastClickTime = now;
        onSingleClick(v);
    }
}
