/*
 * Describes a request for an ad pod, a run of several ads, built through its nested Builder. The
 * Builder checks maxCount and stores totalDuration and linearity on top of the shared slot fields
 * that the base builder checks. build() hands the builder to the constructor, which copies those
 * values and fixes the creative types the request accepts. Linear and non-linear creatives are
 * always accepted, and companion creatives only when at least one companion ad size was given.
 */
package com.huawei.hms.ads.vast.adapter.requestinfo;

import com.huawei.hms.ads.vast.domain.advertisement.Creative;

import java.util.HashSet;
import java.util.Set;

import unnamed.Logger2;
import unnamed.ArgumentLog;
import unnamed.RequestOptions;

/**
 * AdRequestInfo for ad pods, accepting linear and non-linear creatives.
 *
 */
public class AdPodsRequestInfo extends BaseAdRequestInfo {

    /**
     * Copied from the builder, whose constructor has already required it to be greater than 1.
     */
    private int maxCount;

    private Integer linearity;

    public AdPodsRequestInfo(Builder builder) {
        super(builder);

        this.maxCount = builder.maxCount;
        // The set is built here, not in the base class, because the accepted types depend on the
        // request kind; getCompanionAds() can be read here because super(builder) has already
        // copied the list.
        Set<Creative.CreativeType> acceptedCreativeTypes = new HashSet<>();
        acceptedCreativeTypes.add(Creative.CreativeType.LINEAR);
        acceptedCreativeTypes.add(Creative.CreativeType.NONLINEAR);
        if (getCompanionAds() != null && !getCompanionAds().isEmpty()) {
            acceptedCreativeTypes.add(Creative.CreativeType.COMPANION);
        }
        this.linearity = builder.linearity;
        super.setAcceptedCreativeTypes(acceptedCreativeTypes);
    }

    /**
     * builder.
     *
     */
    public static class Builder extends BaseAdRequestInfo.Builder<Builder> {
        private static final String TAG = "Builder";

        private int maxCount;

        /**
         * Stays 0 unless setLinearity is called, so a pod request reports linearity 0 by default.
         */
        private Integer linearity = 0;

        /**
         * maxCount must be greater than 1.
         *
         * @param slotId        slotId of {@link BaseAdRequestInfo#getSlotId()}.
         * @param width         width of {@link BaseAdRequestInfo#getSlotWidth()}
         * @param height        height of {@link BaseAdRequestInfo#getSlotHeight()}
         * @param maxCount      maxCount of {@link AdPodsRequestInfo#getMaxCount()}
         * @param totalDuration total duration of ad slot.
         * @param orientation   orientation of {@link BaseAdRequestInfo#getOrientation()}
         * @param requestOptions requestOptions of {@link BaseAdRequestInfo#getRequestOptions()}
         */
        public Builder(String slotId, int width, int height, int maxCount, int totalDuration, int orientation, RequestOptions requestOptions) {
            super(slotId, width, height, orientation, requestOptions);
            // Rejects 1, 0 and negatives; for example, maxCount 1 is logged and reported, then
            // throw null raises a NullPointerException, so no builder is returned.
            if (maxCount <= 1) {
                Logger2.e(TAG, "maxCount should be greater than 1, but get %d", maxCount);
                ArgumentLog.invalidArgument("maxCount should be greater than 1");
                throw null;
            }

            // A totalDuration of 0 or less makes setTotalDuration return null without storing it,
            // so the duration stays null; the return value is not used here.
            this.setTotalDuration(totalDuration);

            this.maxCount = maxCount;
        }

        /**
         * create {@link AdPodsRequestInfo}.
         * @return {@link AdPodsRequestInfo}.
         */
        public AdPodsRequestInfo build() {
            return new AdPodsRequestInfo(this);
        }

        /**
         * set linearity, which must be 0, 1 or 2.
         * @param linearity linearity
         * @return Builder object or {@code null}.
         */
        public Builder setLinearity(Integer linearity) {
            this.linearity = linearity;
            // Only 0, 1 and 2 return the builder; null or, say, 3 is logged and reported and null
            // is returned, so a call chained on the result fails.
            if (linearity != null && linearity <= 2 && linearity >= 0) {
                return this;
            }
            Logger2.e(TAG, "linearity should be 0, 1 or 2, but was: %d", linearity);
            ArgumentLog.invalidArgument("linearity invalid");
            return null;
        }
    }

    /**
     * linearity of the request.
     * @return linearity
     */
    @Override
    public Integer getLinearity() {
        return linearity;
    }

    /**
     * Maximum number of ads in the pod.
     *
     * @return maxAdCount
     */
    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public String toString() {
        return "AdPodsRequestInfo{" + "BaseAdRequestInfo='" + super.toString() + '\'' + ", linearity=" + linearity + ", maxCount="
            + maxCount + '}';
    }
}
