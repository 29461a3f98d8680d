/*
 * The banner adapter Google mediation loads by this class name: it reads the ad space id from the
 * server parameter, picks the Smaato size nearest the requested one and hands the load to an
 * SMAAdMobBannerViewAd, whose teardown joins DestroyActionsList.
 */
package com.smaato.sdk.adapters.admob;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.smaato.sdk.adapters.admob.banner.SMAAdMobBannerViewAd;
import com.smaato.sdk.banner.ad.BannerAdSize;

public class SMAAdMobSmaatoBannerAdapter extends SMAAdMobAdapter {

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration configuration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        SMAAdMobBannerViewAd bannerAd = new SMAAdMobBannerViewAd();
        DestroyActionsList.add(bannerAd::onDestroy);
        bannerAd.loadAd(extractAdspaceId(configuration), bannerAdSize(configuration.getAdSize()), configuration.getContext(), callback);
    }

    static BannerAdSize bannerAdSize(AdSize adSize) {
        if (adSize == null) {
            return BannerAdSize.XX_LARGE_320x50;
        } else if (adSize.getHeight() >= 600) {
            return BannerAdSize.SKYSCRAPER_120x600;
        } else if (adSize.getHeight() >= 250) {
            return BannerAdSize.MEDIUM_RECTANGLE_300x250;
        } else if (adSize.getWidth() >= 728) {
            return BannerAdSize.LEADERBOARD_728x90;
        }
        return BannerAdSize.XX_LARGE_320x50;
    }
}
