/*
 * Stand-in for the Google Mobile Ads SDK (no registry serves it at the version this code is
 * written against): a plain stand-in that renders no ad and fetches nothing. See MediationHost.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/** What the host hands an adapter for one load: its server parameters ("parameter") and extras. */
public class MediationAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final Bundle mediationExtras;

    public MediationAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public Bundle getMediationExtras() {
        return mediationExtras;
    }
}
