/*
 * Reads screen size and density from a context's display metrics and converts pixels to
 * density-independent pixels by dividing by the density.
 */
package com.evlerio.imadsdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static DisplayMetrics getDisplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplay(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplay(context).heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status bar height dimension by name; an id of 0 means the
        // resource is absent, and the height is then reported as 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int pxToDp(int px, Activity activity) {
        // Rounds to the nearest whole dp; e.g. 300 px at density 2.0 gives 150, and 301 px gives
        // 150.5, rounded to 151.
        return Math.round(pxToDp((float) px, getDisplay(activity)));
    }

    public static float pxToDp(float px, DisplayMetrics metrics) {
        return px / metrics.density;
    }

    public static float getScreenWidthDp(DisplayMetrics metrics) {
        return pxToDp(metrics.widthPixels, metrics);
    }
}
