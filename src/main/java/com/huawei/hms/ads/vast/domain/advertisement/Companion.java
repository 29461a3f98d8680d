/*
 * Models one VAST companion ad: its size, resource, click and tracking fields are filled through
 * setters and add methods, and the report methods turn it into a content record for an event
 * processor. Tracking events are grouped into lists keyed by event name, and click trackings are
 * appended in order. The creative extensions map feeds both the content record and the pre-check
 * model. Each report method installs a freshly built record through setContentRecord before firing
 * its callback on the shared processor. The @SupportVastVersion marks record which VAST versions
 * define each field.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import static com.huawei.hms.ads.vast.adapter.version.VastVersion.VAST_20;
import static com.huawei.hms.ads.vast.adapter.version.VastVersion.VAST_30;

import android.content.Context;

import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContentRecord;
import unnamed.ContentRecordFactory;
import unnamed.MapFormatter;
import unnamed.PreCheckResults;
import unnamed.PreChecker;

public class Companion {

    /**
     * The id attribute identifies the companion
     */
    @SupportVastVersion({VAST_20, VAST_30})
    private String id;

    /**
     * width specifies the pixel dimensions of the companion ad element.
     */
    @SupportVastVersion({VAST_20, VAST_30})
    private int width;

    /**
     * height specifies the pixel dimensions of the companion ad element.
     */
    @SupportVastVersion({VAST_20, VAST_30})
    private int height;

    /**
     * assetWidth specifies the pixel dimensions at which the companion ad asset
     * is to be displayed.
     */
    @SupportVastVersion(VAST_30)
    private int assetWidth;

    /**
     * assetHeight specifies the pixel dimensions at which the companion ad asset
     * is to be displayed.
     */
    @SupportVastVersion(VAST_30)
    private int assetHeight;

    /**
     * This is the pixel width in which the Creative will be displayed after
     * expanding from the initial creative size.
     */
    @SupportVastVersion({VAST_20, VAST_30})
    private int expandedWidth;

    /**
     * This is the pixel height in which the Creative will be displayed after
     * expanding from the initial creative size.
     */
    @SupportVastVersion({VAST_20, VAST_30})
    private int expandedHeight;

    /**
     * The adSlotId attribute identifies the Ad Server's ad slot, mapped from the
     * original id passed to the ad server.
     */
    @SupportVastVersion(VAST_30)
    private String adSlotId;

    /**
     * StaticResource element
     */
    @SupportVastVersion({VAST_20, VAST_30})
    private StaticResource staticResource;

    /**
     * IFrameResource element
     */
    @SupportVastVersion({VAST_20, VAST_30})
    private String iFrameResource;

    /**
     * HTMLResource element
     */
    @SupportVastVersion({VAST_20, VAST_30})
    private String htmlResource;

    /**
     * CompanionClickThrough element
     */
    @SupportVastVersion({VAST_20, VAST_30})
    private String companionClickThrough;

    @SupportVastVersion({VAST_20, VAST_30})
    private String altText;

    /**
     * list of TrackingEvents elements
     */
    @SupportVastVersion({VAST_20, VAST_30})
    private Map<String, List<Tracking>> trackingEvents = new HashMap<>();

    /**
     * list of CompanionClickTracking elements
     */
    @SupportVastVersion(VAST_30)
    private List<ClickTracking> companionClickTrackings = new ArrayList<>();

    /**
     * Creative extensions keyed by type; this map is passed to ContentRecordFactory and to
     * PreCheckModel, so its contents affect every report.
     */
    @SupportVastVersion(VAST_30)
    private Map<String, CreativeExtension> typeToCreativeExtension = new HashMap<>();

    /**
     * Builds a new record from the slot, context, extensions map and this companion's id, then
     * sets its contentId to the same id; every report call makes a fresh record.
     */
    private ContentRecord getContentRecord(final String slotId, final Context context) {
        ContentRecord contentRecord = ContentRecordFactory.create(slotId, context, typeToCreativeExtension, getId());
        contentRecord.contentId = id;
        return contentRecord;
    }

    /**
     * Groups by event name: the first Tracking for a name creates its list and later ones append
     * to it, so two "start" entries end up in one list in arrival order. A null event name is used
     * as a HashMap key like any other, while a null Tracking throws.
     */
    private void addTrackingEvent(final Tracking trackingEvent) {
        if (trackingEvents.get(trackingEvent.getEvent()) == null) {
            trackingEvents.put(trackingEvent.getEvent(), new ArrayList<Tracking>());
        }
        trackingEvents.get(trackingEvent.getEvent()).add(trackingEvent);
    }

    /**
     * Appends to the current list, which may be one passed to setCompanionClickTrackings; a null
     * argument throws NullPointerException.
     */
    public void addCompanionClickTrackings(List<ClickTracking> trackings) {
        companionClickTrackings.addAll(trackings);
    }

    /**
     * Feeds each item through addTrackingEvent in list order; an empty list leaves the map
     * unchanged.
     */
    public void addTrackingEvents(List<Tracking> tracking) {
        for (Tracking eventTracking : tracking) {
            addTrackingEvent(eventTracking);
        }
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getAltText() {
        return altText;
    }

    public int getAssetHeight() {
        return assetHeight;
    }

    public int getAssetWidth() {
        return assetWidth;
    }

    public String getCompanionClickThrough() {
        return companionClickThrough;
    }

    /**
     * Returns the live list, so changes made by callers show up here and in toString.
     */
    public List<ClickTracking> getCompanionClickTrackings() {
        return companionClickTrackings;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public int getExpandedWidth() {
        return expandedWidth;
    }

    public int getHeight() {
        return height;
    }

    public String getHtmlResource() {
        return htmlResource;
    }

    public String getIFrameResource() {
        return iFrameResource;
    }

    public String getId() {
        return id;
    }

    public StaticResource getStaticResource() {
        return staticResource;
    }

    /**
     * Returns the live map keyed by event name; changes made by callers affect later
     * addTrackingEvent calls.
     */
    public Map<String, List<Tracking>> getTrackingEvents() {
        return trackingEvents;
    }

    public Map<String, CreativeExtension> getTypeToCreativeExtension() {
        return typeToCreativeExtension;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Sets a record for this companion on the processor and then fires onAdLoaded; the callback
     * comes second so that it runs with that record installed.
     */
    public void reportAdLoaded(String slotId, Context context, IEventProcessor eventProcessor) {
        eventProcessor.setContentRecord(getContentRecord(slotId, context));
        eventProcessor.onAdLoaded();
    }

    /**
     * Same sequence as reportAdLoaded, ending in onAdResponse instead.
     */
    public void reportAdResp(String slotId, Context context, IEventProcessor eventProcessor) {
        eventProcessor.setContentRecord(getContentRecord(slotId, context));
        eventProcessor.onAdResponse();
    }

    /**
     * Builds a pre-check model from the creative extensions, installs this companion's record, and
     * runs the checker on the model's intent and package values. It then reports the returned flag
     * together with a result built from the checker's preCheckInfo and the package value.
     */
    public void reportPreCheck(String slotId, Context context, IEventProcessor eventProcessor) {
        PreChecker preChecker = new PreChecker(3);
        PreCheckModel preCheckModel = PreCheckModel.buildPreCheckModel(typeToCreativeExtension);

        eventProcessor.setContentRecord(getContentRecord(slotId, context));
        int flag = preChecker.preCheck(preCheckModel.getIntentValue(), preCheckModel.getPackageValue());
        String packageValue = preCheckModel.getPackageValue();
        eventProcessor.onPreCheckResult(flag, PreCheckResults.build(preChecker.preCheckInfo, packageValue));
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public void setAssetHeight(int assetHeight) {
        this.assetHeight = assetHeight;
    }

    public void setAssetWidth(int assetWidth) {
        this.assetWidth = assetWidth;
    }

    public void setCompanionClickThrough(String companionClickThrough) {
        this.companionClickThrough = companionClickThrough;
    }

    /**
     * Replaces the list reference; later addCompanionClickTrackings calls append to the caller's
     * list, and a null here makes them throw.
     */
    public void setCompanionClickTrackings(List<ClickTracking> companionClickTracking) {
        this.companionClickTrackings = companionClickTracking;
    }

    public void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public void setExpandedWidth(int expandedWidth) {
        this.expandedWidth = expandedWidth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHtmlResource(String htmlResource) {
        this.htmlResource = htmlResource;
    }

    public void setIFrameResource(String IFrameResource) {
        this.iFrameResource = IFrameResource;
    }

    /**
     * A null id is replaced with StringUtils.randomNumber(8), so getId and the record's contentId
     * get a generated value instead of null; an id that is never set stays null.
     */
    public void setId(String id) {
        this.id = id == null ? StringUtils.randomNumber(8) : id;
    }

    public void setStaticResource(StaticResource staticResource) {
        this.staticResource = staticResource;
    }

    /**
     * Replaces the map reference; addTrackingEvent then writes into the caller's map, and a null
     * map makes it throw.
     */
    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    /**
     * Replaces the map that the report methods later hand to ContentRecordFactory and
     * PreCheckModel.
     */
    public void setTypeToCreativeExtension(Map<String, CreativeExtension> typeToCreativeExtension) {
        this.typeToCreativeExtension = typeToCreativeExtension;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Lists every field in declaration order; the extensions map is appended by MapFormatter,
     * which is given the closing brace character.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Companion{")
            .append("id='").append(id).append('\'')
            .append(", width=").append(width)
            .append(", height=").append(height)
            .append(", assetWidth=").append(assetWidth)
            .append(", assetHeight=").append(assetHeight)
            .append(", expandedWidth=").append(expandedWidth)
            .append(", expandedHeight=").append(expandedHeight)
            .append(", adSlotId='").append(adSlotId).append('\'')
            .append(", staticResource=").append(staticResource)
            .append(", iframeResource='").append(iFrameResource).append('\'')
            .append(", htmlResource='").append(htmlResource).append('\'')
            .append(", companionClickThrough='").append(companionClickThrough).append('\'')
            .append(", altText='").append(altText).append('\'')
            .append(", trackingEvents=").append(trackingEvents)
            .append(", companionClickTrackings=").append(companionClickTrackings)
            .append(", typeToCreativeExtension=");

        return MapFormatter.appendMap(builder, typeToCreativeExtension, '}');
    }
}
