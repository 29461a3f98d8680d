/*
 * Holds one loaded native video ad: its text, the local video path, and its click and impression
 * events. A QuartileTracker turns playback progress from an attached IMAdNativeVideoView into
 * start, quartile and complete tracking. The app attaches the view with setVideoView, then calls
 * displayed, which starts the video once and sends the impression once. click tracks and opens
 * clickUrl, and destroy tears down the view and drops tracking.
 */
package com.evlerio.imadsdk.native_video.ad;

import android.app.Activity;

import com.evlerio.imadsdk.core.ad.AdUnit;
import com.evlerio.imadsdk.core.browser.InAppBrowser;
import com.evlerio.imadsdk.core.tracking.TrackingEvent;
import com.evlerio.imadsdk.native_video.view.IMAdNativeVideoView;

/**
 * Implementation of a NativeVideoAd.
 */
public class NativeVideoAd implements AdUnit {

    private String zoneId;
    private String title;
    private String description;
    private String advertiser;

    private String videoUrl;

    private TrackingEvent impressionTracking;
    private TrackingEvent clickTracking;
    private QuartileTracker quartileTracker;
    private com.evlerio.imadsdk.common.tracking.AdTracker tracker;
    private String clickUrl;
    private int clickTagMode;

    private boolean displayed = false;
    private boolean impressionSent = false;

    private IMAdNativeVideoView videoView = null;

    public NativeVideoAd(String zoneId, String title, String description, String advertiser,
                         String videoUrl, String clickUrl,
                         TrackingEvent impressionTracking, TrackingEvent clickTracking,
                         TrackingEvent firstQuartileTracking, TrackingEvent midpointTracking,
                         TrackingEvent thirdQuartileTracking, TrackingEvent startTracking,
                         TrackingEvent completeTracking,
                         com.evlerio.imadsdk.common.tracking.AdTracker tracker, int clickTagMode) {

        this.zoneId = zoneId;
        this.title = title;
        this.description = description;
        this.advertiser = advertiser;
        this.videoUrl = videoUrl;

        this.impressionTracking = impressionTracking;
        this.clickTracking = clickTracking;
        this.tracker = tracker;
        this.clickUrl = clickUrl;
        this.clickTagMode = clickTagMode;

        this.quartileTracker = new QuartileTracker(tracker, firstQuartileTracking, midpointTracking,
                thirdQuartileTracking, startTracking, completeTracking);
    }

    /**
     * Tracks the click first, then opens clickUrl with startExternal when clickTagMode equals 1752
     * and with start otherwise. It needs tracker, so call it only before destroy.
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
        // Destroys the attached view, if any, then clears tracking and the view reference; the
        // text fields stay readable.
        if (videoView != null) {
            videoView.destroy();
        }

        impressionTracking = null;
        clickTracking = null;
        tracker = null;
        quartileTracker = null;

        videoView = null;
    }

    public void displayed() {
        // Video loading starts once and only when a view is attached. Calling displayed before
        // setVideoView sends the impression but leaves displayed false, so a later call after the
        // view is set still starts the video.
        if (!displayed) {
            if (videoView != null) {
                displayed = true;
                videoView.startLoading(videoUrl);
            }
        }

        // The impression does not depend on the view and goes out on the first call only.
        if (!impressionSent) {
            tracker.track(impressionTracking);
            impressionSent = true;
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

    public String getTitle() {
        return title;
    }

    /**
     * The view must be non-null; it receives the quartile tracker as its playback callback, so
     * progress reports reach tracking.
     */
    public void setVideoView(IMAdNativeVideoView view) {
        this.videoView = view;
        this.videoView.setCallback(quartileTracker);
    }

    /**
     * Internal class tracking quartiles.
     */
    public static class QuartileTracker implements IMAdNativeVideoView.Callback2 {

        private com.evlerio.imadsdk.common.tracking.AdTracker tracking;
        /**
         * Highest milestone already sent: -1 before start, then 0, 25, 50, 75 and 100. An event
         * fires only when it raises this value, so none repeats and none fires after a later one.
         */
        private int lastQuartile = -1;

        private TrackingEvent firstQuartileTracking;
        private TrackingEvent midpointTracking;
        private TrackingEvent thirdQuartileTracking;
        private TrackingEvent startTracking;
        private TrackingEvent completeTracking;

        public QuartileTracker(com.evlerio.imadsdk.common.tracking.AdTracker tracker,
                               TrackingEvent firstQuartileTracking, TrackingEvent midpointTracking,
                               TrackingEvent thirdQuartileTracking,
                               TrackingEvent startTracking, TrackingEvent completeTracking) {

            this.tracking = tracker;
            this.firstQuartileTracking = firstQuartileTracking;
            this.midpointTracking = midpointTracking;
            this.thirdQuartileTracking = thirdQuartileTracking;
            this.startTracking = startTracking;
            this.completeTracking = completeTracking;
        }

        @Override
        public void onAdPlayback(int progress, int total) {
            // Progress is taken as a fraction of total. For example, 30 of 120 gives 0.25, which
            // matches no band, while 31 of 120 gives about 0.258 and sends first quartile. Only
            // the band the current value lies in is checked, so if the first report is at 0.6,
            // midpoint is sent and start and first quartile never are.
            float percentage = (float) progress / (float) total;

            // Test playback start
            if (percentage > 0 && percentage < 0.25) {
                if (lastQuartile < 0) {
                    lastQuartile = 0;
                    tracking.track(startTracking);
                }
            }
            // Test first quartile
            if (percentage > 0.25 && percentage < 0.50) {
                if (lastQuartile < 25) {
                    lastQuartile = 25;
                    tracking.track(firstQuartileTracking);
                }
            }
            // Test midpoint
            else if (percentage > 0.50 && percentage < 0.75) {
                if (lastQuartile < 50) {
                    lastQuartile = 50;
                    tracking.track(midpointTracking);
                }
            }
            // Test third quartile
            else if (percentage > 0.75 && percentage < 0.985F) {
                if (lastQuartile < 75) {
                    lastQuartile = 75;
                    tracking.track(thirdQuartileTracking);
                }
            }

            // Test complete
            if (percentage >= 0.985 && lastQuartile < 100) {
                lastQuartile = 100;
                tracking.track(completeTracking);
            }
        }

        @Override
        public void onAdStop() {
        }
    }

}
