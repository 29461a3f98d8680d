/*
 * Stand-in for the Huawei Ads kit (an ad service no registry serves): no ad network is reached;
 * every load ends in the listener's onAdFailed call.
 */
package com.huawei.hms.ads.nativead;

public class NativeAd {
    private String title;
    private String callToAction;
    private MediaContent mediaContent;

    public String getTitle() {
        return title;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
