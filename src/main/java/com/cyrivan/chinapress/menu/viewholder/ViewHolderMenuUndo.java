/*
 * Binds one row of the list of menus the user can add back, showing the menu's name and wiring the
 * icon to restore it.
 */
package com.cyrivan.chinapress.menu.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.menu.MenuActionListener;
import com.cyrivan.chinapress.menu.model.Menu;
import com.google.android.material.button.MaterialButton;

public class ViewHolderMenuUndo extends RecyclerView.ViewHolder {

    private FrameLayout frame_layout_item;
    private MaterialButton btn_category;
    private ImageView imgview_add_cancel;
    private MenuActionListener menuActionListener;

    public ViewHolderMenuUndo( @NonNull View itemView,MenuActionListener menuActionListener) {
        super(itemView);

        this.menuActionListener = menuActionListener;

        //Views
        frame_layout_item = itemView.findViewById(R.id.frame_layout_item);
        btn_category = itemView.findViewById(R.id.btn_category);
        imgview_add_cancel = itemView.findViewById(R.id.imgview_add_cancel);
    }

    public void bindView(Menu menu) {

        btn_category.setText(menu.getMenuName());

        // The listener reads getAdapterPosition when tapped, so a row that has moved reports where
        // it is now. addMenu runs before notifyAdapter refreshes the list, and nothing happens if
        // no MenuActionListener was given.
        imgview_add_cancel.setOnClickListener(it -> {
            if (menuActionListener != null) {
                menuActionListener.addMenu(getAdapterPosition(), menu);
                menuActionListener.notifyAdapter();
            }
        });
    }
}
