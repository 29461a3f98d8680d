/*
 * Holds one non-linear entry: its size and expanded size, scaling flags, a suggested minimum
 * duration, static, iframe or HTML resources, a click-through URL, click trackings and creative
 * extensions keyed by type. NonLinearAdsCreative keeps a list of these and forwards each of its
 * report calls to every entry. The three report methods follow the same steps as LinearCreative's.
 * Each builds a content record from the slot id, the context, this object's extension map and
 * nonLinearId, sets it on the shared IEventProcessor, then fires one callback. It does not extend
 * Creative, so its record id comes from nonLinearId rather than getId().
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import android.content.Context;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContentRecordFactory;
import unnamed.MapFormatter;
import unnamed.PreCheckResults;
import unnamed.PreChecker;

public class NonLinear {
    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private boolean isScalable;

    /**
     * Boxed and left null when absent; unlike LinearCreative.setDuration, nothing here turns null
     * into a sentinel.
     */
    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private Long minSuggestedDuration;

    /**
     * Null until setNonLinearId runs; after that call it is never null, because a null argument is
     * replaced.
     */
    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String nonLinearId;

    /**
     * Primitive width and height read 0 if never set, while expandedWidth and expandedHeight are
     * boxed and stay null.
     */
    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private int width;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private int height;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private Integer expandedWidth;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private Integer expandedHeight;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private boolean isMaintainAspectRatio;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private StaticResource staticResource;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String iFrameResource;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String nonLinearClickThrough;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String htmlResource;

    /**
     * Starts as an empty list so addNonLinearClickTracking can append without a null check;
     * setNonLinearClickTrackings(null) removes that guarantee.
     */
    @SupportVastVersion(value = VastVersion.VAST_30)
    private List<ClickTracking> nonLinearClickTrackings = new ArrayList<ClickTracking>();

    /**
     * Read by all three report methods as the source of the content record, and by reportPreCheck
     * for the intentUri and appPackage values.
     */
    @SupportVastVersion(value = VastVersion.VAST_30)
    private Map<String, CreativeExtension> typeToCreativeExtension =
            new HashMap<String, CreativeExtension>();

    /**
     * Appends every element in order and keeps earlier entries; for example, adding a two-element
     * list when one entry is already held leaves three. The argument must be non-null, since the
     * for-each loop dereferences it.
     */
    public void addNonLinearClickTracking(List<ClickTracking> nonLinearClickTrackings) {
        for (ClickTracking clickTracking : nonLinearClickTrackings) {
            this.nonLinearClickTrackings.add(clickTracking);
        }
    }

    public Integer getExpandedHeight() {
        return expandedHeight;
    }

    public Integer getExpandedWidth() {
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

    public Long getMinSuggestedDuration() {
        return minSuggestedDuration;
    }

    public String getNonLinearClickThrough() {
        return nonLinearClickThrough;
    }

    public List<ClickTracking> getNonLinearClickTrackings() {
        return nonLinearClickTrackings;
    }

    public String getNonLinearId() {
        return nonLinearId;
    }

    public StaticResource getStaticResource() {
        return staticResource;
    }

    public Map<String, CreativeExtension> getTypeToCreativeExtension() {
        return typeToCreativeExtension;
    }

    public int getWidth() {
        return width;
    }

    public boolean isMaintainAspectRatio() {
        return isMaintainAspectRatio;
    }

    public boolean isScalable() {
        return isScalable;
    }

    /**
     * Uses nonLinearId as the record id, so that id is null here if setNonLinearId was never
     * called.
     */
    public void reportAdLoaded(String slotId, Context context, IEventProcessor eventProcessor) {
        eventProcessor.setContentRecord(
                ContentRecordFactory.createContentRecord(slotId, context, typeToCreativeExtension,
                        this.nonLinearId));
        eventProcessor.onAdLoaded();
    }

    public void reportAdResp(String slotId, Context context, IEventProcessor eventProcessor) {
        eventProcessor.setContentRecord(
                ContentRecordFactory.createContentRecord(slotId, context, typeToCreativeExtension,
                        this.nonLinearId));
        eventProcessor.onAdResponse();
    }

    /**
     * Same steps as LinearCreative.reportAdPreCheck. The content record is set first, then the
     * check runs on the intentUri and appPackage values, either of which is null when absent. The
     * result is reported last, with the checker's status read after preCheck returns. A null
     * extension map makes buildPreCheckModel throw.
     */
    public void reportPreCheck(String slotId, Context context, IEventProcessor eventProcessor) {
        PreChecker preChecker = new PreChecker(3);
        PreCheckModel checkModel = PreCheckModel.buildPreCheckModel(typeToCreativeExtension);
        eventProcessor.setContentRecord(
                ContentRecordFactory.createContentRecord(slotId, context, typeToCreativeExtension,
                        this.nonLinearId));
        int result = preChecker.preCheck(checkModel.getIntentValue(), checkModel.getPackageValue());
        String packageName = checkModel.getPackageValue();
        eventProcessor.onPreCheckResult(result, PreCheckResults.create(preChecker.status, packageName));
    }

    public void setExpandedHeight(Integer expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public void setExpandedWidth(Integer expandedWidth) {
        this.expandedWidth = expandedWidth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHtmlResource(String htmlResource) {
        this.htmlResource = htmlResource;
    }

    public void setIFrameResource(String iFrameResource) {
        this.iFrameResource = iFrameResource;
    }

    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        isMaintainAspectRatio = maintainAspectRatio;
    }

    public void setMinSuggestedDuration(Long minSuggestedDuration) {
        this.minSuggestedDuration = minSuggestedDuration;
    }

    public void setNonLinearClickThrough(String nonLinearClickThrough) {
        this.nonLinearClickThrough = nonLinearClickThrough;
    }

    /**
     * Replaces the list instance, so entries added earlier through addNonLinearClickTracking are
     * dropped.
     */
    public void setNonLinearClickTrackings(List<ClickTracking> nonLinearClickTrackings) {
        this.nonLinearClickTrackings = nonLinearClickTrackings;
    }

    /**
     * A null id is replaced by the value of StringUtils.randomNumber(8), so the report methods
     * still receive a non-null id after this call.
     */
    public void setNonLinearId(String nonLinearId) {
        this.nonLinearId = nonLinearId != null ? nonLinearId : StringUtils.randomNumber(8);
    }

    public void setScalable(boolean scalable) {
        isScalable = scalable;
    }

    public void setStaticResource(StaticResource staticResource) {
        this.staticResource = staticResource;
    }

    public void setTypeToCreativeExtension(Map<String, CreativeExtension> typeToCreativeExtension) {
        this.typeToCreativeExtension = typeToCreativeExtension;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Two labels differ from the field names: nonLinearId prints as nonLinearCreativeId and
     * iFrameResource prints as iframeResource, which matters when matching this output.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NonLinear{");
        sb.append("isScalable=").append(isScalable);
        sb.append(", minSuggestedDuration=").append(minSuggestedDuration);
        sb.append(", nonLinearCreativeId='").append(nonLinearId).append('\'');
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", expandedWidth=").append(expandedWidth);
        sb.append(", expandedHeight=").append(expandedHeight);
        sb.append(", isMaintainAspectRatio=").append(isMaintainAspectRatio);
        sb.append(", staticResource=").append(staticResource);
        sb.append(", iframeResource='").append(iFrameResource).append('\'');
        sb.append(", nonLinearClickThrough='").append(nonLinearClickThrough).append('\'');
        sb.append(", htmlResource='").append(htmlResource).append('\'');
        sb.append(", nonLinearClickTrackings=").append(nonLinearClickTrackings);
        sb.append(", typeToCreativeExtension=");
        return MapFormatter.appendAndClose(sb, typeToCreativeExtension, '}');
    }

}
