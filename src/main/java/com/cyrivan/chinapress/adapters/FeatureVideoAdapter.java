/*
 * Shows TV listings as a horizontal feature-video list. The first item uses a live-video card
 * while the shared FeatureVideo reports a live broadcast, and every other item uses a normal card.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout into the same
 * FeatureVideoViewHolder type, and onBindViewHolder hands that holder the listing at its position.
 */
package com.cyrivan.chinapress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.FeatureVideo;
import com.cyrivan.chinapress.tv.model.TVListing;
import com.cyrivan.chinapress.viewholders.FeatureVideoViewHolder;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class FeatureVideoAdapter extends RecyclerView.Adapter<FeatureVideoViewHolder> {

    private Context mContext;
    private List<TVListing> mContainer;
    private RequestManager mGlideRequestManager;
    /**
     * Must be non-null, because getItemViewType reads its live flag for position 0.
     */
    private FeatureVideo mFeatureVideo;

    public FeatureVideoAdapter(Context context,FeatureVideo mFeatureVideo, List<TVListing> tvListings, RequestManager requestManager){
        this.mContext = context;
        this.mContainer = tvListings;
        this.mGlideRequestManager = requestManager;
        this.mFeatureVideo = mFeatureVideo;
    }

    @Override
    public int getItemCount() {
        return mContainer.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be live: during a broadcast, positions 0, 1 and 2 get types 1, 2 and
        // 2; otherwise all three get 2.
        if (position == 0 && mFeatureVideo.isLiveVideoPlayingNow()){
            // Show Live Video
            return 1;
        } else {
            // Show Feature Video
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureVideoViewHolder holder, int position) {
        holder.bindView(mContainer.get(position));
    }

    @NonNull
    @Override
    public FeatureVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches build the same holder class; only the card layout differs, so binding is
        // identical for both.
        if (viewType == 1) {
            // Show Live Video
            View v = LayoutInflater.from(mContext).inflate(R.layout.cardview_feature_live_video_slider, parent, false);
            return new FeatureVideoViewHolder(v, mGlideRequestManager);
        } else {
            // Show Feature Video
            View v = LayoutInflater.from(mContext).inflate(R.layout.cardview_feature_video_slider, parent, false);
            return new FeatureVideoViewHolder(v, mGlideRequestManager);
        }

    }

    @Override
    public void onViewRecycled(@NonNull FeatureVideoViewHolder holder) {
        // The holder's own cleanup runs before the base class handling.
        holder.onViewRecycled();
        super.onViewRecycled(holder);
    }
}
