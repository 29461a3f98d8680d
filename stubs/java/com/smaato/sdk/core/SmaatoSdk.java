/*
 * Stand-in for the Smaato SDK (no registry serves it): a plain stand-in that renders no ad and
 * fetches nothing. A load of an empty ad space id fails as an invalid request; any other loads.
 */
package com.smaato.sdk.core;

import android.app.Application;

public final class SmaatoSdk {
    private static String publisherId;
    private static Config config;

    private SmaatoSdk() {
    }

    public static void init(Application application, Config config, String publisherId) {
        SmaatoSdk.config = config;
        SmaatoSdk.publisherId = publisherId;
    }

    public static String getPublisherId() {
        return publisherId;
    }

    public static Config getConfig() {
        return config;
    }
}
