/*
 * Immutable event carrying a refresh flag fixed at construction; it has no other state.
 */
package com.cyrivan.chinapress.eventbus;

public class RefreshChilliboomEvent {

    private final boolean refresh;

    public RefreshChilliboomEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
