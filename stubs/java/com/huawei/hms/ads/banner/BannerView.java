/*
 * Stand-in for the Huawei Ads kit (an ad service no registry serves): no ad network is reached;
 * every load ends in the listener's onAdFailed call.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private String adId;
    private BannerAdSize bannerAdSize;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The request is answered after the caller has set its listener, as the network would. */
    public void loadAd(AdParam adParam) {
        post(() -> {
            if (adListener != null) {
                adListener.onAdFailed(AdParam.ERROR_CODE_NO_AD);
            }
        });
    }
}
