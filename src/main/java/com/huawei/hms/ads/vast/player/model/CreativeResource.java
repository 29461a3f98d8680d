/*
 * Defines what the player needs from any creative: tracking and click data, identifiers, the
 * resource location, and a way to build its playback state from a cache manager.
 * generateLandingPageData gathers the click-related fields into an AdLandingPageData object.
 */
package com.huawei.hms.ads.vast.player.model;

import android.os.SystemClock;

import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;

import java.util.List;
import java.util.Map;

import unnamed.AdPlaybackState;
import unnamed.CacheManager;
import unnamed.AdLandingPageData;
import unnamed.ParamFromServer;

public interface CreativeResource {
    AdPlaybackState create(CacheManager cacheManager);

    Map<String, CreativeExtension> getAdExtensionMap();

    String getAppPackage();

    List<Integer> getClickActionList();

    String getClickThrough();

    List<ClickTracking> getClickTrackingList();

    String getContentId();

    long getDuration();

    List<String> getErrorUrlList();

    String getId();

    List<ImpressionUrl> getImpressionUrlList();

    int getIndex();

    String getIntentUri();

    /**
     * Creatives without a delivery value report an empty string; LinearCreative overrides this.
     */
    default String getDelivery() {
        return "";
    }

    ParamFromServer getParamFromServer();

    String getRequestId();

    int getRequestType();

    String getResourceUrl();

    String getShowId();

    String getSlotId();

    Map<String, List<Tracking>> getTrackingEvents();

    String getType();

    Map<String, CreativeExtension> getTypeToCreativeExtension();

    String getUrl();

    default AdLandingPageData generateLandingPageData() {
        AdLandingPageData landingPageData = new AdLandingPageData();
        // This 0 is overwritten below by getRequestType, so the final value always comes from the
        // creative.
        landingPageData.requestType = 0;
        landingPageData.requestId = getRequestId();
        landingPageData.slotId = getSlotId();
        landingPageData.clickThrough = getClickThrough();
        landingPageData.paramFromServer = getParamFromServer();
        // The timestamp is milliseconds since boot from SystemClock.uptimeMillis, not wall-clock
        // time, and it excludes deep sleep.
        landingPageData.timestamp = String.valueOf(SystemClock.uptimeMillis());
        landingPageData.id = getId();
        landingPageData.requestType = getRequestType();
        landingPageData.clickActionList = getClickActionList();
        landingPageData.intentUri = getIntentUri();
        landingPageData.appPackage = getAppPackage();
        return landingPageData;
    }
}
