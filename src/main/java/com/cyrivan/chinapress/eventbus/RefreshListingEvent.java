package com.cyrivan.chinapress.eventbus;

/**
 * Asks a listing to refresh; it names the listing a favourite was saved from (mainFragment,
 * subFragment, tagActivity, favouriteActivity).
 */
public class RefreshListingEvent {

    private final boolean refresh;
    private final String isMainFragment;

    public RefreshListingEvent(boolean refresh, String isMainFragment) {
        this.refresh = refresh;
        this.isMainFragment = isMainFragment;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String isMainFragment() {
        return isMainFragment;
    }
}
