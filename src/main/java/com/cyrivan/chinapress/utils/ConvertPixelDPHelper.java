/*
 * Converts between dp and pixels using the screen's densityDpi against the 160 dpi baseline,
 * rounding to whole pixels.
 */
package com.cyrivan.chinapress.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ConvertPixelDPHelper {

    /**
     * For example, 10 dp at 480 dpi gives 10 * 480 / 160 = 30 px.
     */
    public static int convertDpToPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * This is the inverse of the dp-to-pixel conversion, so 30 px at 480 dpi gives 10 dp.
     */
    public static int convertPixelsToDp(Context context, float px) {
        return Math.round(px * DisplayMetrics.DENSITY_DEFAULT / context.getResources().getDisplayMetrics().densityDpi);
    }
}
