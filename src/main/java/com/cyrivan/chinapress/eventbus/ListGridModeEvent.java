/*
 * Immutable event carrying a grid-mode flag fixed when constructed.
 */
package com.cyrivan.chinapress.eventbus;

public class ListGridModeEvent {

    private final boolean gridMode;

    public ListGridModeEvent(boolean gridMode) {
        this.gridMode = gridMode;
    }

    public boolean isGridMode() {
        return gridMode;
    }
}
