/*
 * Stand-in for Huawei Mobile Services' availability check (no registry serves HMS): this host has
 * no HMS Core, so it answers SERVICE_MISSING.
 */
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final int SERVICE_MISSING = 1;
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
