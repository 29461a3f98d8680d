/*
 * Describes a request for a single linear ad. Its Builder adds a total duration to the shared slot
 * fields. build() passes the builder to the constructor, which sets the accepted creative types to
 * linear, plus companion when companion ad sizes were given. Linearity and maximum count are
 * constants, not fields, so this request always reports 1 for both.
 */
package com.huawei.hms.ads.vast.adapter.requestinfo;

import com.huawei.hms.ads.vast.domain.advertisement.Creative;

import java.util.HashSet;
import java.util.Set;

import unnamed.RequestOptions;

/**
 * AdRequestInfo accepting linear creatives.
 *
 */
public class LinearRequestInfo extends BaseAdRequestInfo {


    public LinearRequestInfo(Builder builder) {
        super(builder);

        Set<Creative.CreativeType> acceptedCreativeTypes = new HashSet<>();
        acceptedCreativeTypes.add(Creative.CreativeType.LINEAR);
        // An empty list counts as no companion ads, so only a non-empty list adds COMPANION.
        if (getCompanionAds() != null && !getCompanionAds().isEmpty()) {
            acceptedCreativeTypes.add(Creative.CreativeType.COMPANION);
        }
        super.setAcceptedCreativeTypes(acceptedCreativeTypes);
    }

    @Override
    public Integer getLinearity() {
        return 1;
    }

    /**
     * builder.
     *
     */
    public static class Builder extends BaseAdRequestInfo.Builder<Builder> {

        /**
         * need to set totalDuration.
         *
         * @param slotId slotId of {@link BaseAdRequestInfo#getSlotId()}.
         * @param width  width of {@link BaseAdRequestInfo#getSlotWidth()}
         * @param height height of {@link BaseAdRequestInfo#getSlotHeight()}
         * @param totalDuration total duration of ad slot.
         * @param orientation orientation of {@link BaseAdRequestInfo#getOrientation()}
         * @param requestOptions requestOptions of {@link BaseAdRequestInfo#getRequestOptions()}
         */
        public Builder(String slotId, int width, int height, int totalDuration, int orientation, RequestOptions requestOptions) {
            super(slotId, width, height, orientation, requestOptions);

            // A value of 0 or less is not stored and the duration stays null; the builder or null
            // that comes back is ignored.
            this.setTotalDuration(totalDuration);
        }

        /**
         * create {@link LinearRequestInfo}.
         *
         * @return {@link LinearRequestInfo}.
         */
        public LinearRequestInfo build() {
            return new LinearRequestInfo(this);
        }
    }

    /**
     * Maximum number of ads.
     *
     * @return 1.
     */
    @Override
    public int getMaxCount() {
        // One ad per request, unlike a pod, whose maxCount must be greater than 1.
        return 1;
    }

    @Override
    public String toString() {
        return "LinearRequestInfo{" + "BaseAdRequestInfo='" + super.toString() + '\'' + ", linearity=" + 1 + ", maxCount="
            + 1 + '}';
    }
}
