/*
 * Shows a horizontally scrolling, snapping strip of TV listings inside a list row. bindView
 * fetches at most once per FeatureVideo through its loaded flag: it sets the flag before the
 * requests and each failure path resets it, so only a failed load is retried on a later bind. When
 * a live video is playing, the live listing request runs first and its success chains into the
 * regular video request, whose results are appended after it; otherwise only the regular request
 * runs. A shimmer placeholder shows until a response arrives, and the strip is hidden on failure.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.FeatureVideoAdapter;
import com.cyrivan.chinapress.models.FeatureVideo;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.tv.model.TVListing;
import com.cyrivan.chinapress.tv.model.TVListingResource;
import com.cyrivan.chinapress.utils.CustomSnapHelper;
import com.bumptech.glide.RequestManager;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeatureVideoSliderViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = FeatureVideoSliderViewHolder.class.getSimpleName();
    private RecyclerView mRecycler_feature_video;
    private ShimmerLayout mShimmerLayout;
    private Context mContext;
    private RequestManager mGlideRequestManager;
    /**
     * List handed to the adapter in the constructor; the callbacks mutate it and then call
     * notifyDataSetChanged.
     */
    private List<TVListing> mContainer;
    private FeatureVideoAdapter mAdapter;

    public FeatureVideoSliderViewHolder(@NonNull View itemView, FeatureVideo featureVideo, RequestManager requestManager) {
        super(itemView);
        mGlideRequestManager = requestManager;
        mContext = itemView.getContext();
        mRecycler_feature_video = itemView.findViewById(R.id.recycler_feature_video);
        mShimmerLayout = itemView.findViewById(R.id.shimmer_container);
        mContainer = new ArrayList<>();
        mAdapter = new FeatureVideoAdapter(mContext, featureVideo, mContainer, mGlideRequestManager);
        // Snaps the horizontal strip to item positions after a fling or scroll.
        SnapHelper snapHelper = new CustomSnapHelper();
        mRecycler_feature_video.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(mRecycler_feature_video);
        mRecycler_feature_video.setAdapter(mAdapter);
    }

    public void bindView(FeatureVideo featureVideo) {
        // A null or already loaded model leaves everything untouched, so the strip keeps its
        // current items.
        if (featureVideo != null && !featureVideo.isLoaded()) {
            // Marked before the requests so a rebind while they are still in flight does not start
            // a second fetch.
            featureVideo.setLoaded(true);
            // Items left from an earlier model bound to this holder are cleared so they do not
            // show under the shimmer.
            if (mContainer.size() > 0) {
                mContainer.clear();
                mAdapter.notifyDataSetChanged();
            }
            mRecycler_feature_video.setVisibility(View.VISIBLE);
            mShimmerLayout.setVisibility(View.VISIBLE);
            mShimmerLayout.startShimmerAnimation();
            if (featureVideo.isLiveVideoPlayingNow()) {
                getLiveVideo(featureVideo);
            } else {
                getVideos(featureVideo);
            }
        }
    }

    public void getLiveVideo(FeatureVideo featureVideo) {
        ApiService.getInstance().getRestApi().getCPTVListingResource(featureVideo.getLive_video_api(),1).enqueue(new Callback<TVListingResource>() {
            @Override
            public void onFailure(Call<TVListingResource> call, Throwable t) {
                // Resetting the flag lets the next bind retry; the strip and shimmer are hidden
                // meanwhile.
                featureVideo.setLoaded(false);
                mRecycler_feature_video.setVisibility(View.GONE);
                mShimmerLayout.stopShimmerAnimation();
                mShimmerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<TVListingResource> call, Response<TVListingResource> response) {
                // Logs the request URL at error level on every response.
                Log.e(TAG, call.request().url().toString());
                if (response.isSuccessful() && response.body() != null) {
                    List<TVListing> listings = response.body().getResource();
                    // The live listings replace the list, and the chained getVideos call appends
                    // after them, so live items come first.
                    if (mContainer != null) {
                        if (mContainer.size() > 0) {
                            mContainer.clear();
                        }
                        mContainer.addAll(listings);
                        mAdapter.notifyDataSetChanged();
                        mShimmerLayout.stopShimmerAnimation();
                        mShimmerLayout.setVisibility(View.GONE);
                    }
                    getVideos(featureVideo);
                } else {
                    // A non-success response or empty body is handled like a network failure.
                    featureVideo.setLoaded(false);
                    mRecycler_feature_video.setVisibility(View.GONE);
                    mShimmerLayout.stopShimmerAnimation();
                    mShimmerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Appends without clearing, relying on bindView or getLiveVideo to have emptied or seeded the
     * list first; its failure hides the whole strip, including live items already shown.
     */
    public void getVideos(FeatureVideo featureVideo) {
        ApiService.getInstance().getRestApi().getCPTVListingResource(featureVideo.getVideo_api(), 8).enqueue(new Callback<TVListingResource>() {
            @Override
            public void onFailure(Call<TVListingResource> call, Throwable t) {
                featureVideo.setLoaded(false);
                mRecycler_feature_video.setVisibility(View.GONE);
                mShimmerLayout.stopShimmerAnimation();
                mShimmerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<TVListingResource> call, Response<TVListingResource> response) {
                Log.e(TAG, call.request().url().toString());
                if (response.isSuccessful() && response.body() != null) {
                    List<TVListing> listings = response.body().getResource();
                    mContainer.addAll(listings);
                    mAdapter.notifyDataSetChanged();
                    mShimmerLayout.stopShimmerAnimation();
                    mShimmerLayout.setVisibility(View.GONE);
                    // This success path keeps the model marked as loaded, which stops the fetches
                    // from repeating on later binds.
                    featureVideo.setLoaded(true);
                } else {
                    featureVideo.setLoaded(false);
                    mRecycler_feature_video.setVisibility(View.GONE);
                    mShimmerLayout.stopShimmerAnimation();
                    mShimmerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Makes a reused holder start from the first item instead of the previous scroll offset.
     */
    public void recycledView() {
        mRecycler_feature_video.scrollToPosition(0);
    }
}
