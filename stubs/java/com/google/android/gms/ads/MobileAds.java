/*
 * Stand-in for the Google Mobile Ads SDK (no registry serves it at the version this code is
 * written against): a plain stand-in that renders no ad and fetches nothing. See MediationHost.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

public class MobileAds {
    private static boolean appMuted;

    public static void initialize(Context context) {
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }

    public static void registerWebView(WebView webView) {
    }

    /**
     * Stand-in setting (the ad unit's mediation setting in the ad server's console): loads of this
     * ad unit go to the adapter class, with parameter as its server parameter "parameter".
     */
    public static void setMediationSetting(String adUnitId, String adapterClassName, String parameter) {
        MediationHost.settings.put(adUnitId, new String[] {adapterClassName, parameter});
    }

    /** Stand-in setting: loads of this ad unit fail with this error code (e.g. ERROR_CODE_NO_FILL). */
    public static void setLoadError(String adUnitId, int errorCode) {
        MediationHost.errors.put(adUnitId, errorCode);
    }

    /** Stand-in setting: native ads of this ad unit (without mediation) carry video content. */
    public static void setVideoAdUnit(String adUnitId) {
        MediationHost.videoAdUnits.add(adUnitId);
    }
}
