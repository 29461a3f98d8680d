/*
 * The interstitial adapter Google mediation loads by this class name: it reads the ad space id
 * from the server parameter and hands the load to an SMAAdMobInterstitialAd, whose teardown joins
 * DestroyActionsList.
 */
package com.smaato.sdk.adapters.admob;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.smaato.sdk.adapters.admob.interstitial.SMAAdMobInterstitialAd;

public class SMAAdMobSmaatoInterstitialAdapter extends SMAAdMobAdapter {

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration configuration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        SMAAdMobInterstitialAd interstitialAd = new SMAAdMobInterstitialAd();
        DestroyActionsList.add(interstitialAd::onDestroy);
        interstitialAd.loadAd(extractAdspaceId(configuration), null, callback);
    }
}
