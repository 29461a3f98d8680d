/*
 * Shows the menus held in the undo list, one row per entry, each bound only from that list's Menu.
 * Rows are built from the viewholder_menu_undo layout and handed the shared MenuActionListener to
 * report their own actions.
 */
package com.cyrivan.chinapress.menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.menu.MenuActionListener;
import com.cyrivan.chinapress.menu.viewholder.ViewHolderMenuUndo;
import com.cyrivan.chinapress.menu.model.Menu;

import java.util.List;

public class UndoMenuAdapter extends RecyclerView.Adapter<ViewHolderMenuUndo> {

    private List<Menu> selectList;
    private List<Menu> undoList;
    private MenuActionListener menuActionListener;

    public UndoMenuAdapter(MenuActionListener menuActionListener, List<Menu> selectList, List<Menu> undoList) {
        this.menuActionListener = menuActionListener;
        this.selectList = selectList;
        this.undoList = undoList;
    }

    @Override
    public int getItemCount() {
        // Counts the undo list as it stands now, because the adapter keeps the caller's list
        // reference; whoever changes that list must notify the adapter afterwards.
        return undoList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolderMenuUndo holder, int position) {
        holder.bindView(undoList.get(position));
    }

    @Override
    public ViewHolderMenuUndo onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_menu_undo, parent, false);
        return new ViewHolderMenuUndo(view, menuActionListener);
    }
}
