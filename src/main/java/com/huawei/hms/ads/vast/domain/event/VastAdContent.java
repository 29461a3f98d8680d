/*
 * Holds the identifying data for one ad creative (creative id and type, request, slot and show
 * ids, asset URI and activity name) plus two extension maps, and exposes them through the
 * AdContent getters. Fields are filled either through a constructor or through setters, most of
 * which return this for chaining. Any field never set stays null. Both maps are stored as the
 * given references, so later changes to a passed map show through the getters.
 */
package com.huawei.hms.ads.vast.domain.event;

import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;

import java.util.Map;

public class VastAdContent implements AdContent {

    private String creativeId;
    private String creativeType;
    private String requestId;
    private String slotId;
    private String assetUri;
    private String showId;
    private String activityName;
    private Map<String, CreativeExtension> creativeExtensionMap;
    private Map<String, CreativeExtension> adExtensionMap;

    /**
     * Builds content that knows only its request id; the creative, slot, asset and show values,
     * the type, the activity name and both maps all stay null.
     */
    public static VastAdContent createByRequestId(String requestId) {
        return new VastAdContent(null, requestId, null, null, null);
    }

    /**
     * Empty instance meant to be filled through the setters.
     */
    public VastAdContent() {
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public String getCreativeType() {
        return creativeType;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getAssetUri() {
        return assetUri;
    }

    @Override
    public String getShowId() {
        return showId;
    }

    @Override
    public String getActivityName() {
        return activityName;
    }

    @Override
    public Map<String, CreativeExtension> getCreativeExtension() {
        return creativeExtensionMap;
    }

    public VastAdContent setCreativeExtensionMap(Map<String, CreativeExtension> creativeExtensionMap) {
        this.creativeExtensionMap = creativeExtensionMap;
        return this;
    }

    /**
     * Unlike the other setters, this one returns nothing, so it cannot be placed inside a setter
     * chain.
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    @Override
    public Map<String, CreativeExtension> getAdExtension() {
        return adExtensionMap;
    }

    public VastAdContent setAdExtensionMap(Map<String, CreativeExtension> adExtensionMap){
        this.adExtensionMap = adExtensionMap;
        return this;
    }

    public VastAdContent setShowId(String showId) {
        this.showId = showId;
        return this;
    }

    public VastAdContent setCreativeId(String creativeId) {
        this.creativeId = creativeId;
        return this;
    }

    public VastAdContent setCreativeType(String creativeType) {
        this.creativeType = creativeType;
        return this;
    }

    public VastAdContent setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public VastAdContent setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public VastAdContent setAssetUri(String assetUri) {
        this.assetUri = assetUri;
        return this;
    }

    /**
     * Sets five of the fields; creativeType, activityName and both extension maps remain null
     * until their setters are called.
     */
    public VastAdContent(String creativeId, String requestId, String slotId, String assetUri, String showId){
        this.creativeId = creativeId;
        this.requestId = requestId;
        this.slotId = slotId;
        this.assetUri = assetUri;
        this.showId = showId;
    }
}
