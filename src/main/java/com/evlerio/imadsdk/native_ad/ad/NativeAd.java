/*
 * Holds one loaded native ad's text, three bitmaps and tracking events, and sends impression and
 * click tracking through the shared tracker as the host app reports them. The app reads the fields
 * through getters, calls displayed when the ad is shown, click when the user taps it, and destroy
 * when done.
 */
package com.evlerio.imadsdk.native_ad.ad;

import android.app.Activity;
import android.graphics.Bitmap;

import com.evlerio.imadsdk.core.ad.AdUnit;
import com.evlerio.imadsdk.core.browser.InAppBrowser;
import com.evlerio.imadsdk.core.tracking.TrackingEvent;

/**
 * Implementation of a Native Ad.
 */
public class NativeAd implements AdUnit {

    private String title;
    private String description;
    private String advertiser;
    private Bitmap thumbnail;
    private Bitmap portraitImage;
    private Bitmap landscapeImage;

    private String clickUrl;
    private int clickTagMode;
    private TrackingEvent impressionTracking;
    private TrackingEvent clickTracking;
    private boolean displayed = false;
    private com.evlerio.imadsdk.common.tracking.AdTracker tracker;
    private String zoneId;

    public NativeAd(String zoneId, String title, String description, String advertiser, String clickUrl,
                    Bitmap thumbnail, Bitmap portraitImage, Bitmap landscapeImage, TrackingEvent impressionTracking,
                    TrackingEvent clickTracking, com.evlerio.imadsdk.common.tracking.AdTracker tracker,
                    int clickTagMode) {

        this.title = title;
        this.description = description;
        this.advertiser = advertiser;
        this.thumbnail = thumbnail;
        this.portraitImage = portraitImage;
        this.landscapeImage = landscapeImage;

        this.impressionTracking = impressionTracking;
        this.clickTracking = clickTracking;
        this.tracker = tracker;
        this.clickUrl = clickUrl;
        this.zoneId = zoneId;
        this.clickTagMode = clickTagMode;
    }

    /**
     * Tracks the click before opening clickUrl. The clickTagMode given at construction chooses
     * startExternal when it equals 1752 and start otherwise. Call only before destroy, which
     * clears tracker.
     */
    public void click(Activity from) {
        tracker.track(clickTracking);
        if (clickTagMode == 1752) {
            InAppBrowser.startExternal(from, clickUrl);
        } else {
            InAppBrowser.start(from, clickUrl);
        }
    }

    @Override
    public void destroy() {
        // Drops the bitmaps and tracking references. Text fields and zoneId stay readable, but
        // click and displayed need tracker and so are not usable afterwards.
        thumbnail = null;
        portraitImage = null;
        landscapeImage = null;

        impressionTracking = null;
        clickTracking = null;
        tracker = null;
    }

    public void displayed() {
        // The displayed flag makes the impression go out only on the first call, however often the
        // view reports it.
        if (!displayed) {
            displayed = true;
            tracker.track(impressionTracking);
        }
    }

    @Override
    public String getZoneId() {
        return zoneId;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getLandscapeImage() {
        return landscapeImage;
    }

    public Bitmap getPortraitImage() {
        return portraitImage;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }
}
