/*
 * Describes a request whose linearity and maximum count come straight from the caller instead of
 * from a fixed request kind. The Builder only checks that maxCount is at least 1. The constructor
 * sets an empty accepted type set, so no creative type is added, whatever companion ads are given.
 */
package com.huawei.hms.ads.vast.adapter.requestinfo;

import java.util.HashSet;

import unnamed.Logger2;
import unnamed.ArgumentLog;
import unnamed.RequestOptions;

public class RawRequestInfo extends BaseAdRequestInfo {
    private int maxCount;
    /**
     * May be null; unlike the pod builder, no range check is applied to it.
     */
    private Integer linearity;

    public RawRequestInfo(Builder builder) {
        super(builder);
        this.maxCount = builder.maxCount;
        this.linearity = builder.linearity;
        // The set is empty but not null, so getAcceptedCreativeTypes() never returns null for this
        // request.
        super.setAcceptedCreativeTypes(new HashSet<>());
    }

    /**
     * linearity which supported.
     * @return linearity
     */
    @Override
    public Integer getLinearity() {
        return linearity;
    }

    /**
     * max count which supported.
     * @return max count
     */
    @Override
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * builder.
     */
    public static class Builder extends BaseAdRequestInfo.Builder<Builder> {
        private static final String TAG = "RawRequestInfo.Builder";

        private int maxCount;

        private Integer linearity;

        public Builder(String slotId, int width, int height, int maxCount,
                       Integer linearity, int orientation, RequestOptions requestOptions) {
            super(slotId, width, height, orientation, requestOptions);
            // maxCount 1 is allowed here; 0 or a negative value is logged and reported, and throw
            // null ends construction with a NullPointerException.
            if (maxCount < 1) {
                Logger2.e(TAG, "maxCount should be greater than 1, but get %d", maxCount);
                ArgumentLog.invalidArgument("maxCount should be greater than 1");
                throw null;
            }
            this.maxCount = maxCount;
            this.linearity = linearity;
        }

        public RawRequestInfo build() {
            return new RawRequestInfo(this);
        }
    }

    @Override
    public String toString() {
        return "RawRequestInfo{" + "BaseAdRequestInfo='" + super.toString() + '\'' + ", linearity=" + linearity + ", maxCount="
            + maxCount + '}';
    }
}
