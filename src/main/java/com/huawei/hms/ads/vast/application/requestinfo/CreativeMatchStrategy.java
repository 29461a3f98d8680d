/*
 * Holds how a creative's size should be matched against the ad slot: a match type plus an optional
 * expected creative width and height.
 */
package com.huawei.hms.ads.vast.application.requestinfo;

public class CreativeMatchStrategy {
    private CreativeMatchType creativeMatchType;
    private Integer expectedCreativeWidth;
    private Integer expectedCreativeHeight;

    /**
     * Each type carries a fixed int code, from 0 for EXACT through 6 for SQUARE, read through
     * getCode.
     */
    public enum CreativeMatchType {
        /**
         * Creative width and height same with ad slot
         */
        EXACT(0),

        /**
         * Creative width and height smaller then ad slot
         */
        SMART(1),

        /**
         * Expected creative width and height contain every kinds of creative
         */
        UNKNOWN(2),

        /**
         * Creative size match any ad slot size
         */
        ANY(3),

        /**
         * Video Creative width is bigger then height
         */
        LANDSCAPE(4),

        /**
         * Video Creative width is smaller then height
         */
        PORTRAIT(5),

        /**
         * Video Creative width is same as height
         */
        SQUARE(6);

        private final int code;

        CreativeMatchType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Leaves both expected dimensions null, and only the height can be set later, so
     * getExpectedCreativeWidth returns 0 on objects built here.
     */
    public CreativeMatchStrategy(CreativeMatchType creativeMatchType) {
        this.creativeMatchType = creativeMatchType;
    }

    public CreativeMatchStrategy(CreativeMatchType creativeMatchType, Integer expectedCreativeWidth,
        Integer expectedCreativeHeight) {
        this.creativeMatchType = creativeMatchType;
        this.expectedCreativeWidth = expectedCreativeWidth;
        this.expectedCreativeHeight = expectedCreativeHeight;
    }

    public CreativeMatchType getCreativeMatchType() {
        return creativeMatchType;
    }

    /**
     * Unboxes the stored Integer, returning 0 while the height is still null.
     */
    public int getExpectedCreativeHeight() {
        return expectedCreativeHeight == null ? 0 : expectedCreativeHeight;
    }

    public int getExpectedCreativeWidth() {
        return expectedCreativeWidth == null ? 0 : expectedCreativeWidth;
    }

    /**
     * Boxes the int, so a height set here can always be read back.
     */
    public void setExpectedCreativeHeight(final int expectedCreativeHeight) {
        this.expectedCreativeHeight = expectedCreativeHeight;
    }
}
