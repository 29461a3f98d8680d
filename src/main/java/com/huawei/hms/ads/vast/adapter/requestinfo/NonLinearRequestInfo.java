/*
 * Describes a request for a single non-linear ad, built through a Builder that needs only the
 * shared slot fields and no duration. The constructor accepts non-linear creatives, plus companion
 * creatives when a non-empty companion list was set. The request always reports linearity 2 and a
 * maximum count of 1.
 */
package com.huawei.hms.ads.vast.adapter.requestinfo;

import com.huawei.hms.ads.vast.domain.advertisement.Creative;

import java.util.HashSet;
import java.util.Set;

import unnamed.RequestOptions;

/**
 * used for non-linear request.
 *
 */
public class NonLinearRequestInfo extends BaseAdRequestInfo {

    /**
     * builder.
     *
     */
    public static class Builder extends BaseAdRequestInfo.Builder<Builder> {

        /**
         * needn't to set totalDuration.
         *
         * @param slotId slotId
         * @param width  width
         * @param height height
         * @param requestOptions requestOptions
         * @param orientation orientation
         */
        public Builder(String slotId, int width, int height, int orientation, RequestOptions requestOptions) {
            // No duration is set here; setTotalDuration can still be chained on the builder, and
            // otherwise the duration stays null.
            super(slotId, width, height, orientation, requestOptions);

        }

        /**
         * create {@link NonLinearRequestInfo}.
         *
         * @return {@link NonLinearRequestInfo}.
         */
        public NonLinearRequestInfo build() {
            return new NonLinearRequestInfo(this);
        }
    }

    public NonLinearRequestInfo(Builder builder) {
        super(builder);

        Set<Creative.CreativeType> acceptedCreativeTypes = new HashSet<>();
        // Unlike the linear request, LINEAR is not added, so the set holds only one or two types.
        acceptedCreativeTypes.add(Creative.CreativeType.NONLINEAR);
        if (getCompanionAds() != null && !getCompanionAds().isEmpty()) {
            acceptedCreativeTypes.add(Creative.CreativeType.COMPANION);
        }
        super.setAcceptedCreativeTypes(acceptedCreativeTypes);
    }

    /**
     * Maximum number of ads.
     *
     * @return 1
     */
    @Override
    public int getMaxCount() {
        return 1;
    }

    @Override
    public Integer getLinearity() {
        return 2;
    }

    @Override
    public String toString() {
        return "NonlinearRequestInfo{" + "BaseAdRequestInfo='" + super.toString() + '\'' + ", linearity=" + 2 + ", maxCount="
            + 1 + '}';
    }
}
