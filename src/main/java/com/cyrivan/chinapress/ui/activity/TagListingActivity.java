/*
 * Shows the articles for one tag in a paged vertical list, and opens a tapped article either in an
 * in-app web view or in a custom tab, sometimes after an interstitial ad. The tag name from the
 * intent extras forms the request path for two fetches: the first page, fetched on every resume
 * and on a matching refresh event, and the next page, fetched when scrolling nears the end. Both
 * fetches write into mArticleListingContainer, the same list instance given to the adapter, so the
 * adapter is only notified and never handed new data. The loading flag and mLastPostDate, the
 * paging cursor taken from the view model, decide when a next-page request may start and what it
 * asks for.
 */
package com.cyrivan.chinapress.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.ChinaPressApp;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ArticleListingAdapter;
import com.cyrivan.chinapress.databinding.ActivityTagListingBinding;
import com.cyrivan.chinapress.eventbus.RefreshListingEvent;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.utils.AdManagerInterstitial;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.ArticleListingViewModel;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;
import com.cyrivan.chinapress.viewmodels.ViewModelFactory;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener only so the scroll-to-top FAB can be handled in onClick.
 */
public class TagListingActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = TagListingActivity.class.getSimpleName();
    private ActivityTagListingBinding binding;
    private MainActivityViewModel mainActivityViewModel;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;

    private ArticleListingAdapter mArticleListingAdapter;
    private ArticleListingViewModel mArticleListingViewModel;
    private RequestManager mGlideRequestManager;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The adapter holds this same list by reference, so it is cleared and refilled in place and
     * never reassigned after onCreate.
     */
    private List<ArticleListing> mArticleListingContainer;
    /**
     * Grows with every batch from the view model's article-news LiveData and is rewritten to
     * preferences after each batch; only the refresh event empties it.
     */
    private ArrayList<ArticleAds> swipeLeftRightArticleContainer;

    /**
     * True while a next-page request is outstanding. It is also left true after an empty page, so
     * scrolling stops asking for more until a first-page result clears it.
     */
    private boolean loading = false;
    private int totalItemCount = 0;
    private int mLastVisibleLinearItemsPosition = 0;
    /**
     * Paging cursor passed to getMoreTagListing; it stays null until the view model posts a value.
     */
    private String mLastPostDate;
    private String share_url = null;
    private String tag_name = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTagListingBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        mArticleListingViewModel = new ViewModelProvider(this).get(ArticleListingViewModel.class);
        mMobileArticleClickedViewModel = new ViewModelProvider(this).get(MobileArticleClickedViewModel.class);
        mainActivityViewModel = new ViewModelProvider(this, ViewModelFactory.getInstance(getApplication())).get(MainActivityViewModel.class);

        // Must be paired with the unregister in onDestroy, otherwise the bus keeps a reference to
        // the destroyed activity.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Extras are optional; tag_name is the value the fetch methods take from them to build the
        // request path.
        if (bundle != null) {
            tag_name = bundle.getString("tagName");
            share_url = bundle.getString("tagUrl");
            binding.tvTagName.setText(tag_name);
            Log.e(TAG, "Send analytics :" + "\u6807\u7b7e" + tag_name);
            FunctionHelper.sendAnalytics(this, "\u6807\u7b7e" + tag_name);
        }
        setSupportActionBar(binding.toolbar);

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Glide.with(this)
                .load(R.drawable.chinapress_logo)
                .into(binding.imgToolbarAppLogo);
        binding.imgToolbarAppLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after starting MainActivity means Back from there does not return to
                // this tag list.
                Intent intent = new Intent(TagListingActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        swipeLeftRightArticleContainer = new ArrayList<>();
        mArticleListingContainer = new ArrayList<>();
        mGlideRequestManager = Glide.with(this);
        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        binding.fabMain.setOnClickListener(this);
        binding.fabMain.setVisibility(View.GONE);

        IMAdEngage imAdEngage = ((ChinaPressApp) getApplication()).getImAdEngage();
        // The list passed here is the live backing store. "tagActivity" is the same label checked
        // by the refresh handler and sent as refresh_list to the web view.
        mArticleListingAdapter = new ArticleListingAdapter(
                imAdEngage,
                this,
                this,
                mainActivityViewModel,
                mMobileArticleClickedViewModel,
                null,
                mGlideRequestManager,
                mArticleListingContainer,
                null,
                null,
                null,
                null,
                null,
                "tagActivity");

        binding.rvTagListing.setLayoutManager(mLinearLayoutManager);
        binding.rvTagListing.setAdapter(mArticleListingAdapter);
        binding.rvTagListing.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    totalItemCount = layoutManager.getItemCount();
                    // Holds the first visible position, which both the paging test and the FAB
                    // test below use.
                    mLastVisibleLinearItemsPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int visibleThreshold = 6;
                    // Load the next page when nearing the end of a list that already holds a full page
                    if (!loading && (mLastVisibleLinearItemsPosition + visibleThreshold) >= totalItemCount && totalItemCount + 3 >= 26) {
                        Log.e(TAG, "IS HERE" + mLastPostDate);
                        downloadMoreTagListing();
                    }
                    // The FAB appears once the first visible position is 16 or more and hides
                    // again at 15 or less.
                    if (mLastVisibleLinearItemsPosition > 15) {
                        binding.fabMain.setVisibility(View.VISIBLE);
                    } else {
                        binding.fabMain.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Only caches the latest cursor; downloadMoreTagListing reads it when it is called.
        mArticleListingViewModel.getLastPostDate().observe(this, lastPostDate -> {
            Log.e(TAG, "last post date :: " + lastPostDate);
            mLastPostDate = lastPostDate;
        });

        mArticleListingViewModel.getArticleNewsContainerLiveData().observe(this, articleNewsDataContainer -> {
            if (articleNewsDataContainer != null) {
                // Appends rather than replaces, so every emission adds to what is stored under the
                // fixed label key.
                swipeLeftRightArticleContainer.addAll(articleNewsDataContainer);
                SharedPreferencesHelper.setArticlesContainer("\u6807\u7b7e", swipeLeftRightArticleContainer);
            }
        });

        mMobileArticleClickedViewModel.getArticleAdsSingleLiveEvent().observe(this, new Observer<ArticleAds>() {
            @Override
            public void onChanged(ArticleAds articleAds) {
                Log.e(TAG, "IS HERE");
                // The third click preloads an interstitial, from the fifth click on it is shown
                int count = SharedPreferencesHelper.getInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY");
                count++;
                SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", count);
                if (count == 3) {
                    AdManagerInterstitial.getInstance().createAd(TagListingActivity.this);
                    // A URL containing the host string opens in NewsWebViewActivity, anything else
                    // opens in a custom tab; the same split is repeated in every branch and in the
                    // ad callbacks.
                    if (articleAds.getWebview_url().contains("news.example")) {
                        goToNewsWebViewActivity(articleAds);
                    } else {
                        FunctionHelper.loadCustomChromeTab(TagListingActivity.this, articleAds.getWebview_url());
                    }
                } else if (count >= 5) {
                    loadInterstitialAds(articleAds);
                } else {
                    if (articleAds.getWebview_url().contains("news.example")) {
                        goToNewsWebViewActivity(articleAds);
                    } else {
                        FunctionHelper.loadCustomChromeTab(TagListingActivity.this, articleAds.getWebview_url());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshListingEvent(RefreshListingEvent refreshListingEvent) {
        if (refreshListingEvent != null) {
            // Only events labelled "tagActivity", the value this screen sends as refresh_list,
            // reset this list. Both containers are emptied and the adapter notified before
            // refetching, so no stale rows show while the first page loads.
            if (refreshListingEvent.isMainFragment().equals("tagActivity")) {
                Log.e("Refresh", "Is here favourite activity");
                if (swipeLeftRightArticleContainer.size() > 0) {
                    swipeLeftRightArticleContainer.clear();
                }

                if (mArticleListingContainer.size() > 0) {
                    mArticleListingContainer.clear();
                }

                if (mArticleListingAdapter != null) {
                    mArticleListingAdapter.notifyDataSetChanged();
                }

                downloadTagListing();
            }
        }
    }


    private void downloadMoreTagListing() {
        // Set before the request so further scroll callbacks made while it is in flight skip
        // paging.
        loading = true;
        // Each call attaches a new observer to the LiveData returned for this request, using the
        // cursor current at call time.
        mArticleListingViewModel.getMoreTagListing("https://api.news.example/mobile_api/tag/posts/" + tag_name, mLastPostDate, null).observe(this, moreListingTypeDataObserver());
    }

    private void loadInterstitialAds(ArticleAds articleAds) {

        // Reset before checking for an ad, so the click cycle restarts even when no ad is ready.
        SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", 0);
        InterstitialAd ad = AdManagerInterstitial.getInstance().getAd();
        // With an ad, the article opens only after the ad is dismissed or fails to show. Without
        // one, it opens at once.
        if (ad != null) {
            ad.show(this);
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    if (articleAds.getWebview_url().contains("news.example")) {
                        goToNewsWebViewActivity(articleAds);
                    } else {
                        FunctionHelper.loadCustomChromeTab(TagListingActivity.this, articleAds.getWebview_url());
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (articleAds.getWebview_url().contains("news.example")) {
                        goToNewsWebViewActivity(articleAds);
                    } else {
                        FunctionHelper.loadCustomChromeTab(TagListingActivity.this, articleAds.getWebview_url());
                    }
                }
            });
        } else {
            if (articleAds.getWebview_url().contains("news.example")) {
                goToNewsWebViewActivity(articleAds);
            } else {
                FunctionHelper.loadCustomChromeTab(TagListingActivity.this, articleAds.getWebview_url());
            }
        }
    }

    private void goToNewsWebViewActivity(ArticleAds articleAds) {
        Intent intent = new Intent(this, NewsWebViewActivity.class);
        intent.putExtra("articleAds", articleAds);
        // Same fixed label used as the analytics prefix and the preferences key in this class.
        intent.putExtra("category_name", "\u6807\u7b7e");
        intent.putExtra("refresh_list", "tagActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Applied right after startActivity so the new screen slides in from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void downloadTagListing() {
        // No cursor is passed, so this always requests the first page.
        mArticleListingViewModel.getTagListing("https://api.news.example/mobile_api/tag/posts/" + tag_name, null, null).observe(TagListingActivity.this, listingTypeDataObserver());
    }

    private Observer<List<ArticleListing>> moreListingTypeDataObserver() {
        return articleListing -> {
            // A null result leaves loading unchanged, so after a failed next-page request paging
            // stays blocked.
            if (articleListing != null) {
                loading = false;
                Log.e("ArticleAds", "article List : " + articleListing.size());
                if (articleListing.size() > 0) {
                    // Starts at the old count. Example: 25 rows plus 10 new gives
                    // notifyItemRangeInserted(25, 10).
                    int oldSize = mArticleListingContainer.size();
                    mArticleListingContainer.addAll(articleListing);
                    mArticleListingAdapter.notifyItemRangeInserted(oldSize, articleListing.size());
                } else {
                    // An empty page keeps loading true so the scroll listener stops requesting;
                    // the next first-page result clears it.
                    loading = true;
                    Snackbar.make(binding.coordinatorTagLayout, R.string.no_more_news, Snackbar.LENGTH_LONG).show();
                }
            }
        };
    }

    private Observer<List<ArticleListing>> listingTypeDataObserver() {
        return articleListing -> {
            // A non-null but empty list shows a snackbar and keeps the shimmer and any existing
            // rows. A null result hides the list and shows the empty-news text instead.
            if (articleListing != null) {
                loading = false;
                if (articleListing.size() > 0) {
                    binding.shimmer.setVisibility(View.GONE);
                    binding.shimmer.stopShimmer();
                    binding.rvTagListing.setVisibility(View.VISIBLE);
                    binding.tvTagEmptyNews.setVisibility(View.GONE);
                    // Replaces the whole contents, so a resume discards any further pages loaded
                    // before it.
                    if (mArticleListingContainer.size() > 0) {
                        mArticleListingContainer.clear();
                    }
                    mArticleListingContainer.addAll(articleListing);
                    if (mArticleListingAdapter != null) {
                        mArticleListingAdapter.notifyDataSetChanged();
                    }
                } else {
                    Snackbar.make(binding.coordinatorTagLayout, R.string.empty_news, Snackbar.LENGTH_SHORT).show();
                }
            } else {
                binding.rvTagListing.setVisibility(View.GONE);
                binding.tvTagEmptyNews.setVisibility(View.VISIBLE);
                binding.shimmer.stopShimmer();
                binding.shimmer.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.fab_main) {
            // Jumps to the top without animation.
            binding.rvTagListing.scrollToPosition(0);
        }
    }

    @Override
    protected void onResume() {
        // onResume also follows onCreate, so this is where the initial fetch starts as well as the
        // refetch on every return to the screen.
        downloadTagListing();
        super.onResume();
    }
}
