/*
 * Models a companion creative backed by a static resource. On top of the shared extension parsing,
 * it reads title, description, tag text and button text from the extensions. It reports its static
 * resource URL as both its URL and its resource URL, and it maps its id onto the shared content
 * id. Its size check passes the asset dimensions to the view strategy. createCreativeRequestParam
 * bundles the URL, ids, type and extensions for bitmap loading, and bitmapPreloadResult records
 * whether that loading has happened and how it ended.
 */
package com.huawei.hms.ads.vast.player.model;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.player.api.AdViewStrategy;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdPlaybackState;
import unnamed.CacheManager;

public class CompanionCreative extends BaseCreative {
    public int assetHeight;
    public int assetWidth;
    public String btnText;
    public String clickThrough;
    /**
     * The lists and map start empty, so getters return containers before any setter runs; setters
     * replace the instance instead of copying into it.
     */
    public List<ClickTracking> clickTrackingList = new ArrayList();
    public int creativeSequence;
    public String description;
    public List<String> errorUrlList = new ArrayList();
    public int expandedHeight;
    public int expandedWidth;
    public List<ImpressionUrl> impressionUrlList = new ArrayList();
    /**
     * Set by create; stays null until create has been called.
     */
    public CacheManager mCacheManager;
    public String staticResourceUrl;
    public String tagText;
    public String title;
    public Map<String, List<Tracking>> trackingEvents = new HashMap();
    public String type;
    /**
     * Starts as NOT_LOADED until setBitmapPreloadResult records SUCCESS or FAILED.
     */
    public BitmapPreloadResult bitmapPreloadResult = BitmapPreloadResult.NOT_LOADED;

    /**
     * Defaults to an empty string, so getCompanionRequired returns null only if the setter was
     * given null.
     */
    public String companionRequired = "";

    public enum BitmapPreloadResult {
        SUCCESS,
        FAILED,
        NOT_LOADED
    }

    @Override // com.huawei.hms.ads.vast.player.model.BaseCreative
    public boolean isMatchStrategy(AdViewStrategy adViewStrategy, int width, int height) {
        // Under VAST 2.0 every companion matches, whatever its size.
        if (SdkFactory.getCurrentVastVersion() == VastVersion.VAST_20) {
            return true;
        }
        // With no strategy there is nothing to check against; otherwise the asset height is passed
        // before the asset width, the reverse of the view's width and height order.
        return adViewStrategy == null || adViewStrategy.isSizeValid(width, height, getAssetHeight(), getAssetWidth());
    }

    private void parseStyleByExtension() {
        // Runs after the shared parsing; each missing key gives an empty string, so these fields
        // hold "" rather than null once the extension map is set.
        this.title = getExtensionValue("title");
        this.description = getExtensionValue("description");
        this.tagText = getExtensionValue("tagText");
        this.btnText = getExtensionValue("btnText");
    }

    @Override // com.huawei.hms.ads.vast.player.model.CreativeResource
    public AdPlaybackState create(CacheManager cacheManager) {
        // Keeps the cache manager and returns null, so unlike a linear creative no playback state
        // is built here.
        this.mCacheManager = cacheManager;
        return null;
    }

    public BitmapPreloadResult getBitmapPreloadResult() {
        return this.bitmapPreloadResult;
    }

    public CreativeRequestParam createCreativeRequestParam() {
        // Carries the static resource URL, the request, slot and content ids, the MIME type and
        // the whole extension map.
        return new CreativeRequestParam(this.staticResourceUrl, getRequestId(), getSlotId(), getContentId(), this.type, getTypeToCreativeExtension());
    }

    public int getAssetHeight() {
        return this.assetHeight;
    }

    public int getAssetWidth() {
        return this.assetWidth;
    }

    public String getBtnText() {
        return this.btnText;
    }

    @Override // com.huawei.hms.ads.vast.player.model.CreativeResource
    public String getClickThrough() {
        return this.clickThrough;
    }

    @Override // com.huawei.hms.ads.vast.player.model.CreativeResource
    public List<ClickTracking> getClickTrackingList() {
        return this.clickTrackingList;
    }

    public String getCompanionRequired() {
        return this.companionRequired;
    }

    public String getDescription() {
        return this.description;
    }

    @Override // com.huawei.hms.ads.vast.player.model.CreativeResource
    public long getDuration() {
        // Always 0 for a companion.
        return 0;
    }

    @Override // com.huawei.hms.ads.vast.player.model.CreativeResource
    public List<String> getErrorUrlList() {
        return this.errorUrlList;
    }

    public int getExpandedHeight() {
        return this.expandedHeight;
    }

    public int getExpandedWidth() {
        return this.expandedWidth;
    }

    @Override // com.huawei.hms.ads.vast.player.model.CreativeResource
    public String getId() {
        // The id is the content id from the base class, and setId writes that same field.
        return getContentId();
    }

    @Override // com.huawei.hms.ads.vast.player.model.CreativeResource
    public List<ImpressionUrl> getImpressionUrlList() {
        return this.impressionUrlList;
    }

    @Override // com.huawei.hms.ads.vast.player.model.CreativeResource
    public String getResourceUrl() {
        // getResourceUrl, getUrl and getStaticResourceUrl all return staticResourceUrl.
        return this.staticResourceUrl;
    }

    public String getStaticResourceUrl() {
        return this.staticResourceUrl;
    }

    public String getTagText() {
        return this.tagText;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    @Override // com.huawei.hms.ads.vast.player.model.CreativeResource
    public Map<String, List<Tracking>> getTrackingEvents() {
        return this.trackingEvents;
    }

    @Override // com.huawei.hms.ads.vast.player.model.CreativeResource
    public String getUrl() {
        return this.staticResourceUrl;
    }

    public boolean isMatchImageType() {
        // Uses an exact, case-sensitive match: "image/PNG", "image/gif" and a null type all give
        // false.
        return "image/png".equals(this.type) || "image/jpg".equals(this.type) || "image/jpeg".equals(this.type);
    }

    public void setAssetHeight(int height) {
        this.assetHeight = height;
    }

    public void setAssetWidth(int width) {
        this.assetWidth = width;
    }

    public void setBitmapPreloadResult(BitmapPreloadResult successful) {
        this.bitmapPreloadResult = successful;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public void setClickTrackingList(List<ClickTracking> clickTrackingList) {
        this.clickTrackingList = clickTrackingList;
    }

    public void setCompanionRequired(String companionRequired) {
        this.companionRequired = companionRequired;
    }

    public void setErrorUrlList(List<String> errorUrlList) {
        this.errorUrlList = errorUrlList;
    }

    public void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public void setExpandedWidth(int expandedWidth) {
        this.expandedWidth = expandedWidth;
    }

    public void setId(String id) {
        setContentId(id);
    }

    public void setImpressionUrlList(List<ImpressionUrl> impressionUrlList) {
        this.impressionUrlList = impressionUrlList;
    }

    public void setStaticResourceUrl(String staticResourceUrl) {
        this.staticResourceUrl = staticResourceUrl;
    }

    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override // com.huawei.hms.ads.vast.player.model.BaseCreative
    public void setTypeToCreativeExtension(Map<String, CreativeExtension> extension) {
        // The base parsing runs first, then the text styles are read from the same map.
        super.setTypeToCreativeExtension(extension);
        parseStyleByExtension();
    }
}
