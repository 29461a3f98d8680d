/*
 * Exposes a tracking event's URLs as a plain string array.
 */
package com.evlerio.imadsdk.common.tracking;

public interface TrackingSource {
    String[] getUrls();
}
