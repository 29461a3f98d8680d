/*
 * Row for a menu the user already follows. It shows the menu's name, and a tap on the button asks
 * the listener to remove the menu and then refresh both lists.
 */
package com.cyrivan.chinapress.followcategory;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.FollowMenu;
import com.google.android.material.button.MaterialButton;

public class ViewHolderFollowSelect extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView tvName;
    private MaterialButton btnRemove;

    private FollowMenuActionListener followMenuActionListener;

    public ViewHolderFollowSelect(@NonNull View itemView, FollowMenuActionListener followMenuActionListener) {
        super(itemView);
        mContext = itemView.getContext();
        this.followMenuActionListener = followMenuActionListener;

        tvName = itemView.findViewById(R.id.tv_name);
        btnRemove = itemView.findViewById(R.id.btn_remove);
    }

    /**
     * A null menu leaves the recycled row's previous text and click listener in place.
     */
    public void bindView(FollowMenu menu){
        if (menu!=null){
            tvName.setText(menu.getMcName());

            btnRemove.setOnClickListener(view->{
                    // The position is read at tap time, so it reflects any moves since binding.
                    // removeMenu runs before notifyAdapter, so the lists are already updated when
                    // they are redrawn.
                    followMenuActionListener.removeMenu(getAdapterPosition(),menu);
                    followMenuActionListener.notifyAdapter();
            });
        }
    }
}
