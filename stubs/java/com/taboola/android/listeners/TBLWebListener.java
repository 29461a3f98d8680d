/*
 * Stand-in for the Taboola SDK's web listener (no registry serves Taboola): the app overrides the
 * item click; true lets the SDK open the item itself.
 */
package com.taboola.android.listeners;

public abstract class TBLWebListener {
    public boolean onItemClick(String placementName, String clickUrl, String itemCTAText, boolean isOrganic, String thumbnailUrl) {
        return true;
    }
}
