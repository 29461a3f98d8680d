/*
 * Lists one sub-site's articles horizontally, binding each ArticleAds together with the sub-site
 * title into a SubSiteInnerListingViewHolder. The title is set separately through setSubSiteTitle
 * and stays null until that call.
 */
package com.cyrivan.chinapress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.viewholders.SubSiteInnerListingViewHolder;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class InnerSubSiteListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /* Variable Declaration */
    private Context mContext;
    private RequestManager mRequestManager;
    private List<ArticleAds> mContainer;
    /**
     * Read on every bind, so a title set after rows are shown reaches them only when they are
     * bound again.
     */
    private String mSubSiteTitle;

    public InnerSubSiteListingAdapter(Context context, List<ArticleAds> articleAds, RequestManager requestManager) {
        this.mContext = context;
        this.mContainer = articleAds;
        this.mRequestManager = requestManager;
    }

    @Override
    public int getItemCount() {
        return mContainer.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds SubSiteInnerListingViewHolder, so this check passes
        // for every holder this adapter creates.
        if (holder instanceof SubSiteInnerListingViewHolder) {
            ((SubSiteInnerListingViewHolder) holder).bindView(mSubSiteTitle, mContainer.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.cardview_subsite_horizontal_inner_listing,parent, false);
        return new SubSiteInnerListingViewHolder(v, mContext, mRequestManager);

    }

    public void setSubSiteTitle(String subSiteTitle) {
        // Does not notify the adapter.
        this.mSubSiteTitle = subSiteTitle;
    }

}
