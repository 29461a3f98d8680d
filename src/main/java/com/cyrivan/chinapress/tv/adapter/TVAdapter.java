/*
 * Binds each TVListing to a row inflated from viewholder_tv_listing through data binding. Each
 * view holder gets the context, the Glide request manager and the parent TVBottomTabFragment. The
 * adapter keeps no copy of the list and reads the caller's list by position, so any change to that
 * list needs a notify call before the next layout. The pause flag set by setVideoStatus reaches a
 * row only through bindView, so rows already on screen see a new value only after they are bound
 * again.
 */
package com.cyrivan.chinapress.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.databinding.ViewholderTvListingBinding;
import com.cyrivan.chinapress.tv.model.TVListing;
import com.cyrivan.chinapress.tv.ui.TVBottomTabFragment;
import com.cyrivan.chinapress.tv.viewholder.TVListingViewHolder;

import java.util.List;

/**
 * The videos of one TV category; the list is shared with TVListingFragment, which fills it.
 */
public class TVAdapter extends RecyclerView.Adapter<TVListingViewHolder> {

    private Context mContext;
    private List<TVListing> mListings;
    private RequestManager mGlideRequestManager;
    private TVBottomTabFragment mParentFragment;
    /**
     * False until setVideoStatus is called; read only when a row is bound.
     */
    private boolean isVideoPaused = false;

    public TVAdapter(Context context, List<TVListing> listings, RequestManager glideRequestManager,
                     TVBottomTabFragment parentFragment) {
        this.mContext = context;
        this.mListings = listings;
        this.mGlideRequestManager = glideRequestManager;
        this.mParentFragment = parentFragment;
    }

    /**
     * Whether the players of the bound rows are paused (another tab is shown).
     */
    public void setVideoStatus(boolean stopVideoPlaying) {
        this.isVideoPaused = stopVideoPlaying;
    }

    @NonNull
    @Override
    public TVListingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewholderTvListingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.viewholder_tv_listing, parent, false);
        return new TVListingViewHolder(binding, mContext, mGlideRequestManager, mParentFragment);
    }

    @Override
    public void onBindViewHolder(@NonNull TVListingViewHolder holder, int position) {
        holder.bindView(isVideoPaused, mListings.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull TVListingViewHolder holder) {
        // The holder's own hook runs before the base call on every recycle.
        holder.recyclerView();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter then shows no rows.
        return mListings == null ? 0 : mListings.size();
    }
}
