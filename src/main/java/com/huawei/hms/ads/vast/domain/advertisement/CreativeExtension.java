/*
 * Immutable pair of a creative extension's type attribute and text value, with a toString that
 * quotes both.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

/** One VAST CreativeExtension: its type attribute and its text value. */
public class CreativeExtension {
    private final String type;
    private final String value;

    /**
     * A null type or value is kept as is and prints as null in toString.
     */
    public CreativeExtension(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "CreativeExtension{type='" + type + "', value='" + value + "'}";
    }
}
