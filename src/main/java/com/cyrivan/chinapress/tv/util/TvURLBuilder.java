/*
 * Builds content-page and player-page URLs from a video id. The content-page URL also carries a
 * dark_mode flag taken from the current night-mode setting.
 */
package com.cyrivan.chinapress.tv.util;

import android.content.res.Configuration;
import android.content.res.Resources;

public class TvURLBuilder {

    public static String buildTvContentPageURL(String tv_id, Resources resources) {
        // Masking keeps only the night bits of uiMode, so an undefined mode yields false.
        int darkMode = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return darkMode == Configuration.UI_MODE_NIGHT_YES
                ? "https://video.portal.example/mvideo/?videoid=" + tv_id + "&dark_mode=true"
                : "https://video.portal.example/mvideo/?videoid=" + tv_id + "&dark_mode=false";
    }

    public static String buildTVPlayerURL(String tv_id) {
        return "https://video.portal.example/mvideo-player/?videoid=" + tv_id;
    }
}
