package com.evlerio.imadsdk.engage.download;

import android.content.Context;

import java.util.UUID;

public class EngageUtils {
    private static String advertisingId;

    /**
     * The device's ad id. No advertising-id provider is on this build, so it is a random id kept for
     * the process; made in memory, it never blocks the caller's thread.
     */
    public static synchronized String getAdvertisingId(Context context) {
        if (advertisingId == null) advertisingId = UUID.randomUUID().toString();
        return advertisingId;
    }

    public static String getCacheBuster() {
        return String.valueOf(System.currentTimeMillis());
    }
}
