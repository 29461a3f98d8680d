/*
 * Mutable holder for one media file entry of a linear creative: its URL, delivery, type, codec,
 * bitrate values, pixel size and scaling flags. It only stores what its setters are given, with no
 * checks and no defaults beyond Java's own, and LinearCreative keeps a list of these.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

public class MediaFile {

    /**
     * The bitrate fields (this one, minBitrate and maxBitrate) are boxed and stay null when no
     * value was supplied, unlike width and height.
     */
    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private Integer bitrate;

    @SupportVastVersion(value = VastVersion.VAST_30)
    private String codec;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String delivery;

    /**
     * Primitive, so it is 0 when never set, and a stored 0 cannot be told apart from an unset
     * height; width behaves the same way.
     */
    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private int height;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String id;

    /**
     * Both boolean flags read false until their setters are called.
     */
    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private boolean isMaintainAspectRatio;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private boolean isScalable;

    @SupportVastVersion(value = VastVersion.VAST_30)
    private Integer maxBitrate;

    @SupportVastVersion(value = VastVersion.VAST_30)
    private Integer minBitrate;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String type;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String url;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private int width;

    public Integer getBitrate() {
        return bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public String getDelivery() {
        return delivery;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public Integer getMaxBitrate() {
        return maxBitrate;
    }

    public Integer getMinBitrate() {
        return minBitrate;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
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

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The setters for the two flags drop the "is" prefix of the fields they write.
     */
    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        isMaintainAspectRatio = maintainAspectRatio;
    }

    public void setMaxBitrate(Integer maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public void setMinBitrate(Integer minBitrate) {
        this.minBitrate = minBitrate;
    }

    public void setScalable(boolean scalable) {
        isScalable = scalable;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Only url is passed through StringUtils.anonymizeUrl, so this output differs from getUrl().
     * The other strings are quoted as stored, and a null value prints as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MediaFile{");
        sb.append("id='").append(id).append('\'');
        sb.append(", delivery='").append(delivery).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", bitrate=").append(bitrate);
        sb.append(", minBitrate=").append(minBitrate);
        sb.append(", maxBitrate=").append(maxBitrate);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", isScalable=").append(isScalable);
        sb.append(", isMaintainAspectRatio=").append(isMaintainAspectRatio);
        sb.append(", codec='").append(codec).append('\'');
        sb.append(", url='").append(StringUtils.anonymizeUrl(url)).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
