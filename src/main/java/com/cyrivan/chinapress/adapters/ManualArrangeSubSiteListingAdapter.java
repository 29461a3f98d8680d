/*
 * Backs a drag-to-reorder list of sub-site buttons. The ItemTouchHelperAdapter callbacks move
 * entries inside the list the caller passed in, so the caller's list holds the new order directly.
 */
package com.cyrivan.chinapress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.SubSite;
import com.cyrivan.chinapress.viewholders.ManualArrangeSubSiteListingViewHolder;

import java.util.List;

public class ManualArrangeSubSiteListingAdapter extends RecyclerView.Adapter<ManualArrangeSubSiteListingViewHolder> implements ItemTouchHelperAdapter {

    /* Variable Declaration */
    private Context mContext;
    private List<SubSite> mContainer;

    public ManualArrangeSubSiteListingAdapter(Context context, List<SubSite> subSiteList) {
        this.mContext = context;
        this.mContainer = subSiteList;
    }

    @Override
    public int getItemCount() {
        return mContainer.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting shifts the items in between: in [A,B,C,D], moving 0 to 2
        // gives [B,C,A,D], and notifyItemMoved animates just that move.
        SubSite fromSubSite = mContainer.remove(fromPosition);
        mContainer.add(toPosition, fromSubSite);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull ManualArrangeSubSiteListingViewHolder holder, int position) {
        // Binds one SubSite per position to a custom sub-site button.
        holder.bindView(mContainer.get(position));
    }

    @NonNull
    @Override
    public ManualArrangeSubSiteListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v  = LayoutInflater.from(mContext).inflate(R.layout.custom_subsite_button,parent,false);
        return new ManualArrangeSubSiteListingViewHolder(v, mContext);
    }
}
