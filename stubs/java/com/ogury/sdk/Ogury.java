/*
 * Stand-in for the Ogury SDK (an ad service, not rebuilt here): start() keeps the configuration;
 * it serves no ads.
 */
package com.ogury.sdk;

public final class Ogury {

    private static OguryConfiguration configuration;

    private Ogury() {
    }

    public static void start(OguryConfiguration oguryConfiguration) {
        configuration = oguryConfiguration;
    }
}
