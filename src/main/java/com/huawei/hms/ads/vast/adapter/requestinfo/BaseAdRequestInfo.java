/*
 * Holds the slot settings common to every ad request, together with the generic builder that
 * collects them. A subclass builder first calls the base Builder constructor, which rejects a
 * blank slotId or a null requestOptions, then sets optional values through chained setters typed
 * to the subclass builder. build() passes the builder to the subclass constructor, which calls
 * this constructor to copy the values and give the request a fresh random id.
 * acceptedCreativeTypes is the one field not taken from the builder: it stays null until the
 * subclass constructor calls setAcceptedCreativeTypes, so that call must come after
 * super(builder).
 */
package com.huawei.hms.ads.vast.adapter.requestinfo;

import com.huawei.hms.ads.vast.application.requestinfo.AdRequestInfo;
import com.huawei.hms.ads.vast.application.requestinfo.CompanionAdInfo;
import com.huawei.hms.ads.vast.application.requestinfo.CreativeMatchStrategy;
import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import unnamed.Logger2;
import unnamed.ArgumentLog;
import unnamed.ErrorLog;
import unnamed.IllegalStateHandler;
import unnamed.RequestOptions;
import unnamed.SharedMaps;

/**
 * a new instance can be created from {@link BaseAdRequestInfo.Builder}.
 *
 */
public abstract class BaseAdRequestInfo implements AdRequestInfo {
    private int slotWidth;
    private int slotHeight;
    private int orientation;
    private List<CompanionAdInfo> companionAds;
    private CreativeMatchStrategy creativeMatchStrategy;
    private Integer allowMobileTraffic;

    /**
     * Chosen by the subclass from its request kind and from whether companion ads were set; it is
     * null between the base constructor and that call.
     */
    private Set<Creative.CreativeType> acceptedCreativeTypes;

    private String requestId;
    private String slotId;
    private boolean isTest;
    private Integer totalDuration;
    private RequestOptions requestOptions;

    /**
     * Copies the builder values without checking them again, so every rule rests on the builder's
     * constructor and setters.
     */
    public <T extends Builder> BaseAdRequestInfo(Builder builder) {
        HashMap map = SharedMaps.MAP;
        // A new UUID for each instance, so two requests built from the same builder still get
        // different ids.
        this.requestId = UUID.randomUUID().toString();
        this.slotId = builder.slotId;
        this.isTest = builder.isTest;
        this.slotWidth = builder.slotWidth;
        this.slotHeight = builder.slotHeight;
        this.creativeMatchStrategy = builder.creativeMatchStrategy;

        this.totalDuration = builder.totalDuration;
        // Keeps the builder's list reference as it is, so later changes to that list show through;
        // it is null when setCompanionAds was never called.
        this.companionAds = builder.companionAds;

        this.requestOptions = builder.requestOptions;
        this.allowMobileTraffic = builder.allowMobileTraffic;
        this.orientation = builder.orientation;
    }

    @Override
    public Set<Creative.CreativeType> getAcceptedCreativeTypes() {
        return acceptedCreativeTypes;
    }

    /**
     * get allow mobile traffic.
     *
     * @return allow mobile traffic.
     */
    @Override
    public Integer getAllowMobileTraffic() {
        return allowMobileTraffic;
    }

