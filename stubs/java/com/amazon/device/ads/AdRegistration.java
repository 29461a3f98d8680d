/*
 * Stand-in for Amazon Publisher Services' AdRegistration (an ad service; no registry serves it):
 * it keeps the app key and the geo-location choice and serves no ads.
 */
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {

    private static AdRegistration instance;
    private static boolean geoLocation;
    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey);
        }
        return instance;
    }

    public static void useGeoLocation(boolean enabled) {
        geoLocation = enabled;
    }
}
