/*
 * Stand-in for the Smaato SDK (no registry serves it): a plain stand-in that renders no ad and
 * fetches nothing. A load of an empty ad space id fails as an invalid request; any other loads.
 */
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;

public class BannerView extends FrameLayout {
    private EventListener eventListener;
    private String mediationAdapterVersion;
    private String mediationNetworkSDKVersion;
    private String mediationNetworkName;

    public BannerView(Context context) {
        super(context);
    }

    /**
     * The interval is ignored in this stub, unlike the Smaato SDK, which reloads the banner on it.
     */
    public void setAutoReloadInterval(AutoReloadInterval interval) {
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setMediationAdapterVersion(String version) {
        mediationAdapterVersion = version;
    }

    public void setMediationNetworkSDKVersion(String version) {
        mediationNetworkSDKVersion = version;
    }

    public void setMediationNetworkName(String name) {
        mediationNetworkName = name;
    }

    public String getMediationNetworkName() {
        return mediationNetworkName;
    }

    /**
     * No request is made: unlike the Smaato SDK, success reports onAdLoaded and onAdImpression
     * together on the next main-loop turn.
     */
    public void loadAd(String adSpaceId, BannerAdSize bannerAdSize) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener == null) {
                return;
            }
            if (TextUtils.isEmpty(adSpaceId) || bannerAdSize == null) {
                eventListener.onAdFailedToLoad(this, BannerError.INVALID_REQUEST);
            } else {
                eventListener.onAdLoaded(this);
                eventListener.onAdImpression(this);
            }
        });
    }

    public void destroy() {
        eventListener = null;
        removeAllViews();
    }

    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }
}
