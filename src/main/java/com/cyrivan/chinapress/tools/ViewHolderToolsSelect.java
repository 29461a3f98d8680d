/*
 * Shows one selected tool by name with a button. When it is tapped, the button asks the
 * ToolsActionListener to move that entry out of the selected list and then to refresh both lists.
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

public class ViewHolderToolsSelect extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView tvName;
    private MaterialButton btnRemove;
    private ToolsActionListener toolsActionListener;

    public ViewHolderToolsSelect(@NonNull View view, ToolsActionListener toolsActionListener) {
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
            // removeMenu runs before notifyAdapter, so the refresh sees the changed lists. The
            // captured entry is the one this row was bound to.
            toolsActionListener.removeMenu(getAdapterPosition(), menu);
            toolsActionListener.notifyAdapter();
        });
    }
}
