/*
 * Fills the side-menu ListView: each SideMenu item becomes a row with an icon drawable and a name,
 * inflated from the layout id given at construction. getView reuses a recycled row when one is
 * offered and keeps the row's child views in a ListItemHolder stored as its tag, so findViewById
 * runs only once per inflated row.
 */
package com.cyrivan.chinapress.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.SideMenu;

import java.util.ArrayList;

public class LVAdapter extends ArrayAdapter<SideMenu> {

    private int layoutResID;
    private ArrayList<SideMenu> itemList;

    public LVAdapter(final Context context, final int layoutResID, final ArrayList<SideMenu> list) {
        super(context, layoutResID, list);
        this.layoutResID = layoutResID;
        this.itemList = list;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The ViewHolder will buffer the assess to the individual fields of the row
        // layout

        ListItemHolder holder = null;
        View viewToUse = convertView;

        // Check if the recycled view can be used
        if (viewToUse == null) {
            // If not, inflate a new row
            holder = new LVAdapter.ListItemHolder();

            // The supplied layout must contain parent_icon and title views; the holder keeps them
            // for later reuse of this row.
            viewToUse = LayoutInflater.from(getContext()).inflate(this.layoutResID, parent, false);
            holder.icon = viewToUse.findViewById(R.id.parent_icon);
            holder.name = viewToUse.findViewById(R.id.title);

            viewToUse.setTag(holder);
        } else {
            // If so, bind the data to the existing row
            holder = (LVAdapter.ListItemHolder) viewToUse.getTag();
        }

        // With an empty list the row is returned as inflated or recycled, with no data set.
        if (itemList.size() > 0) {
            final SideMenu listItem = itemList.get(position);

            if (listItem != null) {
                try {
                    holder.icon.setImageDrawable(AppCompatResources.getDrawable(viewToUse.getContext(),listItem.getImgResID()));
                } catch (Resources.NotFoundException npe) {
                    npe.printStackTrace();
                }

                holder.name.setText(listItem.getItemName());
            }
        }

        return viewToUse;
    }

    /**
     * Caches a row's two child views so that binding a recycled row skips the lookups.
     */
    private static class ListItemHolder {

        private ImageView icon = null;
        private TextView name = null;

    }
}
