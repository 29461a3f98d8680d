/*
 * Renders a list of either followed or suggested menus. The row layout and view holder are chosen
 * from the state given at construction, not from each item, so every row in one adapter has the
 * same view type: 1001 for SELECTED, 1002 otherwise. The list is held by reference, so the owner
 * updates it in place and then notifies the adapter. Taps are forwarded to the listener through
 * the view holders.
 */
package com.cyrivan.chinapress.followcategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.FollowMenu;
import com.cyrivan.chinapress.tools.ToolsState;

import java.util.List;

public class FollowMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FollowMenuActionListener followMenuActionListener;
    private List<FollowMenu> menu;
    private ToolsState state;

    public FollowMenuAdapter(FollowMenuActionListener followMenuActionListener, List<FollowMenu> menu, ToolsState state) {
        this.followMenuActionListener = followMenuActionListener;
        this.menu = menu;
        this.state = state;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        if (this.menu == null){
            return 0;
        }else{
            return this.menu.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (state == ToolsState.SELECTED)
            return 1001;
        else
            return 1002;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class; a holder of any other type is left unbound.
        if (holder instanceof ViewHolderFollowSelect){
            ((ViewHolderFollowSelect) holder).bindView(menu.get(position));
        }else if (holder instanceof ViewHolderFollowSuggest){
            ((ViewHolderFollowSuggest) holder).bindView(menu.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1001 gets the suggest row, matching the fallback in
        // getItemViewType.
        if (viewType == 1001){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_tools_select,parent,false);
            return new ViewHolderFollowSelect(view,followMenuActionListener);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_tools_suggest,parent,false);
            return new ViewHolderFollowSuggest(view,followMenuActionListener);
        }
    }
}
