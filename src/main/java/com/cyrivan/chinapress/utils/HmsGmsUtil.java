/*
 * Reports whether Huawei or Google mobile services can be used and logs each result; a null
 * context gives false from both checks.
 */
package com.cyrivan.chinapress.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.instantapps.InstantApps;
import com.huawei.hms.api.HuaweiApiAvailability;

/**
 * Class to help in checking whether the device has GMS/HMS installed
 *
 */

public class HmsGmsUtil {
    public static boolean isHmsAvailable(Context context) {
        boolean status = false;
        if (context != null) {
            boolean hms = (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS);
            int version = getHMSCoreVersion(context);
            Log.i("HmsGmsUtil", "isHmsAvailable: " + hms + " Hms Core version : " + version);
            // HMS counts only when the availability check succeeds, the HMS Core major version is
            // at least 4 and the app is not running as an instant app.
            status = hms && version >= 4 && !InstantApps.isInstantApp(context);
        }
        return status;
    }

    public static boolean isGmsAvailable(Context context) {
        boolean status = false;
        if (context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            status = true;
        }

        Log.i("HmsGmsUtil", "isGmsAvailable: " + status);

        return status;
    }

    private static int getHMSCoreVersion(Context context) {
        int version = 0;
        try {
            String huaweiCoreChk = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0).versionName;
            // Only the first character of the versionName is read, so "5.0.1" gives 5 and "10.2"
            // gives 1. A missing package or a non-digit leaves 0, which fails the version test.
            version = Integer.parseInt(huaweiCoreChk.substring(0, 1));
        } catch (Exception ignore) {}

        return version;
    }
}
