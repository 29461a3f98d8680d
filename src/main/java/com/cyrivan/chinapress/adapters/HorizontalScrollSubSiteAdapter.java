/*
 * Lists sub-sites in a horizontal strip, inflating one card per SubSite and binding it through a
 * SubSiteViewHolder.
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
import com.cyrivan.chinapress.viewholders.SubSiteViewHolder;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class HorizontalScrollSubSiteAdapter extends RecyclerView.Adapter<SubSiteViewHolder> {

    /* Variable Declaration */
    private Context mContext;
    private RequestManager mRequestManager;
    /**
     * Can be replaced through setSubSiteListContainer; the item count follows whichever list is
     * current.
     */
    private List<SubSite> mContainer;

    public HorizontalScrollSubSiteAdapter(Context context, List<SubSite> subSiteList, RequestManager requestManager) {
        this.mContext = context;
        this.mContainer = subSiteList;
        this.mRequestManager = requestManager;
    }

    @Override
    public int getItemCount() {
        return mContainer.size();
    }

    public void setSubSiteListContainer(List<SubSite> subSiteList) {
        // Swaps the list reference without notifying, so the caller must call a notify method
        // afterwards for the strip to redraw.
        this.mContainer = subSiteList;
    }

    @Override
    public void onBindViewHolder(@NonNull SubSiteViewHolder holder, int position) {
        // Every holder receives the whole list; position is not passed on.
        holder.bindView(mContainer);
    }

    @NonNull
    @Override
    public SubSiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.cardview_horizontal_scroll_subsite, parent, false);
        return new SubSiteViewHolder(v, mContext, mRequestManager);

    }

}
