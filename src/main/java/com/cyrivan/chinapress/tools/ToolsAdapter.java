/*
 * Backs both tool lists on the manage screen with one class. The ToolsState given at construction
 * decides whether every row uses the selected layout with a removing holder, or the suggested
 * layout with an adding holder. The list is the caller's own: each holder forwards taps to the
 * listener, which changes the list and then asks for a refresh.
 */
package com.cyrivan.chinapress.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.menu.model.SubMenu;

import java.util.List;

public class ToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ToolsActionListener toolsActionListener;
    private List<SubMenu> menu;
    private ToolsState state;

    public ToolsAdapter(ToolsActionListener toolsActionListener, List<SubMenu> menu, ToolsState state) {
        this.toolsActionListener = toolsActionListener;
        this.menu = menu;
        this.state = state;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        if (menu == null) return 0;

        return menu.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the adapter's state, not on the position, so all rows in one
        // adapter share a type. 1001 must match the check in onCreateViewHolder.
        if (state == ToolsState.SELECTED) return 1001;
        else return 1002;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each instanceof check picks the holder kind created for this adapter's state. A holder
        // of any other type is left unbound.
        if (holder instanceof ViewHolderToolsSelect) {
            ((ViewHolderToolsSelect) holder).bindView(menu.get(position));
        }
        else if (holder instanceof ViewHolderToolsSuggest) {
            ((ViewHolderToolsSuggest) holder).bindView(menu.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1001) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_tools_select, parent, false);
            return new ViewHolderToolsSelect(v, toolsActionListener);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_tools_suggest, parent, false);
            return new ViewHolderToolsSuggest(v, toolsActionListener);
        }
    }
}
