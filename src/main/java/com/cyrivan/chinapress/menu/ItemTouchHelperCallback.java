/*
 * Connects ItemTouchHelper to an ItemTouchHelperInterface adapter. getMovementFlags decides
 * whether a pressed row may start a drag, and onMove decides whether the row under it is an
 * accepted target before it hands both adapter positions to onItemMove. The isIntelligentOn flag
 * is set from outside and gates long press, movement flags and moves alike.
 */
package com.cyrivan.chinapress.menu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder the selected menus: only in manual (not intelligent) order, and never onto or
 * from the locked first rows.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Adapter positions 0 to 3 are locked; position 4 is the first row that may move or take a
     * moved row.
     */
    public static final int LOCKED_ROWS = 4;

    private final ItemTouchHelperInterface adapter;
    private boolean isIntelligentOn;

    public ItemTouchHelperCallback(ItemTouchHelperInterface adapter) {
        this.adapter = adapter;
    }

    public void setIsIntelligentOn(boolean isIntelligentOn) {
        this.isIntelligentOn = isIntelligentOn;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return !isIntelligentOn;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe is never enabled, so onSwiped is left empty.
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (isIntelligentOn || viewHolder.getAdapterPosition() < LOCKED_ROWS) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // The target is checked too, since a row dragged from position 5 could otherwise land at
        // position 2; returning false leaves the adapter unchanged.
        if (isIntelligentOn || target.getAdapterPosition() < LOCKED_ROWS) {
            return false;
        }
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
