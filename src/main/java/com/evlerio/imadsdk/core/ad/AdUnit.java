package com.evlerio.imadsdk.core.ad;

/**
 * A loaded ad, handed to AdLoadCallback.adReady.
 */
public interface AdUnit {
    String getZoneId();

    void destroy();
}
