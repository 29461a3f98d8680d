/*
 * Stand-in for Google Play Instant's InstantApps (no registry serves it): an app run here is an
 * installed app, never an instant app.
 */
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {

    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
