/*
 * Adapts saved FavouriteTV videos to a RecyclerView using data-bound viewholder_tv_listing rows.
 * Each created holder gets the context and Glide manager, and each bind hands it the current
 * stop-playing flag and the item at the holder's adapter position.
 */
package com.cyrivan.chinapress.favourite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.databinding.ViewholderTvListingBinding;
import com.cyrivan.chinapress.favourite.model.FavouriteTV;
import com.cyrivan.chinapress.favourite.viewholder.FavouriteTvViewHolder;
import com.cyrivan.chinapress.tv.viewholder.TVListingViewHolder;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class FavouriteTVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FavouriteTV> mContainer;
    private Context mContext;
    private RequestManager mGlideRequestManager;
    /**
     * Never changed in this class, so every bind passes false.
     */
    private boolean stopVideoPlayingBool = false;

    public FavouriteTVAdapter(Context context, final List<FavouriteTV> container, RequestManager requestManager) {
        this.mContainer = container;
        this.mContext = context;
        this.mGlideRequestManager = requestManager;
    }


    @Override
    public int getItemCount() {
        return mContainer.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int i) {
        // Binding depends on the holder being a FavouriteTvViewHolder; any other holder is left
        // unbound.
        if (holder instanceof FavouriteTvViewHolder) {
            ((FavouriteTvViewHolder) holder).bindView(stopVideoPlayingBool, mContainer.get(holder.getAdapterPosition()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        ViewholderTvListingBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                R.layout.viewholder_tv_listing,
                viewGroup,
                false
        );
        return new FavouriteTvViewHolder(binding, mContext, mGlideRequestManager);
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Calls recyclerView() only on holders that are TVListingViewHolder instances.
        if (holder instanceof TVListingViewHolder) {
            ((TVListingViewHolder) holder).recyclerView();
        }
    }
}
