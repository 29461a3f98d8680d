/*
 * Holds the parsed data of a linear creative and reports ad lifecycle events for it. The data is a
 * duration, media files, click data, icons, tracking URLs grouped by event name, creative
 * extensions keyed by type, and an optional skip offset. Tracking entries arrive through
 * addTrackingEvent(s), which bucket them by event name. Each report method first gives the
 * IEventProcessor a content record from ContentRecordFactory, built from the slot id, the context,
 * the extension map and getId(). It then fires the matching callback, so the extension map is read
 * when a report runs, not when it is set.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import android.content.Context;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContentRecordFactory;
import unnamed.MapFormatter;
import unnamed.PreCheckResults;
import unnamed.PreChecker;

public class LinearCreative extends Creative {

    /**
     * Sentinel for a missing time: setDuration(null) stores it, and getSkipOffset returns it when
     * no skip offset was set.
     */
    public static final long INVALID_TIME = -1;

    /**
     * Primitive, so it is 0 until setDuration runs; only setDuration(null) turns it into
     * INVALID_TIME.
     */
    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private long duration;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private List<MediaFile> mediaFiles;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private VideoClicks videoClicks;

    @SupportVastVersion(value = VastVersion.VAST_30)
    private List<Icon> icons = new ArrayList<Icon>();

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private Map<String, List<Tracking>> trackingEvents = new HashMap<String, List<Tracking>>();

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private Map<String, CreativeExtension> typeToCreativeExtension = new HashMap<String, CreativeExtension>();

    /**
     * Boxed so that an absent skip offset can stay null; getSkipOffset maps that null to
     * INVALID_TIME.
     */
    @SupportVastVersion(value = {VastVersion.VAST_30})
    private Long skipOffset;

    public LinearCreative(String id, Integer sequence, String apiFramework) {
        super(id, sequence, apiFramework, CreativeType.LINEAR);
    }

    /**
     * Appends the tracking to the list for its event name and creates that list on first use. For
     * example, two Trackings with event "start" end up in one two-element list under "start". A
     * null event name is an allowed HashMap key, so such trackings share one null bucket.
     */
    public void addTrackingEvent(Tracking tracking) {
        if (this.trackingEvents.get(tracking.getEvent()) == null) {
            this.trackingEvents.put(tracking.getEvent(), new ArrayList<Tracking>());
        }
        this.trackingEvents.get(tracking.getEvent()).add(tracking);
    }

    /**
     * Adds each entry in list order through addTrackingEvent; a null list throws
     * NullPointerException in the for-each loop.
     */
    public void addTrackingEvents(List<Tracking> trackingEvents) {
        for (Tracking trackingEvent : trackingEvents) {
            addTrackingEvent(trackingEvent);
        }

    }

    public long getDuration() {
        return duration;
    }

    /**
     * The getters return the stored collections themselves, so a caller that changes them changes
     * this creative.
     */
    public List<Icon> getIcons() {
        return icons;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    /**
     * Example: with skipOffset null this returns -1; after setSkipOffset(5000L) it returns 5000.
     */
    public long getSkipOffset() {
        if (this.skipOffset == null) {
            return INVALID_TIME;
        }
        return this.skipOffset;
    }

    public Map<String, List<Tracking>> getTrackingEvents() {
        return trackingEvents;
    }

    public Map<String, CreativeExtension> getTypeToCreativeExtension() {
        return typeToCreativeExtension;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }

    @Override
    public void reportAdLoaded(String slotId, Context context, IEventProcessor eventProcessor) {
        eventProcessor.setContentRecord(
                ContentRecordFactory.createContentRecord(slotId, context, this.typeToCreativeExtension,
                        this.getId()));
        eventProcessor.onAdLoaded();
    }

    /**
     * The content record is set on the processor before the check runs and before onPreCheckResult
     * is called. preChecker.status is read only after preCheck has returned. buildPreCheckModel
     * calls get on typeToCreativeExtension, so that map must be non-null here.
     */
    @Override
    public void reportAdPreCheck(String slotId, Context context, IEventProcessor eventProcessor) {
        PreChecker preChecker =
                new PreChecker(3);
        PreCheckModel checkModel = PreCheckModel.buildPreCheckModel(this.typeToCreativeExtension);
        eventProcessor.setContentRecord(
                ContentRecordFactory.createContentRecord(slotId, context, this.typeToCreativeExtension,
                        this.getId()));
        // Either argument is null when the matching intentUri or appPackage extension is absent,
        // because PreCheckModel passes the null through.
        int result = preChecker.preCheck(checkModel.getIntentValue(), checkModel.getPackageValue());
        String packageName = checkModel.getPackageValue();
        eventProcessor.onPreCheckResult(result, PreCheckResults.create(preChecker.status, packageName));
    }

    @Override
    public void reportAdResp(String slotId, Context context, IEventProcessor eventProcessor) {
        eventProcessor.setContentRecord(
                ContentRecordFactory.createContentRecord(slotId, context, this.typeToCreativeExtension,
                        this.getId()));
        eventProcessor.onAdResponse();
    }

    /**
     * A null argument becomes INVALID_TIME instead of failing on unboxing: setDuration(null) makes
     * getDuration() return -1, while setDuration(15000L) makes it return 15000.
     */
    public void setDuration(Long duration) {
        this.duration = duration != null ? duration : INVALID_TIME;
    }

    public void setIcons(List<Icon> icons) {
        this.icons = icons;
    }

    public void setMediaFiles(List<MediaFile> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public void setSkipOffset(Long skipOffset) {
        this.skipOffset = skipOffset;
    }

    /**
     * Replaces the map instead of merging into it; later addTrackingEvent calls write into the map
     * passed here.
     */
    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public void setTypeToCreativeExtension(Map<String, CreativeExtension> typeToCreativeExtension) {
        this.typeToCreativeExtension = typeToCreativeExtension;
    }

    public void setVideoClicks(VideoClicks videoClicks) {
        this.videoClicks = videoClicks;
    }

    /**
     * The extension map and the closing brace are appended by MapFormatter.appendAndClose.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LinearCreative{");
        sb.append("skipOffset=").append(skipOffset);
        sb.append(", duration=").append(duration);
        sb.append(", mediaFiles=").append(mediaFiles);
        sb.append(", videoClicks=").append(videoClicks);
        sb.append(", icons=").append(icons);
        sb.append(", trackingEvents=").append(trackingEvents);
        sb.append(", typeToCreativeExtension=");
        return MapFormatter.appendAndClose(sb, typeToCreativeExtension, '}');
    }

}