    /**
     * creative match strategy.
     *
     * @return from  {@link CreativeMatchStrategy}
     */
    @Override
    public CreativeMatchStrategy getCreativeMatchStrategy() {
        return creativeMatchStrategy;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    /**
     * RequestId is a random UUID generated for each request info.
     *
     * @return requestId.
     */
    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * requestOptions.
     *
     * @return {@link RequestOptions}
     */
    @Override
    public RequestOptions getRequestOptions() {
        return requestOptions;
    }

    /**
     * height of ad slot.
     *
     * @return height
     */
    @Override
    public int getSlotHeight() {
        return slotHeight;
    }

    /**
     * slotId of ad slot.
     *
     * @return slotId.
     */
    @Override
    public String getSlotId() {
        return slotId;
    }

    /**
     * width of ad slot.
     *
     * @return width
     */
    @Override
    public int getSlotWidth() {
        return slotWidth;
    }

    @Override
    public List<CompanionAdInfo> getCompanionAds() {
        return companionAds;
    }

    /**
     * total duration of ad slot.
     *
     * @return Total duration, or {@code null} if not set.
     */
    @Override
    public Integer getTotalDuration() {
        return totalDuration;
    }

    /**
     * test ad.
     *
     * @return is test ad.
     */
    @Override
    public boolean isTest() {
        return isTest;
    }

    @Override
    public void setAcceptedCreativeTypes(Set<Creative.CreativeType> types) {
        // Replaces the whole set rather than adding to it, so a later call drops any types that
        // were set before.
        this.acceptedCreativeTypes = types;
    }

    /**
     * builder.
     */
    public static class Builder<T extends Builder> {
        private static final String TAG = "BaseAdRequestInfo.Builder";

        private String slotId;
        private boolean isTest;
        private int slotWidth;
        private int slotHeight;

        private CreativeMatchStrategy creativeMatchStrategy;

        /**
         * Integer so that null can mean no duration; only setTotalDuration writes it.
         */
        private Integer totalDuration;

        private List<CompanionAdInfo> companionAds;

        private RequestOptions requestOptions;
        /**
         * Passed through as given, because the builder places no range on it.
         */
        private Integer allowMobileTraffic;

        private int orientation;

        /**
         * @param slotId                 slot id, must not be blank.
         * @param width                  width
         * @param height                 height
         * @param orientation            orientation
         * @param requestOptions         requestOptions, must not be null.
         */
        public Builder(String slotId, int width, int height, int orientation, RequestOptions requestOptions) {
            // Both required values are checked before any field is set; a failure is logged and
            // reported, then throw null raises a NullPointerException, so no half-filled builder
            // is ever returned.
            if (StringUtils.isBlank(slotId)) {
                Logger2.log(TAG, "request info missing required attribute");
                IllegalStateHandler.missingAttribute();
                throw null;
            }
            if (requestOptions == null) {
                Logger2.log(TAG, "request options is null");
                ErrorLog.missingValue("request options can not be null");
                throw null;
            }

            this.slotId = slotId;
            this.slotWidth = width;
            this.slotHeight = height;
            this.requestOptions = requestOptions;
            this.orientation = orientation;
        }

        /**
         * set whether mobile data may be used.
         *
         * @param allowMobileTraffic whether network traffic can be used.
         * @return Builder object.
         */
        @SuppressWarnings("unchecked")
        public T setAllowMobileTraffic(Integer allowMobileTraffic) {
            this.allowMobileTraffic = allowMobileTraffic;
            return (T) this;
        }

        /**
         * Creative and size settings for companion display.
         * If none are set, companion creatives are not accepted.
         *
         * @param companionAds List of companion creative sizes allowed to be displayed.
         * @return Builder object.
         */
        @SuppressWarnings("unchecked")
        public T setCompanionAds(List<CompanionAdInfo> companionAds) {
            this.companionAds = companionAds;
            return (T) this;
        }

        /**
         * set the creative match strategy.
         *
         * @param creativeMatchStrategy from  {@link CreativeMatchStrategy}
         * @return Builder object.
         */
        @SuppressWarnings("unchecked")
        public T setCreativeMatchStrategy(CreativeMatchStrategy creativeMatchStrategy) {
            this.creativeMatchStrategy = creativeMatchStrategy;
            return (T) this;
        }

        /**
         * @param totalDuration totalDuration, must be greater than 0 if set.
         * @return Builder object or {@code null}.
         */
        @SuppressWarnings("unchecked")
        public T setTotalDuration(Integer totalDuration) {
            // null is allowed and clears the duration; 0 or a negative value, for example -5, is
            // reported and null is returned, leaving the stored value unchanged.
            if (totalDuration != null && totalDuration <= 0) {
                Logger2.log(TAG, "");
                ArgumentLog.invalidArgument("total duration muse greater than 0");
                return null;
            }
            this.totalDuration = totalDuration;
            return (T) this;
        }
    }

    @Override
    public String toString() {
        // Lists the fields copied from the builder and the accepted types; requestId and
        // orientation are not included.
        return "BaseAdRequestInfo{" +
            "slotId='" + slotId + '\'' +
            ", test=" + isTest +
            ", slotWidth=" + slotWidth +
            ", slotHeight=" + slotHeight +
            ", creativeMatchStrategy=" + creativeMatchStrategy +
            ", totalDuration=" + totalDuration +
            ", companionAds=" + companionAds +
            ", requestOptions=" + requestOptions +
            ", allowMobileTraffic=" + allowMobileTraffic +
            ", acceptedCreativeTypes=" + acceptedCreativeTypes +
            '}';
    }
}
