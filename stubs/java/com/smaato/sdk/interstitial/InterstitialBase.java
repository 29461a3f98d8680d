/*
 * Stand-in for the Smaato SDK (no registry serves it): a plain stand-in that renders no ad and
 * fetches nothing. A load of an empty ad space id fails as an invalid request; any other loads.
 */
package com.smaato.sdk.interstitial;

public class InterstitialBase {
    static String mediationAdapterVersion;
    static String mediationNetworkSDKVersion;
    static String mediationNetworkName;

    public static void setMediationAdapterVersion(String version) {
        mediationAdapterVersion = version;
    }

    public static void setMediationNetworkSDKVersion(String version) {
        mediationNetworkSDKVersion = version;
    }

    public static void setMediationNetworkName(String name) {
        mediationNetworkName = name;
    }

    public static String getMediationNetworkName() {
        return mediationNetworkName;
    }
}
