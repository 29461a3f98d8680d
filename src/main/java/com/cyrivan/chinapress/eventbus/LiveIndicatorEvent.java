/*
 * Immutable event carrying a liveNow flag that is fixed when constructed.
 */
package com.cyrivan.chinapress.eventbus;

public class LiveIndicatorEvent {

    private final boolean liveNow;

    public LiveIndicatorEvent(boolean liveNow) {
        this.liveNow = liveNow;
    }

    public boolean isLiveNow() {
        return liveNow;
    }
}
