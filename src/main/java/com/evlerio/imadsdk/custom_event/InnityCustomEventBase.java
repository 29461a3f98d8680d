/*
 * Shared base for the Engage mediation adapters. It holds the loaded ad unit and context for
 * subclasses, reports version info, and completes initialization at once. It also supplies empty
 * handlers for the Engage events the adapters do not forward. Subclasses provide adReady, adFailed
 * and the remaining event callbacks.
 */
package com.evlerio.imadsdk.custom_event;

import android.content.Context;

import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.evlerio.imadsdk.engage.ad.EngageAd;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

public abstract class InnityCustomEventBase extends Adapter implements AdExecutor.AdLoadCallback, IMAdEngage.AdEventCallback {
    protected EngageAd adUnit;
    protected Context context;

    @Override
    public VersionInfo getSDKVersionInfo() {
        String[] splits = "null".split("\\.");
        VersionInfo version;

        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = (100 * Integer.parseInt(splits[2])) + Integer.parseInt(splits[3]);
            version = new VersionInfo(major, minor, micro);
        } else {
            version = new VersionInfo(0, 0, 0);
        }

        return version;
    }

    @Override
    public VersionInfo getVersionInfo() {
        // Uses the same parsing as the SDK version, so it likewise yields 0.0.0 for "null".
        String[] splits = "null".split("\\.");
        VersionInfo version;

        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = (100 * Integer.parseInt(splits[2])) + Integer.parseInt(splits[3]);
            version = new VersionInfo(major, minor, micro);
        } else {
            version = new VersionInfo(0, 0, 0);
        }

        return version;
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // Reports success immediately without any setup, so mediation can go on to request ads.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    /** An interstitial through the same custom event: the loader loads it and shows it when asked. */
    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration configuration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        new InnityCustomEventInterstitialLoader(configuration, callback).loadAd();
    }

    /**
     * The expand, preview and action-begin/end events are ignored unless a subclass overrides
     * them.
     */
    @Override
    public void adActionWillBegin(EngageAd engageAd) {

    }

    public void adActionDidEnd(EngageAd engageAd) {

    }

    @Override
    public void adDidBeginPreview(EngageAd engageAd) {

    }

    @Override
    public void adDidEndPreview(EngageAd engageAd) {

    }

    @Override
    public void adDidExpand(EngageAd engageAd) {

    }

    @Override
    public void adDidCancelExpand(EngageAd engageAd) {

    }

    @Override
    public void adDidCloseExpanded(EngageAd engageAd) {

    }
}
