/*
 * Read-only view of the ad a tracking event belongs to, giving its identifiers, asset URI and the
 * extension maps of its creative and of the ad.
 */
package com.huawei.hms.ads.vast.domain.event;

import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;

import java.util.Map;

/** The ad a tracking event belongs to. */
public interface AdContent {
    String getCreativeId();

    String getCreativeType();

    String getRequestId();

    String getSlotId();

    String getAssetUri();

    String getShowId();

    String getActivityName();

    Map<String, CreativeExtension> getCreativeExtension();

    Map<String, CreativeExtension> getAdExtension();
}
