/*
 * Binds one selected menu into the selected grid. Its name button navigates through
 * MenuActionListener, the first three positions get the locked text color, and in edit mode a
 * cancel icon appears on menus that can be removed. The icon asks the listener to remove the menu
 * and then to redraw both grids. Positions come from getAdapterPosition at bind or click time, so
 * they follow the holder's current place.
 */
package com.cyrivan.chinapress.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.menu.model.Menu;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.google.android.material.button.MaterialButton;

public class ViewHolderMenuSelect extends RecyclerView.ViewHolder {

    private FrameLayout frame_layout_item;
    private Context mContext;
    private MaterialButton btn_category;
    private MenuActionListener menuActionListener;
    private ImageView imgview_add_cancel;
    private ColorStateList defaultTextColors;

    public ViewHolderMenuSelect(View itemView, MenuActionListener menuActionListener) {
        super(itemView);
        this.mContext = itemView.getContext();
        this.menuActionListener = menuActionListener;

        frame_layout_item = itemView.findViewById(R.id.frame_layout_item);
        btn_category = itemView.findViewById(R.id.btn_category);
        // Captured from the layout before any bind changes it, so rows that are not locked can be
        // reset to it.
        defaultTextColors = btn_category.getTextColors();
        imgview_add_cancel = itemView.findViewById(R.id.imgview_add_cancel);

        //Let tint to delete icon
        Drawable drawable = AppCompatResources.getDrawable(mContext, R.drawable.ic_menu_cancel);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.red));
        }

    }

    /**
     * Checks whether the menu is one of the saved action menus
     *
     * @param menuName MenuName
     * @return the adapter position if the menu is an action menu, otherwise 0
     */
    private int splitMenuWithAction(String menuName) {

        // The saved value is a comma-separated list of names, compared without regard to case.
        String[] menuWithActionArray = SharedPreferencesHelper.getString(AppDataKey.MENU_ACTION.toString()).split(",");

        for (String menu : menuWithActionArray) {
            if (menu.equalsIgnoreCase(menuName)) {
                // Returning the holder's own position makes the caller's equality test true; the 0
                // returned otherwise matches only position 0, which is locked anyway. Example:
                // with saved names A,B, menu B at position 5 returns 5, so its icon is hidden,
                // while menu C at 5 returns 0, so its icon shows.
                return getAdapterPosition();
            }
        }

        return 0;
    }

    public void bindView(boolean isEditClicked, Menu actionMenu) {

        btn_category.setText(actionMenu.getMenuName());

        // The position is read when the button is tapped, not when the holder is bound.
        btn_category.setOnClickListener(view -> menuActionListener.menuClickAction(getAdapterPosition(), actionMenu));

        // Sets the locked color for the first three positions and restores the default color
        // otherwise, so a recycled holder does not keep the locked color.
        if (getAdapterPosition() == 0 || getAdapterPosition() == 1 || getAdapterPosition() == 2) {
            btn_category.setTextColor(ContextCompat.getColor(mContext, R.color.locked_menu_color));
        } else {
            btn_category.setTextColor(defaultTextColors);
        }

        if (isEditClicked) {

            //The first three menus and action menus cannot be removed
            if (getAdapterPosition() == 0 || getAdapterPosition() == 1 || getAdapterPosition() == 2 || getAdapterPosition() == splitMenuWithAction(actionMenu.getMenuName()))
                imgview_add_cancel.setVisibility(View.GONE);
            else {
                imgview_add_cancel.setVisibility(View.VISIBLE);
                imgview_add_cancel.setOnClickListener(view -> {
                    if (null != menuActionListener) {
                        // removeMenu changes only the lists, so notifyAdapter must follow it to
                        // redraw the grids.
                        menuActionListener.removeMenu(getAdapterPosition(), actionMenu);
                        menuActionListener.notifyAdapter();
                    }
                });
            }
        } else
            imgview_add_cancel.setVisibility(View.GONE);


    }

}
