/*
 * Binds one row of the selected-menu list and shows a remove icon on rows the user may drop while
 * editing. The first four adapter positions are locked: they get the locked text colour and never
 * show the icon. Other rows show the icon in edit mode unless their name appears in the
 * comma-separated MENU_ACTION preference. Tapping the icon tells the MenuActionListener to remove
 * the menu and then refresh the adapter.
 */
package com.cyrivan.chinapress.menu.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.menu.MenuActionListener;
import com.cyrivan.chinapress.menu.model.Menu;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.google.android.material.button.MaterialButton;

public class ViewHolderMenuSelect extends RecyclerView.ViewHolder {

    private FrameLayout frame_layout_item;
    private MaterialButton btn_category;
    private ColorStateList defaultTextColors;
    private ImageView imgview_add_cancel;
    private MenuActionListener menuActionListener;
    private Context mContext;

    public ViewHolderMenuSelect(@NonNull View itemView, MenuActionListener menuActionListener) {
        super(itemView);

        mContext = itemView.getContext();
        this.menuActionListener = menuActionListener;

        //Views
        frame_layout_item = itemView.findViewById(R.id.frame_layout_item);
        btn_category = itemView.findViewById(R.id.btn_category);
        defaultTextColors = btn_category.getTextColors();
        imgview_add_cancel = itemView.findViewById(R.id.imgview_add_cancel);
    }

    /**
     * Returns the holder's current adapter position if mMenu matches any MENU_ACTION entry,
     * ignoring case, and 0 otherwise. Because bindView calls it only at positions 4 and up, a
     * result equal to the position means the name is listed. For example, with MENU_ACTION set to
     * News,Sports, a row named sports at position 5 gets 5 and hides the icon, while a row named
     * Food gets 0 and shows it.
     */
    private int splitMenuWithAction(String mMenu) {
        int pos = 0;
        String menu_action = SharedPreferencesHelper.getString(AppDataKey.MENU_ACTION.toString());
        String[] menu_action_arr = menu_action.split(",");

        for (String menu : menu_action_arr) {
            if (menu.equalsIgnoreCase(mMenu)) {
                pos = getAdapterPosition();
            }
        }

        return pos;
    }

    public void bindView(boolean isEdit, Menu menu) {

        btn_category.setText(menu.getMenuName());

        // Locked rows get the locked colour; other rows get the layout's original colour back,
        // so a recycled holder does not keep the locked colour at a later position.
        if (getAdapterPosition() == 0 ||
                getAdapterPosition() == 1 ||
                getAdapterPosition() == 2 ||
                getAdapterPosition() == 3) {
            btn_category.setTextColor(ContextCompat.getColor(mContext, R.color.locked_menu_color));
        } else {
            btn_category.setTextColor(defaultTextColors);
        }

        if (isEdit) {
            if (getAdapterPosition() != 0 &&
                    getAdapterPosition() != 1 &&
                    getAdapterPosition() != 2 &&
                    getAdapterPosition() != 3) {

                if (getAdapterPosition() == splitMenuWithAction(menu.getMenuName())) {
                    imgview_add_cancel.setVisibility(View.GONE);
                } else {
                    imgview_add_cancel.setVisibility(View.VISIBLE);

                    // getAdapterPosition is read at tap time, not bind time, so the row's position
                    // after earlier removals is the one passed; removeMenu runs before
                    // notifyAdapter redraws the list.
                    imgview_add_cancel.setOnClickListener(it -> {
                        if (menuActionListener != null) {

                            menuActionListener.removeMenu(getAdapterPosition(), menu);
                            menuActionListener.notifyAdapter();
                        }
                    });

                }

            } else {
                imgview_add_cancel.setVisibility(View.GONE);
            }

        } else {
            imgview_add_cancel.setVisibility(View.GONE);
        }
    }

}
