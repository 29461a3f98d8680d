package com.evlerio.imadsdk.engage.view.action;

/**
 * Told when the ad page reports its ad loaded, or unloads it.
 */
public interface AdLoadListener {
    void onAdLoaded();

    void onAdUnloaded();
}
