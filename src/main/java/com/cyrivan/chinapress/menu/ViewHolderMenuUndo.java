/*
 * Binds one unselected menu: shows its name, and its icon moves the menu to the selected grid
 * through MenuActionListener.addMenu, then redraws both grids.
 */
package com.cyrivan.chinapress.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.menu.model.Menu;
import com.google.android.material.button.MaterialButton;

public class ViewHolderMenuUndo extends RecyclerView.ViewHolder {

    private FrameLayout frame_layout_item;
    private MaterialButton btn_category;
    private MenuActionListener menuActionListener;
    private  ImageView imgview_add_cancel;

    public ViewHolderMenuUndo(View itemView, MenuActionListener menuActionListener) {
        super(itemView);
        this.menuActionListener = menuActionListener;
        frame_layout_item = itemView.findViewById(R.id.frame_layout_item);
        btn_category = itemView.findViewById(R.id.btn_category);
        imgview_add_cancel = itemView.findViewById(R.id.imgview_add_cancel);

    }

    public void bindView(Menu actionMenu) {

        btn_category.setText(actionMenu.getMenuName());

        // The position is taken at tap time, addMenu ignores -1 and out-of-range values, and the
        // listener set on each bind replaces the previous one.
        imgview_add_cancel.setOnClickListener(view -> {
            if(null != menuActionListener){
                menuActionListener.addMenu(getAdapterPosition(),actionMenu);
                menuActionListener.notifyAdapter();
            }
        });


    }
}
