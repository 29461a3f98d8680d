/*
 * Immutable event carrying one item id, fixed when it is constructed.
 */
package com.cyrivan.chinapress.eventbus;

public class ItemSelectedEvent {

    private final int itemID;

    public ItemSelectedEvent(int itemID) {
        this.itemID = itemID;
    }

    public int getItemID() {
        return itemID;
    }
}
