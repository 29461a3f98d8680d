/*
 * Stand-in for the Google Mobile Ads SDK (no registry serves it at the version this code is
 * written against): a plain stand-in that renders no ad and fetches nothing. See MediationHost.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;

public class MediationBannerAdConfiguration extends MediationAdConfiguration {
    private final AdSize adSize;

    public MediationBannerAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, AdSize adSize) {
        super(context, serverParameters, mediationExtras);
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
