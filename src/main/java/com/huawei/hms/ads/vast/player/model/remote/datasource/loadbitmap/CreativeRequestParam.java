/*
 * Carries the values needed to fetch one creative: the source URL, request, slot and content ids,
 * MIME type, and a map of extensions keyed by type. It is built either from a CreativeResource or
 * from raw values. The URL, MIME type and extension map are final. The three ids are public and
 * mutable, and they stay null when the three-argument constructor is used. The string getters turn
 * null into an empty string, while the extension map is returned exactly as held.
 */
package com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap;

import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

import java.util.Map;

public class CreativeRequestParam {
    public final String originUrl;

    public String requestId;

    public String slotId;

    public String contentId;

    public final String mimeType;

    public final Map<String, CreativeExtension> typeToCreativeExtension;

    /**
     * Reads every value from the resource once, here, so a null resource throws
     * NullPointerException before any field is set.
     */
    public CreativeRequestParam(CreativeResource creativeResource) {
        this(creativeResource.getUrl(), creativeResource.getRequestId(), creativeResource.getSlotId(),
                creativeResource.getContentId(), creativeResource.getType(),
                creativeResource.getTypeToCreativeExtension());
    }

    /**
     * Leaves requestId, slotId and contentId null, so their getters return "" until a caller
     * assigns them directly.
     */
    public CreativeRequestParam(String originUrl,
            String mimeType, Map<String, CreativeExtension> typeToCreativeExtension) {
        this.originUrl = originUrl;
        this.mimeType = mimeType;
        this.typeToCreativeExtension = typeToCreativeExtension;
    }

    public CreativeRequestParam(String originUrl, String requestId, String slotId,
            String contentId, String mimeType, Map<String, CreativeExtension> typeToCreativeExtension) {
        this.originUrl = originUrl;
        this.requestId = requestId;
        this.slotId = slotId;
        this.contentId = contentId;
        this.mimeType = mimeType;
        this.typeToCreativeExtension = typeToCreativeExtension;
    }

    /**
     * A null id reads as "", so callers can compare or concatenate ids without a null check.
     */
    public String getRequestId() {
        return requestId == null ? "" : requestId;
    }

    public String getSlotId() {
        return slotId == null ? "" : slotId;
    }

    public String getContentId() {
        return contentId == null ? "" : contentId;
    }

    public String getMimeType() {
        return mimeType == null ? "" : mimeType;
    }

    public String getOriginUrl() {
        return originUrl == null ? "" : originUrl;
    }

    /**
     * Unlike the string getters, no default is substituted, so a null map passes straight through.
     */
    public Map<String, CreativeExtension> getTypeToCreativeExtension() {
        return typeToCreativeExtension;
    }
}
