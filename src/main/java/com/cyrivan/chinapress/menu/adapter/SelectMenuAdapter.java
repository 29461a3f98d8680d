/*
 * Shows the menus of a caller-supplied list in a RecyclerView and lets rows be reordered.
 * onItemMove edits that same list in place, tells the RecyclerView, then reports the move to the
 * MenuActionListener. Each view holder also receives that listener for its own events, and the
 * edit flag decides how every row is bound.
 */
package com.cyrivan.chinapress.menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.menu.ItemTouchHelperInterface;
import com.cyrivan.chinapress.menu.MenuActionListener;
import com.cyrivan.chinapress.menu.viewholder.ViewHolderMenuSelect;
import com.cyrivan.chinapress.menu.model.Menu;

import java.util.List;

public class SelectMenuAdapter extends RecyclerView.Adapter<ViewHolderMenuSelect> implements ItemTouchHelperInterface {

    /**
     * Passed to every bindView call; changing it through setEditClicked only affects rows bound
     * afterwards, since no notify call is made here.
     */
    private boolean isEditClicked;
    private List<Menu> selectList;
    private List<Menu> undoList;
    private MenuActionListener menuActionListener;

    public SelectMenuAdapter(MenuActionListener menuActionListener, boolean isEditClicked, List<Menu> selectList, List<Menu> undoList) {
        this.menuActionListener = menuActionListener;
        this.isEditClicked = isEditClicked;
        this.selectList = selectList;
        this.undoList = undoList;
    }

    @Override
    public int getItemCount() {
        return selectList.size();
    }

    @Override
    public void onItemMove(int fromAdapterPosition, int toAdapterPosition) {

        // Read before the list changes, so it is the item that sat at the target slot; e.g.
        // [A,B,C,D] moved from 1 to 3 becomes [A,C,D,B], and the listener gets B from 1 and D at
        // 3.
        Menu menuPrevious = selectList.get(toAdapterPosition);
        Menu menuCurrent = selectList.remove(fromAdapterPosition);
        selectList.add(toAdapterPosition, menuCurrent);

        notifyItemMoved(fromAdapterPosition, toAdapterPosition);

        menuActionListener.onItemMove(menuCurrent, fromAdapterPosition, menuPrevious, toAdapterPosition);
    }

    public void setEditClicked(boolean editClicked) {
        isEditClicked = editClicked;
    }

    @Override
    public void onBindViewHolder(ViewHolderMenuSelect holder, int position) {
        holder.bindView(isEditClicked, selectList.get(position));
    }

    @Override
    public ViewHolderMenuSelect onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_menu_select, parent, false);
        return new ViewHolderMenuSelect(view, menuActionListener);
    }
}
