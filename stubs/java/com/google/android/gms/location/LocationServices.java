/*
 * Stand-in for play-services-location's LocationServices (no Google Play services app is behind
 * the fused client on this host): hands out the plain fused client below.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
