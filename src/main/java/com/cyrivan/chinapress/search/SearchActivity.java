/*
 * Drives the search screen. Typing is debounced through a Handler: each edit reposts a runnable,
 * and the suggestion lookup runs only about a second after the last keystroke. Tapping a hot
 * keyword or a suggestion posts it through SearchViewModel, and the observers here copy it into
 * the box and trigger the same path as the search button. Results fill an ArticleListingAdapter,
 * and scrolling to the bottom fetches the next page. `pageNumber` and the three lists are shared
 * by the observers, the text watcher and the clear button, and every new query resets them.
 * Article taps go through an interstitial click counter before the article is opened.
 */
package com.cyrivan.chinapress.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.ChinaPressApp;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ArticleListingAdapter;
import com.cyrivan.chinapress.databinding.ActivitySearchBinding;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.search.adapter.SearchHotKeywordAdapter;
import com.cyrivan.chinapress.search.adapter.SearchSuggestionAdapter;
import com.cyrivan.chinapress.ui.activity.NewsWebViewActivity;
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

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    private final static String TAG = "SearchActivity";
    private ActivitySearchBinding binding;

    /**
     * The observers below fill these lists in place with clear/addAll and then notify the adapter
     * each one was handed in onCreate; they are never reassigned after onCreate.
     */
    private List<String> mSearchHotNewsList = null;
    private List<String> mSuggestionList = null;
    /**
     * Debounce state: `lastTextEdit` is stamped on every edit, and `input_finish_checker` is
     * posted `delay` ms later. Any newer edit removes the pending post first.
     */
    private Runnable input_finish_checker;
    private long lastTextEdit = 0;
    private long delay = 1000; // 1 second after user stops typing
    private Handler handler;
    private SearchViewModel searchViewModel;
    private ArticleListingViewModel articleListingViewModel;

    private RequestManager mGlideRequestManager;
    private SearchHotKeywordAdapter searchHotKeywordAdapter;
    private SearchSuggestionAdapter searchSuggestionAdapter;
    private List<ArticleListing> mSearchResultListing;
    /**
     * Page to request next. It starts at 1 for every new query and is advanced only after a
     * non-empty page arrives.
     */
    private int pageNumber = 1;
    private boolean mIsLoadingMore = false;
    private int mLastVisibleLinearItemsPosition = 0;
    private LinearLayoutManager mLinearLayoutManager;
    private ArticleListingAdapter articleListingAdapter;
    /**
     * Each emission replaces the whole suggestion list and makes it visible; a null emission
     * leaves the current suggestions untouched.
     */
    private Observer<List<String>> searchSuggestion() {
        return searchKeywordsList -> {
            if (searchKeywordsList != null) {
                Log.e("MenuRepo", "Not empty : " + searchKeywordsList.size());
                binding.rvSearchSuggestions.setVisibility(View.VISIBLE);
                mSuggestionList.clear();
                mSuggestionList.addAll(searchKeywordsList);
                searchSuggestionAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Used by the suggestion list's touch listener, so touching the suggestions dismisses the soft
     * keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Appends without clearing, so each non-null emission adds its keywords after those already
     * shown.
     */
    private Observer<List<String>> searchHotListObserver() {
        return hotKeywordsList -> {
            if (hotKeywordsList != null) {
                mSearchHotNewsList.addAll(hotKeywordsList);
                searchHotKeywordAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Cancelling the pending suggestion lookup first keeps a late suggestion fetch from reopening
     * the suggestion list over the results. A null keyword only does this cancel. Each call
     * attaches a fresh observer to the returned LiveData.
     */
    private void startSearch(String keyword) {
        handler.removeCallbacks(input_finish_checker);
        if (keyword != null) {
            pageNumber = 1;
            articleListingViewModel.getSearchListing("https://api.newsportal.example/mobile_api/search/", keyword, pageNumber).observe(this, searchListingTypeObserver());
        }
    }

    /**
     * The page counter moves only on a non-empty page. An empty page leaves `pageNumber` as it
     * was, so the next scroll to the bottom requests the same page again.
     */
    private Observer<List<ArticleListing>> moreSearchListingTypeObserver() {
        return listing -> {
            mIsLoadingMore = false;
            if (listing != null) {
                Log.e(TAG, "Article size : " + listing.size());
                if (listing.size() > 0) {
                    pageNumber++;
                    int curSize = mSearchResultListing.size();
                    mSearchResultListing.addAll(listing);
                    articleListingAdapter.notifyItemRangeInserted(curSize, listing.size());
                }
            }
        };
    }

    /**
     * Any non-null result, even an empty list, swaps to the results panel and drops the previous
     * results; an empty list therefore shows an empty panel, not the empty-state view. A null
     * result shows the empty-state text and animation instead.
     */
    private Observer<List<ArticleListing>> searchListingTypeObserver() {
        return listing -> {
            if (listing != null) {
                mSearchResultListing.clear();
                binding.tvEmpty.setVisibility(View.GONE);
                binding.lottieEmptyNews.setVisibility(View.GONE);
                binding.rvSearchSuggestions.setVisibility(View.GONE);
                binding.linearHotSearch.setVisibility(View.GONE);
                binding.linearSearchResult.setVisibility(View.VISIBLE);

                if (listing.size() > 0) {
                    mSearchResultListing.addAll(listing);
                    // For example, once page 1 arrives `pageNumber` becomes 2, which is the page
                    // downloadMoreListing asks for on the first scroll to the bottom.
                    pageNumber++;
                }
                if (articleListingAdapter != null) {
                    articleListingAdapter.notifyDataSetChanged();
                }
            }
            else {
                Log.e("SearchListing", "is here");
                binding.linearHotSearch.setVisibility(View.GONE);
                binding.rvSearchSuggestions.setVisibility(View.GONE);
                binding.tvEmpty.setVisibility(View.VISIBLE);
                binding.lottieEmptyNews.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Created in onCreate on the main thread, so the debounce runnable later touches the views
        // on that thread.
        handler = new Handler();
        binding.ivCloseScreen.setOnClickListener(view -> onBackPressed());

        // Also fired programmatically by the hot-keyword and suggestion observers through
        // callOnClick, so both taps and picks share this search path.
        binding.ivSearch.setOnClickListener(view -> {
            startSearch(binding.viewSearch.getText().toString());

            InputMethodManager imm = (InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.ivSearch.getWindowToken(), 0);
        });

        binding.viewSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                startSearch(binding.viewSearch.getText().toString());
            }

            // The action is not reported as consumed, so the text view's own DONE handling still
            // runs after the search starts.
            return false;
        });

        // Must exist before the article-container observer below appends to it.
        swipeLeftRightArticleContainer = new ArrayList<>();
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        articleListingViewModel = new ViewModelProvider(this).get(ArticleListingViewModel.class);
        articleListingViewModel = new ViewModelProvider(this).get(ArticleListingViewModel.class);
        mobileArticleClickedViewModel = new ViewModelProvider(this).get(MobileArticleClickedViewModel.class);
        mainActivityViewModel = new ViewModelProvider(this, ViewModelFactory.getInstance(getApplication())).get(MainActivityViewModel.class);

        mGlideRequestManager = Glide.with(this);

        RecyclerView.LayoutManager layoutManager;
        // Hot keywords are laid out in two columns; suggestions use a single vertical list.
        layoutManager = new GridLayoutManager(this, 2);
        binding.rvHotSearch.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvSearchSuggestions.setLayoutManager(layoutManager2);

        mSearchHotNewsList = new ArrayList<>();
        searchHotKeywordAdapter = new SearchHotKeywordAdapter(this, Glide.with(this), mSearchHotNewsList, searchViewModel);
        binding.rvHotSearch.setAdapter(searchHotKeywordAdapter);

        mSuggestionList = new ArrayList<>();
        searchSuggestionAdapter = new SearchSuggestionAdapter(this, mSuggestionList, searchViewModel);
        binding.rvSearchSuggestions.setAdapter(searchSuggestionAdapter);

        mSearchResultListing = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
        IMAdEngage imAdEngage = ((ChinaPressApp)getApplication()).getImAdEngage();

        articleListingAdapter = new ArticleListingAdapter(imAdEngage, this, this, mainActivityViewModel, mobileArticleClickedViewModel, null, mGlideRequestManager, mSearchResultListing, null, null, null, null, null, null);
        binding.rvSearchResult.setLayoutManager(mLinearLayoutManager);
        binding.rvSearchResult.setAdapter(articleListingAdapter);

        // setText fires the text watcher, which resets paging and posts a suggestion lookup; that
        // lookup is cancelled right after so it cannot fire once the search has started. By this
        // point afterTextChanged has already set `pageNumber` to 1, so the search asks for page 1.
        searchViewModel.getSearchHotKeywordLiveData().observe(this, s -> {
            if (s != null) {
                binding.viewSearch.setText(s);
                binding.tvEmpty.setVisibility(View.GONE);
                binding.lottieEmptyNews.setVisibility(View.GONE);
                handler.removeCallbacks(input_finish_checker);
                binding.ivSearch.callOnClick();
                binding.viewSearch.clearFocus();
                pageNumber = 1;
            }
        });

        // Same sequence as for hot keywords, for a picked suggestion.
        searchViewModel.getSearchSuggestionKeywordLiveData().observe(this, s -> {
            if (s != null) {
                binding.viewSearch.setText(s);
                binding.tvEmpty.setVisibility(View.GONE);
                binding.lottieEmptyNews.setVisibility(View.GONE);
                handler.removeCallbacks(input_finish_checker);
                binding.ivSearch.callOnClick();
                binding.viewSearch.clearFocus();
                pageNumber = 1;
            }
        });

        // Hot keywords are requested once per onCreate, and the list is filled through
        // searchHotListObserver.
        searchViewModel.getSearchHotListLiveData("https://api.newsportal.example/mobile_api/search_hot_keywords").observe(this, searchHotListObserver());

        input_finish_checker = new Runnable() {
            public void run() {
                // With `delay` at 1000 and an edit at t=10000, the post runs at about t=11000,
                // which is past 10000+1000-250=10750, so it passes. The 250 ms margin tolerates
                // the handler running slightly early.
                if (System.currentTimeMillis() > (lastTextEdit + delay - 250)) {
                    if (!binding.viewSearch.getText().toString().isEmpty()) {
                        searchViewModel.getSearchSuggestionLiveData("https://api.newsportal.example/mobile_api/search_suggestion/", binding.viewSearch.getText().toString()).observe(SearchActivity.this, searchSuggestion());
                    }
                }
            }
        };

        binding.viewSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change cancels the pending lookup; afterTextChanged posts a fresh one,
                // which restarts the one-second wait.
                handler.removeCallbacks(input_finish_checker);
                // Emptied text returns the screen to hot keywords and suggestions and drops the
                // old suggestions and results.
                if (s.length() == 0) {
                    pageNumber = 1;
                    binding.linearSearchResult.setVisibility(View.GONE);
                    binding.rvSearchSuggestions.setVisibility(View.VISIBLE);
                    binding.linearHotSearch.setVisibility(View.VISIBLE);
                    mSuggestionList.clear();
                    mSearchResultListing.clear();
                    searchSuggestionAdapter.notifyDataSetChanged();
                    articleListingAdapter.notifyDataSetChanged();
                    binding.ivClose.setVisibility(View.GONE);
                }
                else {
                    binding.ivClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Every edit starts a new query, resetting paging, hiding the results panel
                    // and showing hot keywords again until a search runs.
                    pageNumber = 1;
                    lastTextEdit = System.currentTimeMillis();
                    handler.postDelayed(input_finish_checker, delay);
                    binding.tvEmpty.setVisibility(View.GONE);
                    binding.lottieEmptyNews.setVisibility(View.GONE);
                    binding.linearSearchResult.setVisibility(View.GONE);
                    binding.linearHotSearch.setVisibility(View.VISIBLE);
                } else {
                    startSearch(null);
                }
            }
        });

        // Clearing the text fires the watcher with empty text, which makes the suggestion list
        // visible; the calls after the clear then hide it again, so their order matters.
        binding.ivClose.setOnClickListener(v -> {
            binding.viewSearch.getText().clear();
            binding.tvEmpty.setVisibility(View.GONE);
            binding.lottieEmptyNews.setVisibility(View.GONE);
            binding.rvSearchSuggestions.setVisibility(View.GONE);
            binding.linearSearchResult.setVisibility(View.GONE);
            pageNumber = 1;
            mSuggestionList.clear();
            mSearchResultListing.clear();
        });

        binding.rvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getLayoutManager() != null) {
                    // Loads more only when the last adapter item is visible and the list cannot
                    // scroll further down. This fires on each scroll event at the bottom, and each
                    // call requests the current `pageNumber` unless a page is still loading.
                    mLastVisibleLinearItemsPosition = mLinearLayoutManager.findLastVisibleItemPosition();

                    if ((mLastVisibleLinearItemsPosition == articleListingAdapter.getItemCount() - 1) && (!recyclerView.canScrollVertically(1))) {
                        downloadMoreListing();
                    }
                }
            }
        });

        binding.rvSearchSuggestions.setOnTouchListener((v, event) -> {
            hideKeyboard(SearchActivity.this);
            // Not consuming the touch lets the suggestion list still scroll and handle taps.
            return false;
        });

        // Containers accumulate over the life of the screen and are saved under the search
        // screen's string, the same string later passed as `category_name`.
        articleListingViewModel.getArticleNewsContainerLiveData().observe(this, articleAds -> {
            if (articleAds != null) {
                swipeLeftRightArticleContainer.addAll(articleAds);
                SharedPreferencesHelper.setArticlesContainer(getString(R.string.searchfor), swipeLeftRightArticleContainer);
            }
        });

        // Click counter kept in shared preferences. Clicks 1, 2 and 4 open the article directly;
        // click 3 also preloads an interstitial; click 5 (or more) goes to loadInterstitialAds,
        // which resets the count to 0.
        mobileArticleClickedViewModel.getArticleAdsSingleLiveEvent().observe(this, articleAds -> {
            Log.e(TAG, "IS HERE");
            int count = SharedPreferencesHelper.getInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY");
            count++;
            SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", count);
            if (count == 3) {
                AdManagerInterstitial.getInstance().createAd(this);

                // URLs containing the checked host string open in NewsWebViewActivity; any other
                // URL opens in a custom Chrome tab. The same rule is repeated in every branch
                // below.
                if (articleAds.getWebview_url().contains("newsportal.example")) {
                    goToNewsWebViewActivity(articleAds);
                } else {
                    FunctionHelper.loadCustomChromeTab(SearchActivity.this, articleAds.getWebview_url());
                }
            } else if (count >= 5) {
                loadInterstitialAds(articleAds);
            } else {
                if (articleAds.getWebview_url().contains("newsportal.example")) {
                    goToNewsWebViewActivity(articleAds);
                } else {
                    FunctionHelper.loadCustomChromeTab(SearchActivity.this, articleAds.getWebview_url());
                }
            }
        });

        FunctionHelper.sendAnalytics(this, getString(R.string.searchfor));
    }

    /**
     * Reads the query from the box at call time and requests the current `pageNumber`, for example
     * page 2 after the first page arrived.
     */
    private void downloadMoreListing() {
        if (mIsLoadingMore) {
            return;
        }
        mIsLoadingMore = true;
        articleListingViewModel.getMoreSearchListing("https://api.newsportal.example/mobile_api/search/", binding.viewSearch.getText().toString(), pageNumber).observe(this, moreSearchListingTypeObserver());
    }

    /**
     * Declared here but assigned in onCreate before any listener or observer can use them.
     */
    private ArrayList<ArticleAds> swipeLeftRightArticleContainer;
    private MainActivityViewModel mainActivityViewModel;
    private MobileArticleClickedViewModel mobileArticleClickedViewModel;

    /**
     * Passes the tapped article and the search screen's string as the category, and slides the new
     * screen in from the right.
     */
    private void goToNewsWebViewActivity(ArticleAds articleAds) {
        Intent intent = new Intent(this, NewsWebViewActivity.class);
        intent.putExtra("articleAds", articleAds);
        intent.putExtra("category_name", getString(R.string.searchfor));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The count is reset before anything else, so the next cycle starts at 0 whether or not an ad
     * exists. With an ad, the article opens once the ad is dismissed or fails to show; with no ad,
     * it opens at once.
     */
    private void loadInterstitialAds(final ArticleAds articleAds) {
        SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", 0);
        InterstitialAd mAdmobInterstitialAd = AdManagerInterstitial.getInstance().getAd();
        if (mAdmobInterstitialAd != null) {
            mAdmobInterstitialAd.show(this);

            mAdmobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    if (articleAds.getWebview_url().contains("newsportal.example")) {
                        goToNewsWebViewActivity(articleAds);
                    } else {
                        FunctionHelper.loadCustomChromeTab(SearchActivity.this, articleAds.getWebview_url());
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (articleAds.getWebview_url().contains("newsportal.example")) {
                        goToNewsWebViewActivity(articleAds);
                    } else {
                        FunctionHelper.loadCustomChromeTab(SearchActivity.this, articleAds.getWebview_url());
                    }
                }
            });
        } else {
            if (articleAds.getWebview_url().contains("newsportal.example")) {
                goToNewsWebViewActivity(articleAds);
            } else {
                FunctionHelper.loadCustomChromeTab(SearchActivity.this, articleAds.getWebview_url());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
