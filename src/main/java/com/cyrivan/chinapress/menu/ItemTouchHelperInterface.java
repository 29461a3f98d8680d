package com.cyrivan.chinapress.menu;

/**
 * An adapter whose rows can be moved by drag.
 */
public interface ItemTouchHelperInterface {

    void onItemMove(int fromAdapterPosition, int toAdapterPosition);
}
