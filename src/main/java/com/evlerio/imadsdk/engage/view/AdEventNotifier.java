/*
 * Forwards ad lifecycle events to an optional AdEventCallback, passing the ad last given to setAd.
 * Each notify method checks the callback for null first, so a notifier built with a null callback
 * drops every event instead of failing.
 */
package com.evlerio.imadsdk.engage.view;

import com.evlerio.imadsdk.engage.IMAdEngage;
import com.evlerio.imadsdk.engage.ad.EngageAd;

public class AdEventNotifier {

    private IMAdEngage.AdEventCallback callback;
    private IMAdEngage.ExpandCallback expandCallback;
    /**
     * Argument for every callback method; it stays null until setAd runs, so any event fired
     * before that reports a null ad.
     */
    private EngageAd ad;

    public AdEventNotifier(IMAdEngage.AdEventCallback callback, IMAdEngage.ExpandCallback expandCallback) {
        this.callback = callback;
        this.expandCallback = expandCallback;
    }

    /**
     * Replacing the ad affects only later notifications, not ones already delivered.
     */
    public void setAd(EngageAd ad) {
        this.ad = ad;
    }

    public void notifyActionWillBegin() {
        if (callback != null) {
            callback.adActionWillBegin(ad);
        }
    }

    public void notifyActionWillLeaveApplication() {
        if (callback != null) {
            callback.adActionWillLeaveApplication(ad);
        }
    }

    public void notifyPreviewBegan() {
        if (callback != null) {
            callback.adDidBeginPreview(ad);
        }
    }

    public void notifyCancelExpand() {
        if (callback != null) {
            callback.adDidCancelExpand(ad);
        }
    }

    public void notifyCloseExpanded() {
        if (callback != null) {
            callback.adDidCloseExpanded(ad);
        }
    }

    public void notifyPreviewEnded() {
        if (callback != null) {
            callback.adDidEndPreview(ad);
        }
    }

    public void notifyExpanded() {
        if (callback != null) {
            callback.adDidExpand(ad);
        }
    }

    public void notifyUnloaded() {
        if (callback != null) {
            callback.adDidUnload(ad);
        }
    }

    public void notifyClicked() {
        if (callback != null) {
            callback.adWasClicked(ad);
        }
    }



}
