/*
 * Maps the VAST version strings the parser supports to enum constants, and turns an incoming
 * version string back into one, failing with VastException when there is no match.
 */
package com.huawei.hms.ads.vast.adapter.version;

import unnamed.UrlBuilder;
import unnamed.VastException;

public enum VastVersion {

    /**
     * vast 2.0
     */
    VAST_20("2.0"),

    /**
     * vast 3.0
     */
    VAST_30("3.0");

    private String version;

    VastVersion(final String version) {
        this.version = version;
    }

    /**
     * Compares each constant's string exactly, so "3.0" gives VAST_30, while "3" or null throws
     * VastException with code 21.
     */
    public static VastVersion getVersionFromString(final String version) throws VastException {
        for (VastVersion vastVersionEnum : VastVersion.values()) {
            if (vastVersionEnum.getVersion().equals(version)) {
                return vastVersionEnum;
            }
        }

        throw new VastException(UrlBuilder.concat("UnSupport vast version : ", version), 21);
    }

    public String getVersion() {
        return version;
    }
}
