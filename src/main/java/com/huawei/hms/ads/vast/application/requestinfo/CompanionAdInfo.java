/*
 * Immutable width and height pair for a requested companion-ad slot, with a readable toString such
 * as CompanionAdInfo{width=300, height=250}.
 */
package com.huawei.hms.ads.vast.application.requestinfo;

/** Size of a companion-ad slot asked for in a request. */
public class CompanionAdInfo {
    private final int width;
    private final int height;

    /**
     * Values are stored as given; no range check is made.
     */
    public CompanionAdInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "CompanionAdInfo{width=" + width + ", height=" + height + '}';
    }
}
