package com.cyrivan.chinapress.tv.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.tv.adapter.TVAdapter;
import com.cyrivan.chinapress.tv.model.TVListing;
import com.cyrivan.chinapress.tv.model.TVMenu;
import com.cyrivan.chinapress.tv.viewmodel.TVListingViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of videos for one menu entry; pages of 20 are fetched and further pages exclude IDs
 * already shown.
 */
public class TVListingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String TAG = TVListingFragment.class.getSimpleName();

    private Context mContext;
    private RequestManager mGlideRequestManager;
    private TVListingViewModel mTVListingViewModel;
    private TVMenu mTVMenu = null;
    private TVAdapter mTVAdapter;
    private List<TVListing> listingContainer; // container for TV ListingFragment results
    private StringBuilder mStringBuilder;
    private String mLastPostDate;
    private boolean isFragmentLoaded = false;
    private boolean loading = false;
    private boolean isOpenedFromPushNotification = false;
    private CoordinatorLayout coordinator_cptv_listing;
    private SwipeRefreshLayout swipe_container;
    private RecyclerView recyclerView;
    private LottieAnimationView lottie_animation_loading;
    private FloatingActionButton fab_tv;

    /**
     * Load 1st {@link TVListing} Page
     */
    private void downloadCPTVListing() {
        loading = true;
        isFragmentLoaded = true;

        // show loading indicator
        lottie_animation_loading.setVisibility(View.VISIBLE);

        // Send data request to ViewModel
        mTVListingViewModel.getCPTVListing(mTVMenu.getCat_api(), 20)
                .observe(getViewLifecycleOwner(),
                        subscribeCPTVListingObservable());
    }

    /**
     * Download more {@link TVListing}.
     * Invoked when user scrolls near the last item in the list
     */
    private void downloadMoreCPTVListing() {
        loading = true;
        // The next page query excludes every ID seen so far and any post newer than the last one,
        // so new posts published in the meantime cannot shift or repeat items. Both values come
        // from ViewModel observers set in onViewCreated.
        String newApiString = ("(ID NOT IN (" + mStringBuilder.toString() + "))") +
                "AND(post_date<=" + mLastPostDate + ")";
        mTVListingViewModel.getMoreCPTVListing(mTVMenu.getCat_api(), newApiString,
                20)
                .observe(getViewLifecycleOwner(), subscribeMoreCPTVListingObservable());
    }

    /**
     * Return a new instance of {@link TVListingFragment},
     * with the {@link TVMenu} stored in the argument bundle.
     *
     * @return {@link TVListingFragment}
     */
    public static TVListingFragment newInstance(TVMenu menuClicked, boolean isOpenedFromPushNotification) {
        TVListingFragment mTVListingFragment = new TVListingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("TVMenu", menuClicked);
        bundle.putBoolean("isOpenedFromPushNotification", isOpenedFromPushNotification);
        mTVListingFragment.setArguments(bundle);
        return mTVListingFragment;
    }

    /**
     * Create an observer that listens on {@link TVListing} LiveData from the ViewModel class (1st X number of items)
     *
     * @return {@link Observer<List<TVListing>>} corresponding Observer
     */
    private Observer<List<TVListing>> subscribeCPTVListingObservable() {
        return new Observer<List<TVListing>>() {
            @Override
            public void onChanged(List<TVListing> mListings) { // update ChillibomTV list accordingly
                swipe_container.setRefreshing(false);
                lottie_animation_loading.setVisibility(View.GONE);

                if (mListings != null) { // found online news
                    // loading is cleared only when data arrived; on a null result it stays true,
                    // so scrolling will not trigger more loads until a refresh.
                    loading = false;

                    if (mListings.size() > 0) { // check list size
                        lottie_animation_loading.setVisibility(View.GONE);
                        // update back the page after refresh
                        listingContainer.addAll(mListings);
                        mTVAdapter.notifyDataSetChanged();
                    } else {
                        Snackbar.make(coordinator_cptv_listing, R.string.empty_news,
                                Snackbar.LENGTH_SHORT).show();
                    }
                } else { // no data returned or network problem
                    Snackbar.make(coordinator_cptv_listing, R.string.network_error,
                            Snackbar.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Create an observer that listens on {@link TVListing} LiveData from the ViewModel class (more items when user scrolls down)
     *
     * @return {@link Observer<List<TVListing>>} corresponding Observer
     */
    private Observer<List<TVListing>> subscribeMoreCPTVListingObservable() {
        return new Observer<List<TVListing>>() {
            @Override
            public void onChanged(List<TVListing> mListings) { // download more on scroll down
                if (mListings != null) {
                    loading = false;

                    // load more item (mListings.size() > 0) or last item
                    if (mListings.size() > 0) {
                        listingContainer.addAll(mListings);
                        mTVAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page sets loading back to true, so no further requests are made
                        // once the end has been reached.
                        loading = true;
                        Snackbar.make(coordinator_cptv_listing, R.string.last_item_chillibomtv_msg,
                                Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_tv) { // scroll to top of the list
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGlideRequestManager = Glide.with(this);
        mTVListingViewModel = new ViewModelProvider(this).get(TVListingViewModel.class);

        // Receive argument from parent fragment
        if (requireArguments().containsKey("TVMenu")) {
            mTVMenu = requireArguments().getParcelable("TVMenu");
        }
        if (requireArguments().containsKey("isOpenedFromPushNotification")) {
            // Push-opened fragments skip the automatic first load until
            // resetIsOpenedFromPushNotificationIndicator is called.
            if (requireArguments().getBoolean("isOpenedFromPushNotification")) {
                isOpenedFromPushNotification = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_listing, container, false);
        coordinator_cptv_listing = view.findViewById(R.id.coordinator_cptv_listing);
        recyclerView = view.findViewById(R.id.recyclerview_cptv_listing);
        swipe_container = view.findViewById(R.id.swipe_container);
        lottie_animation_loading = view.findViewById(R.id.lottie_animation_loading);
        fab_tv = view.findViewById(R.id.fab_tv);
        return view;
    }

    @Override
    public void onRefresh() {
        // The list is emptied before reloading so refreshed results are not appended after the old
        // ones.
        if (listingContainer.size() > 0) {
            listingContainer.clear();
            mTVAdapter.notifyDataSetChanged();
        }

        // Retry download TV ListingFragment List
        downloadCPTVListing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Load TV Listing if TVListingFragment is not loaded and not launched from Push Notification
        if (!isFragmentLoaded && mTVMenu != null && isOpenedFromPushNotification == false) {
            downloadCPTVListing();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fab_tv.hide();
        fab_tv.setOnClickListener(this);
        swipe_container.setOnRefreshListener(this);

        // Subscribe to StringBuilder instance to prevent duplicated content
        mTVListingViewModel.getStringBuilder().observe(getViewLifecycleOwner(),
                new Observer<StringBuilder>() {
                    @Override
                    public void onChanged(StringBuilder builder) {
                        if (builder != null) {
                            mStringBuilder = builder;
                            Log.e(TAG, mStringBuilder.toString());
                        }
                    }
                });

        // Subscribe to last post date string to prevent duplicated content
        mTVListingViewModel.getLastPostDate().observe(getViewLifecycleOwner(),
                new Observer<String>() {
                    @Override
                    public void onChanged(String lastPostDate) {
                        if (lastPostDate != null) {
                            mLastPostDate = lastPostDate;
                            Log.e(TAG, mLastPostDate);
                        }
                    }
                });

        // Note: use getParentFragment() to get parent fragment inside child fragment
        TVBottomTabFragment mTVBottomTabFragment = (TVBottomTabFragment) getParentFragment();
        // The list and adapter are recreated with each view, so items are kept only while the view
        // lives.
        listingContainer = new ArrayList<>();
        isFragmentLoaded = false;
        mTVAdapter = new TVAdapter(mContext, listingContainer, mGlideRequestManager,
                mTVBottomTabFragment);

        // Reusable LinearLayoutManager Configuration
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mTVAdapter);

        // Add RecyclerView scroll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Download more items when the user nears the end of a full page (20 items)
                int currentItemCount = mLinearLayoutManager.getItemCount();
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();

                // Load more item
                if (!loading && (lastVisibleItemPosition + 8) > currentItemCount && currentItemCount >= 20) {
                    downloadMoreCPTVListing();
                } else {
                    // Show Snackbar only until the last item reached
                    int lastCompletelyVisibleItemPosition =
                            mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int adapterItemCount = mTVAdapter.getItemCount();
                    // On a short list (under 20) reaching the bottom shows the end message
                    // directly, since no more pages are requested.
                    if (lastCompletelyVisibleItemPosition >= adapterItemCount - 1) {
                        if (listingContainer.size() > 0) {
                            // Show Snackbar on last item in the list
                            if (adapterItemCount < 20) {
                                Snackbar.make(coordinator_cptv_listing,
                                        R.string.last_item_chillibomtv_msg, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                // Show the scroll-to-top button once past the first items
                if (lastVisibleItemPosition > 10) {
                    fab_tv.show();
                } else {
                    fab_tv.hide();
                }
            }
        });
    }

    /**
     * Reset the launched from Push Notification indicator.
     */
    public void resetIsOpenedFromPushNotificationIndicator() {
        isOpenedFromPushNotification = false;
    }

    /**
     * Update all video player state before changing tab.
     */
    public void updateVideoPlayerStatus(boolean stopVideoPlaying) {
        if (mTVAdapter != null) {
            mTVAdapter.setVideoStatus(stopVideoPlaying);
            mTVAdapter.notifyDataSetChanged();
        }
    }
}
