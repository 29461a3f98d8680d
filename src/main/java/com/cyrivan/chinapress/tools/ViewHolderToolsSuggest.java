/*
 * Shows one suggested tool by name with a button. When it is tapped, the button asks the
 * ToolsActionListener to add that entry to the selected list and then to refresh both lists. The
 * button field reads the btn_remove id from the suggest layout.
 */
package com.cyrivan.chinapress.tools;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.google.android.material.button.MaterialButton;

public class ViewHolderToolsSuggest extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView tvName;
    private MaterialButton btnRemove;
    private ToolsActionListener toolsActionListener;

    public ViewHolderToolsSuggest(@NonNull View view, ToolsActionListener toolsActionListener) {
        super(view);
        this.mContext = view.getContext();
        this.toolsActionListener = toolsActionListener;

        tvName = view.findViewById(R.id.tv_name);
        btnRemove = view.findViewById(R.id.btn_remove);
    }

    public void bindView(SubMenu menu) {
        // A null entry returns early, which leaves any earlier name and listener on a recycled
        // holder.
        if (menu == null) return;
        tvName.setText(menu.getSub_category_name());

        btnRemove.setOnClickListener(view -> {
            // addMenu runs before notifyAdapter, so both lists are already updated when they
            // redraw. The captured menu is the bound one, so a tap moves the entry this row shows.
            toolsActionListener.addMenu(getAdapterPosition(), menu);
            toolsActionListener.notifyAdapter();
        });
    }
}
