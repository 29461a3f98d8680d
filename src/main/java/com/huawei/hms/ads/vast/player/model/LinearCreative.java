/*
 * Models a linear creative whose media is an image or a video, with its URL, MIME type, size,
 * duration, skip duration, icon and tracking lists. create picks an image or a video playback
 * state from the MIME type. isMatchStrategy checks the media size against a view strategy, and the
 * aspect-ratio flags tell the player how to scale the media. Shared identifiers and extension
 * parsing come from the base class.
 */
package com.huawei.hms.ads.vast.player.model;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.player.api.AdViewStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdPlaybackState;
import unnamed.CacheManager;
import unnamed.ImageAdPlaybackState;
import unnamed.VideoAdPlaybackState;

public class LinearCreative extends BaseCreative implements CreativeResource {
    public String clickThrough;
    public int creativeSequence;
    public String delivery;
    public long duration;
    public int height;
    public VastIcon icon;
    public String id;
    /**
     * Both scaling flags default to true, so isCenterMaintainAspectRatio is true unless a setter
     * clears one of them.
     */
    public boolean isMaintainAspectRatio = true;
    public boolean isScalable = true;
    public long skipDuration;
    public String type;
    public String url;
    public List<ClickTracking> videoClickTrackingList = new ArrayList();
    public List<ImpressionUrl> impressionUrlList = new ArrayList();
    public List<String> errorUrlList = new ArrayList();
    /**
     * These containers start empty, so getters return non-null values until a setter replaces them
     * with another object.
     */
    public Map<String, List<Tracking>> trackingEvents = new HashMap();
    public int width;

    @Override // com.huawei.hms.ads.vast.player.model.BaseCreative
    public boolean isMatchStrategy(AdViewStrategy adViewStrategy, int width, int height) {
        // VAST 2.0 skips the size check; otherwise a null strategy matches, and the media height
        // is passed before its width.
        if (SdkFactory.getCurrentVastVersion() == VastVersion.VAST_20) {
            return true;
        }
        return adViewStrategy == null || adViewStrategy.isSizeValid(width, height, getHeight(), getWidth());
    }

    public boolean isEmpty() {
        // True only for EmptyCreative instances; no field is inspected.
        return this instanceof EmptyCreative;
    }

    public boolean isImageCreative(LinearCreative creative) {
        // Checks the creative passed in, not this one; video/mp4 is ruled out first, then only the
        // three image types count, so a null or any other type is not an image.
        if ("video/mp4".equals(creative.getType())) {
            return false;
        }
        return "image/jpg".equals(creative.getType()) || "image/png".equals(creative.getType())
                || "image/jpeg".equals(creative.getType());
    }

    @Override // com.huawei.hms.ads.vast.player.model.CreativeResource
    public AdPlaybackState create(CacheManager cacheManager) {
        // Any type other than the three image types, including null or an unknown type, gets a
        // video playback state.
        if (isImageCreative(this)) {
            return new ImageAdPlaybackState(this, cacheManager);
        }
        return new VideoAdPlaybackState(this, cacheManager);
    }

    public String getClickThrough() {
        return this.clickThrough;
    }

    public List<ClickTracking> getClickTrackingList() {
        // Video click tracking serves as the generic click tracking list, and both getters return
        // the same list.
        return this.videoClickTrackingList;
    }

    /**
     * Overrides the interface default, so this can be null when no delivery was set.
     */
    public String getDelivery() {
        return this.delivery;
    }

    public long getDuration() {
        return this.duration;
    }

    public List<String> getErrorUrlList() {
        return this.errorUrlList;
    }

    public int getHeight() {
        return this.height;
    }

    public String getId() {
        return this.id;
    }

    public List<ImpressionUrl> getImpressionUrlList() {
        return this.impressionUrlList;
    }

    public String getResourceUrl() {
        // getResourceUrl and getUrl both return url.
        return this.url;
    }

    public long getSkipDuration() {
        return this.skipDuration;
    }

    public Map<String, List<Tracking>> getTrackingEvents() {
        return this.trackingEvents;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public VastIcon getVastIcon() {
        return this.icon;
    }

    public List<ClickTracking> getVideoClickTrackingList() {
        return this.videoClickTrackingList;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isCenterMaintainAspectRatio() {
        // True only when the media may scale and must also keep its aspect ratio.
        return isScalable() && isMaintainAspectRatio();
    }

    public boolean isMaintainAspectRatio() {
        return this.isMaintainAspectRatio;
    }

    public boolean isScalable() {
        return this.isScalable;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setErrorUrlList(List<String> errorUrlList) {
        this.errorUrlList = errorUrlList;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * setIcon and setVastIcon write the same field.
     */
    public void setIcon(VastIcon icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImpressionUrlList(List<ImpressionUrl> impressionUrlList) {
        this.impressionUrlList = impressionUrlList;
    }

    public void setMaintainAspectRatio(boolean isMaintainAspectRatio) {
        this.isMaintainAspectRatio = isMaintainAspectRatio;
    }

    public void setScalable(boolean scalable) {
        this.isScalable = scalable;
    }

    public void setSkipDuration(long skipDuration) {
        this.skipDuration = skipDuration;
    }

    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVastIcon(VastIcon icon) {
        this.icon = icon;
    }

    public void setVideoClickTrackingList(List<ClickTracking> videoClickTrackingList) {
        this.videoClickTrackingList = videoClickTrackingList;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("PlayerCreative{id='");
        builder.append(this.id);
        builder.append('\'');
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(", skipDuration=");
        builder.append(this.skipDuration);
        builder.append(", url='");
        // The media URL passes through StringUtils.anonymizeUrl before it is appended; the other
        // fields are printed as stored.
        builder.append(StringUtils.anonymizeUrl(this.url));
        builder.append('\'');
        builder.append(", clickThrough='");
        builder.append(this.clickThrough);
        builder.append('\'');
        builder.append(", type='");
        builder.append(this.type);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
