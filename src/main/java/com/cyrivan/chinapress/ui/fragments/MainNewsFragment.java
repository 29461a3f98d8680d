/*
 * Shows one top-level news category, chosen by the MainMenu given to newInstance, in one of three
 * forms picked from its sub_indicator and is_webview values: an article RecyclerView with
 * pull-to-refresh and paged loading, a full-screen WebView, or a ViewPager of child tabs built
 * from saved sub-menus. The same three-way test is repeated in onCreateView, onViewCreated and
 * onResume, and the first onResume does the initial load, guarded by isFragmentLoaded. Article
 * data flows from ArticleListingViewModel LiveData into list and grid containers that the adapter
 * holds by reference, so observers mutate those lists in place and then notify the adapter.
 * Article clicks arrive through MobileArticleClickedViewModel, are counted toward interstitial ads
 * and bump Room click counters, while EventBus events update bookmarks, switch list/grid mode,
 * jump to a sub-tab or ask the host to reload.
 */
package com.cyrivan.chinapress.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.ChinaPressApp;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ArticleListingAdapter;
import com.cyrivan.chinapress.adapters.TabPagerAdapter;
import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.eventbus.ItemSelectedEvent;
import com.cyrivan.chinapress.eventbus.ListGridModeEvent;
import com.cyrivan.chinapress.eventbus.RefreshListingEvent;
import com.cyrivan.chinapress.eventbus.SubCategoryNavigationEvent;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.ui.activity.MainActivity;
import com.cyrivan.chinapress.ui.activity.NewsWebViewActivity;
import com.cyrivan.chinapress.ui.activity.WebViewActivity;
import com.cyrivan.chinapress.utils.AdManagerInterstitial;
import com.cyrivan.chinapress.utils.CustomViewPager;
import com.cyrivan.chinapress.utils.DataListHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyWebChromeClient;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.ArticleListingViewModel;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;
import com.cyrivan.chinapress.viewmodels.TabVisibilityViewModel;
import com.cyrivan.chinapress.viewmodels.ViewModelFactory;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh, FAB click, app-bar offset and ViewPager page listener; which of these
 * get wired depends on the branch taken in onViewCreated.
 */
public class MainNewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "MainNewsFragment";
    /**
     * Replaced wholesale by onListGridModeEvent; it is built around either mGridListingContainer
     * or mArticleListingContainer, so whichever list it wraps must be mutated in place and never
     * reassigned.
     */
    private ArticleListingAdapter mArticleListingAdapter;

    private SwipeRefreshLayout swipe_main = null;
    private RecyclerView recycler_view_main = null;
    private ImageView fab_main = null;
    private MainMenu mMainMenu;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private ShimmerFrameLayout shimmer = null;
    private CoordinatorLayout coordinatorlayout_main;
    private ArticleListingViewModel mArticleListingViewModel;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private TabVisibilityViewModel tabVisibilityViewModel;
    private RequestManager mGlideRequestManager;
    private Context mContext;
    /**
     * Rows for list mode, also searched for the 热门 category in grid mode; appended by the listing
     * observers and emptied only in onRefresh.
     */
    private List<ArticleListing> mArticleListingContainer;
    /**
     * Rows for grid mode, filled from the grid LiveData; outside city_talk and 热门 each row carries
     * a gridContainer of one or two articles.
     */
    private List<ArticleListing> mGridListingContainer;
    /**
     * Slider items for the 车动力 category; specialListingType replaces its contents on each load
     * instead of appending.
     */
    private List<ArticleAds> mArticleSpecialContainer;
    /**
     * Set as a side effect of findPositionInGridContainer to the gridContainer of the last row it
     * scanned, then passed with gridContainerPos to the adapter's grid bookmark update.
     */
    private List<ArticleAds> gridContainerSize;
    /**
     * Accumulates every article batch from getArticleNewsContainerLiveData and is saved to
     * preferences under the category name after each batch; emptied on refresh.
     */
    private ArrayList<ArticleAds> swipeLeftRightArticleContainer;
    /**
     * Date cursor for the next page, kept current by the getLastPostDate observer and sent with
     * each load-more request.
     */
    private String mLastPostDate;
    private CustomViewPager viewPagerSub = null;
    private TabLayout tabLayoutSub = null;
    private TabLayout tabLayoutSubMain = null;
    private TabPagerAdapter mTabPagerAdapter;
    /**
     * Read from the arguments and handed to every SubFragment child so it knows its parent's tab
     * position.
     */
    private int mainTabPosition;
    private MainActivityViewModel mainActivityViewModel;
    private SwipeRefreshLayout swipe_main_webview = null;
    private WebView webview_main = null;
    private LottieAnimationView lottie_animation_loading_webview = null;
    /**
     * True while a page request is pending, and the scroll listener won't start another load while
     * it is set. It is also left true after load-more returns an empty page, which stops paging
     * until onRefresh starts a fresh first-page load.
     */
    private boolean loading = false;
    /**
     * Set by the first load of any kind, so onResume performs the initial load only once per
     * fragment instance.
     */
    private boolean isFragmentLoaded = false;
    /**
     * Scroll-listener state: item count and first visible positions recorded on every scroll event
     * and compared in the load-more check.
     */
    private int totalItemCount = 0;
    private int mLastVisibleLinearItemsPosition = 0;
    /**
     * Reused by findFirstVisibleItemPositions, which fills one entry per span (two here); null
     * until the staggered manager has reported once.
     */
    private int[] mLastVisibleStaggeredGridItemsPosition = null;
    private List<SubMenu> selectedToolsMenu;
    private MainBottomTabFragment.OnMethodCallListener methodCallListener;
    private AppBarLayout appbarlayout_main;
    /**
     * Index of the sub-tab currently styled as selected; onPageSelected restyles it as unselected
     * before overwriting it, and the tab builders in loadSubTabFragment colour it as selected.
     */
    private int mLastSelectedPager = 0;
    /**
     * Holds firstpos or secondpos, naming which slot of a two-article grid row matched in
     * findPositionInGridContainer.
     */
    private String gridContainerPos;
    /**
     * Last adapter position found by onItemSelectedEvent; starts at 0 and is also sent as the
     * position extra whenever an article is opened.
     */
    private int position;
    /**
     * Identity of the last list taken from each of two LiveData sources, so a list re-delivered to
     * a new observer after the view is recreated is not appended a second time.
     */
    private List<ArticleListing> mLastGridListing;
    private Object mLastSwipeListing;
    /**
     * Kept so downloadURLWebView can detach the previous listener before adding a new one on each
     * reload.
     */
    private ViewTreeObserver.OnScrollChangedListener mWebViewScrollListener;

    /**
     * The two argument keys are read back in onCreate; a menu is required, because onCreateView
     * and later callbacks call mMainMenu's getters directly.
     */
    public static MainNewsFragment newInstance(int mainTabPosition, MainMenu mainMenu) {
        MainNewsFragment mainNewsFragment = new MainNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mainTabPosition", mainTabPosition);
        bundle.putParcelable("main_menu", mainMenu);
        mainNewsFragment.setArguments(bundle);
        return mainNewsFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host must be MainActivity; the cast below fails for any other activity before the
        // listener check is reached.
        super.onAttach(context);
        mContext = context;
        // Scoped to this fragment through the app-wide factory, and later handed to every
        // ArticleListingAdapter built here.
        mainActivityViewModel = new ViewModelProvider(this, ViewModelFactory.getInstance(requireActivity().getApplication())).
                get(MainActivityViewModel.class);
        //AppBarLayout
        AppCompatActivity appCompatActivity = (MainActivity) context;
        // Both views come from the activity's layout, not this fragment's; coordinatorlayout_main
        // anchors every Snackbar shown here.
        appbarlayout_main = appCompatActivity.findViewById(R.id.appbarlayout_main);
        coordinatorlayout_main = appCompatActivity.findViewById(R.id.coordinatorlayout_main);
        // The host must also implement OnMethodCallListener, which onRefreshListingEvent uses to
        // ask it to reload the main list.
        if (context instanceof MainBottomTabFragment.OnMethodCallListener) {
            methodCallListener = (MainBottomTabFragment.OnMethodCallListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnMethodCallListener");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus registration below lasts until onDestroy, so the @Subscribe handlers can be
        // called while no view exists.
        super.onCreate(savedInstanceState);

        // Both keys come from newInstance; without main_menu, mMainMenu stays null.
        Bundle bundle = getArguments();
        if (null != bundle && bundle.containsKey("main_menu")) {
            mMainMenu = bundle.getParcelable("main_menu");
        }
        if (null != bundle && bundle.containsKey("mainTabPosition")) {
            mainTabPosition = bundle.getInt("mainTabPosition");
        }

        //Glide with RequestManager
        mGlideRequestManager = Glide.with(this);

        //ViewModel
        mArticleListingViewModel = new ViewModelProvider(this).get(ArticleListingViewModel.class);
        // The listing and click ViewModels live as long as this fragment, while the tab-visibility
        // one is taken from the activity so every fragment of the host shares the same instance.
        mMobileArticleClickedViewModel = new ViewModelProvider(this).get(MobileArticleClickedViewModel.class);
        tabVisibilityViewModel = new ViewModelProvider(requireActivity()).get(TabVisibilityViewModel.class);

        //EventBus
        EventBus.getDefault().register(this);

        //Container
        swipeLeftRightArticleContainer = new ArrayList<>();
        // Created once per fragment instance; adapters hold these lists by reference, so later
        // code only clears and appends to them.
        mArticleListingContainer = new ArrayList<>();
        mGridListingContainer = new ArrayList<>();
        mArticleSpecialContainer = new ArrayList<>();
        gridContainerSize = new ArrayList<>();

        //Layout Manager
        mLinearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        // These first managers are replaced in onViewCreated by fresh instances for each new
        // RecyclerView.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

    }

    /**
     * Picks the layout by the same three cases onViewCreated and onResume test: sub_indicator 0
     * with is_webview FALSE gives the list, 0 with TRUE the WebView, and 1 the sub-tab pager. Any
     * other combination returns no view, and the fragment then gets no onViewCreated call.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // master
        if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0")
                && mMainMenu.getIs_webview() != null && mMainMenu.getIs_webview().equals("FALSE")) {
            view = inflater.inflate(R.layout.fragment_main_news, container, false);
        } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0")
                && mMainMenu.getIs_webview() != null && mMainMenu.getIs_webview().equals("TRUE")) {
            view = inflater.inflate(R.layout.fragment_main_webview, container, false);
        } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equalsIgnoreCase("1")) {
            view = inflater.inflate(R.layout.fragment_subtab, container, false);
        } else {
            return null;
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created for every view type so onResume and onSubCategoryNavigationMessageEvent can use
        // it, though only loadSubTabFragment adds pages to it.
        mTabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        //master
        if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0")
                && mMainMenu.getIs_webview() != null && mMainMenu.getIs_webview().equals("FALSE")) {
            //RecyclerView
            recycler_view_main = view.findViewById(R.id.rv_news_list);
            shimmer = view.findViewById(R.id.shimmer_main);
            swipe_main = view.findViewById(R.id.swipe_container);
            // The swipe layout and FAB are looked up optionally; the FAB is only wired, and hidden
            // until the list has been scrolled, when the activity's app bar was found.
            if (null != swipe_main) {
                swipe_main.setOnRefreshListener(this);
                swipe_main.setColorSchemeColors(getResources().getIntArray(R.array.array_dot_active));
            }
            fab_main = view.findViewById(R.id.fab_main);
            if (null != fab_main && null != appbarlayout_main) {
                appbarlayout_main.addOnOffsetChangedListener(this);
                fab_main.setOnClickListener(this);
                fab_main.setVisibility(View.GONE);
            }
            //RV Adapter
            ChinaPressApp chinapressApp = (ChinaPressApp) requireActivity().getApplication();
            IMAdEngage imAdEngage = chinapressApp.getImAdEngage();
            // The adapter wraps the grid rows or the list rows depending on the saved mode;
            // mArticleSpecialContainer and the two DataListHelper sliders are shared by both
            // variants.
            if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel,
                        getChildFragmentManager(), mGlideRequestManager, mGridListingContainer, mArticleSpecialContainer,
                        DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider(), mMainMenu, null, "mainFragment");
            } else {
                mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel,
                        getChildFragmentManager(), mGlideRequestManager, mArticleListingContainer, mArticleSpecialContainer,
                        DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider(), mMainMenu, null, "mainFragment");
            }

            // New manager instances each time the view is created, since a LayoutManager still
            // attached to an earlier RecyclerView cannot be set on another one.
            mLinearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            // Only the city_talk tag gets the two-column staggered grid; other categories keep a
            // linear manager even in grid mode.
            if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY") && mMainMenu.getTag() != null && mMainMenu.getTag().equalsIgnoreCase("city_talk")) {
                recycler_view_main.setLayoutManager(mStaggeredGridLayoutManager);
            } else {
                recycler_view_main.setLayoutManager(mLinearLayoutManager);
            }
            recycler_view_main.setAdapter(mArticleListingAdapter);

            // RV Scroll Listener
            recycler_view_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recycler_view_main, int dx, int dy) {
                    RecyclerView.LayoutManager layoutManager = recycler_view_main.getLayoutManager();
                    if (null != layoutManager) {
                        // totalItemCount and the first visible position are saved in fields so the
                        // load-more check below can compare them. The first visible item is used
                        // as the reference, except for the list-mode lookahead.
                        totalItemCount = layoutManager.getItemCount();

                        // The layoutManager type chooses which field is updated, while the
                        // positions themselves are read from the fragment's manager fields, which
                        // are the instances set on this RecyclerView.
                        if (layoutManager instanceof LinearLayoutManager) {
                            mLastVisibleLinearItemsPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                        } else {
                            mLastVisibleStaggeredGridItemsPosition = mStaggeredGridLayoutManager.findFirstVisibleItemPositions(mLastVisibleStaggeredGridItemsPosition);
                        }

                        // In grid mode the lookahead is larger. With the staggered grid, a first
                        // visible item of 12 in span 0 and 22 loaded items gives 12 + 10 = 22,
                        // which reaches the count and requests a page; the linear fallback adds 8
                        // instead. Either way at least 10 items must already be loaded, since the
                        // count plus 3 must reach 13.
                        final int visibleThreshold;
                        if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {

                            // Checking the manager type as well keeps stale staggered positions
                            // from being used after the layout has been switched to linear.
                            if (null != mLastVisibleStaggeredGridItemsPosition && layoutManager instanceof StaggeredGridLayoutManager) {
                                visibleThreshold = mLastVisibleStaggeredGridItemsPosition[0] + 10;
                                if (mLastVisibleStaggeredGridItemsPosition[0] > 15) {
                                    // The back-to-top FAB shows once the first visible item is
                                    // past index 15 and hides again at 15 or below.
                                    fab_main.setVisibility(View.VISIBLE);
                                } else {
                                    fab_main.setVisibility(View.GONE);
                                }
                            } else {
                                visibleThreshold = mLastVisibleLinearItemsPosition + 8;
                                if (mLastVisibleLinearItemsPosition > 15) {
                                    fab_main.setVisibility(View.VISIBLE);
                                } else {
                                    fab_main.setVisibility(View.GONE);
                                }
                            }

                            if (!loading && visibleThreshold >= totalItemCount && (totalItemCount + 3) >= 13) {
                                downloadMoreArticleTask();
                            }
                        } else {
                            // In list mode the lookahead is only 3 items, and the list needs at
                            // least 23 items before load-more can start. For example, with 30
                            // items it starts once item 27 is last on screen.
                            visibleThreshold = mLinearLayoutManager.findLastVisibleItemPosition() + 3;
                            if (!loading && visibleThreshold >= totalItemCount && (totalItemCount + 3) >= 26) {
                                downloadMoreArticleTask();
                            }
                            // Unlike the load-more check above, which uses the last visible item,
                            // the FAB still follows the first visible position saved at the start
                            // of this callback.
                            if (mLastVisibleLinearItemsPosition > 15) {
                                fab_main.setVisibility(View.VISIBLE);
                            } else {
                                fab_main.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

        } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0")
                && mMainMenu.getIs_webview() != null && mMainMenu.getIs_webview().equals("TRUE")) {
            //Swipe Refresh
            swipe_main_webview = view.findViewById(R.id.swipe_main_webview);
            lottie_animation_loading_webview = view.findViewById(R.id.lottie_animation_loading_webview);
            webview_main = view.findViewById(R.id.webview_main);
            // The WebView itself is configured and loaded later by downloadURLWebView, on the
            // first resume or on pull-to-refresh.
            swipe_main_webview.setOnRefreshListener(this);
            swipe_main_webview.setColorSchemeColors(getResources().getIntArray(R.array.array_dot_active));
        } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equalsIgnoreCase("1")) {
            viewPagerSub = view.findViewById(R.id.view_pager_sub);
            tabLayoutSub = view.findViewById(R.id.tab_layout_sub);
            tabLayoutSubMain = view.findViewById(R.id.tab_layout_sub_main);

            // For 地方 both standard strips are hidden and tabLayoutSub is repointed at the
            // local-style strip, so every later use of tabLayoutSub in this fragment targets that
            // strip.
            if (mMainMenu.getMc_name().equals("地方")) {
                Log.e(TAG, "IS HERE");
                tabLayoutSubMain.setVisibility(View.GONE);
                tabLayoutSub.setVisibility(View.GONE);
                tabLayoutSub = view.findViewById(R.id.tab_layout_sub_local);
                tabLayoutSub.setVisibility(View.VISIBLE);
            }

            // 热门 and 抢鲜 bind the pager to the main strip, whose icon tabs are built in
            // loadSubTabFragment; every other category binds tabLayoutSub.
            if (mMainMenu.getMc_name().equals("抢鲜") || mMainMenu.getMc_name().equals("热门")) {
                Log.e(TAG, "IS HERE 2");
                tabLayoutSubMain.setupWithViewPager(viewPagerSub);
                tabLayoutSubMain.setTabGravity(TabLayout.GRAVITY_CENTER);
                tabLayoutSubMain.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayoutSub.setupWithViewPager(viewPagerSub);
                tabLayoutSub.setTabGravity(TabLayout.GRAVITY_CENTER);
                tabLayoutSub.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

            // Page callbacks drive tab restyling and analytics in onPageSelected and
            // onPageScrolled.
            viewPagerSub.addOnPageChangeListener(this);
            // Whenever the shared visibility value changes, the main strip is shown or hidden 100
            // ms later, and the shared tab colour flag is set to the opposite of visibility: false
            // when shown, true when hidden.
            tabVisibilityViewModel.getTabVisibility().observe(getViewLifecycleOwner(), isVisible -> {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("Scrolling", "called");
                        if (isVisible) {
                            tabLayoutSubMain.setVisibility(View.VISIBLE);
                            tabLayoutSubMain.animate().translationY(0);
                            tabVisibilityViewModel.setTabVisibleColor(false);
                        } else {
                            tabLayoutSubMain.setVisibility(View.GONE);
                            tabLayoutSubMain.animate().translationY(1);
                            tabVisibilityViewModel.setTabVisibleColor(true);
                        }
                    }
                }, 100);
            });
        }

        //ViewModel observer
        mArticleListingViewModel.getGridListingTypeLiveData().observe(getViewLifecycleOwner(), gridListingTypeDataObserver());
        // These grid and paging observers come from the ViewModel's long-lived LiveData, unlike
        // the per-request LiveData observed in downloadArticleTask; using the view lifecycle
        // detaches them when the view is destroyed.
        mArticleListingViewModel.getMoreGridListingTypeLiveData().observe(getViewLifecycleOwner(), moreGridListingTypeDataObserver());
        mArticleListingViewModel.getLastPostDate().observe(getViewLifecycleOwner(), mLastPostDate -> {

            Log.e(TAG, "last post date :: " + mLastPostDate);
            // The field is set, not the lambda parameter of the same name; it becomes the cursor
            // downloadMoreArticleTask sends next.
            this.mLastPostDate = mLastPostDate;
        });
        mArticleListingViewModel.getArticleNewsContainerLiveData().observe(getViewLifecycleOwner(), articleListing -> {
            // The identity check skips a list already added, because a newly attached observer
            // receives the current value again.
            if (articleListing != null && articleListing != mLastSwipeListing) {
                mLastSwipeListing = articleListing;
                swipeLeftRightArticleContainer.addAll(articleListing);
                SharedPreferencesHelper.setArticlesContainer(mMainMenu.getMc_name(), swipeLeftRightArticleContainer);
            }
        });


        // Every article click passes through here. The running count lives in preferences, so it
        // carries across fragments and launches. Traced: clicks 1 to 4 open the article at once,
        // with click 3 also preloading an interstitial; click 5 reaches loadInterstitialAds, which
        // shows the ad and resets the count to 0, so the next click counts as 1 again.
        mMobileArticleClickedViewModel.getArticleAdsSingleLiveEvent().observe(getViewLifecycleOwner(), articleAdsContainer -> {
            Log.e(TAG, "article clicked :: " + mMainMenu.getMc_name() + "  " + articleAdsContainer.getPost_title());

            int interstitialCount = SharedPreferencesHelper.getInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY");
            interstitialCount++;

            SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", interstitialCount);

            if (interstitialCount == 3) {
                // prepare the interstitial ad ahead of the 5th click
                AdManagerInterstitial.getInstance().createAd(mContext);

                // URLs containing the site's own domain open in NewsWebViewActivity; any other URL
                // goes to loadCustomChromeTab.
                if (articleAdsContainer.getWebview_url().contains("chinapress.com.my")) {
                    goToNewsWebViewActivity(articleAdsContainer);
                } else {
                    FunctionHelper.loadCustomChromeTab(mContext, articleAdsContainer.getWebview_url());
                }
            } else if (interstitialCount >= 5) {
                // show the interstitial from the 5th click on

                loadInterstitialAds(articleAdsContainer);
            } else {
                // 1st, 2nd, 4th click

                if (articleAdsContainer.getWebview_url().contains("chinapress.com.my")) {
                    goToNewsWebViewActivity(articleAdsContainer);

                } else {
                    FunctionHelper.loadCustomChromeTab(mContext, articleAdsContainer.getWebview_url());
                }
            }

            // Runs for every click, including those that first show an ad, using this fragment's
            // category name.
            splitMcNameTermIdOnArticleClick(articleAdsContainer, mMainMenu.getMc_name());
        });

    }


    /**
     * Refreshes the bookmark state of the article whose numeric ID is in the event. The position
     * is searched in the container matching the current mode and category, and the adapter update
     * is chosen by the same rules: 热门 uses the linear update even in grid mode, city_talk the
     * staggered one, and other grid categories the two-slot update with the row and slot the
     * search recorded. A result of -1 leaves everything unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelectedEvent(ItemSelectedEvent itemSelectedEvent) {

        int itemID = itemSelectedEvent.getItemID();

        int pos = findAdapterPositionByItemId(itemID);

        if (pos != -1) {
            position = pos;
            Log.e("Refresh", "Pos : " + position);
            if (null != mArticleListingAdapter) {
                if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                    Log.e("Refresh", "grid");

                    if (mMainMenu != null && mMainMenu.getMc_name() != null && mMainMenu.getMc_name().equalsIgnoreCase("热门")) {
                        mArticleListingAdapter.updateBookmarkStatusLinear(position);
                    } else if (mMainMenu != null && mMainMenu.getTag() != null && mMainMenu.getTag().equalsIgnoreCase("city_talk")) {
                        mArticleListingAdapter.updateBookmarkStatusStaggeredGrid(position, itemID);
                    } else {
                        mArticleListingAdapter.updateBookmarkStatusGrid(position, itemID, gridContainerSize, gridContainerPos);
                    }
                } else {
                    Log.e("Refresh", "linear");
                    mArticleListingAdapter.updateBookmarkStatusLinear(position);
                }
                mArticleListingAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Dispatches on the saved grid-mode flag, so the container searched here stays in step with
     * the update chosen in onItemSelectedEvent.
     */
    private int findAdapterPositionByItemId(int itemId) {
        if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
            return findGridPosition(itemId);
        } else {
            return findLinearPosition(mArticleListingContainer, itemId);
        }
    }

    /**
     * Searches the container the adapter really shows: 热门 keeps its rows in
     * mArticleListingContainer, city_talk has one article per row in mGridListingContainer, and
     * other grid categories pack articles into row-level gridContainers.
     */
    private int findGridPosition(int itemId) {
        if (mMainMenu != null && "热门".equalsIgnoreCase(mMainMenu.getMc_name())) {
            return findPositionInStaggeredAndLinear(mArticleListingContainer, itemId);
        } else if (mMainMenu != null && "city_talk".equalsIgnoreCase(mMainMenu.getTag())) {
            return findPositionInStaggeredAndLinear(mGridListingContainer, itemId);
        } else {
            return findPositionInGridContainer(mGridListingContainer, itemId);
        }
    }

    /**
     * Linear scan of the single article on each row. IDs are stored as strings, so itemId 42
     * matches a getID() of "42"; rows without an article are skipped, and a null or empty list
     * returns -1.
     */
    private int findPositionInStaggeredAndLinear(List<ArticleListing> articleListingContainer, int itemId) {
        if (articleListingContainer != null && !articleListingContainer.isEmpty()) {
            int size = articleListingContainer.size();
            for (int i = 0; i < size; i++) {
                ArticleListing articleListing = articleListingContainer.get(i);
                ArticleAds articleAds = articleListing.getArticleAds();
                if (articleAds != null && Objects.equals(articleAds.getID(), String.valueOf(itemId))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the row index whose one- or two-item gridContainer holds the ID. For two items it
     * also records the matching slot in gridContainerPos, while a single-item match leaves
     * gridContainerPos as it was. gridContainerSize is overwritten for every row that has a
     * container, so on success it holds the matching row's container.
     */
    private int findPositionInGridContainer(List<ArticleListing> articleListingContainer, int itemId) {
        if (articleListingContainer != null && !articleListingContainer.isEmpty()) {
            int size = articleListingContainer.size();
            for (int i = 0; i < size; i++) {
                ArticleListing articleListing = articleListingContainer.get(i);
                List<ArticleAds> gridContainer = articleListing.getGridContainer();
                if (gridContainer != null) {
                    Log.e("Refresh", "Container size" + gridContainer.size());
                    gridContainerSize = gridContainer;
                    if (gridContainer.size() == 2) {

                        String articleAds1 = gridContainer.get(0).getID();
                        if (String.valueOf(itemId).equals(articleAds1)) {
                            Log.e("Refresh", "pos 0 : " + itemId + " : " + articleAds1 + " : " + i);
                            gridContainerPos = "firstpos";
                            return i;
                        }
                        String articleAds2 = gridContainer.get(1).getID();
                        if (String.valueOf(itemId).equals(articleAds2)) {
                            Log.e("Refresh", "pos 1 : " + itemId + " : " + articleAds2 + " : " + i);
                            gridContainerPos = "secondpos";
                            return i;
                        }
                    } else if (gridContainer.size() == 1) {
                        ArticleAds articleAds = gridContainer.get(0);
                        if (Objects.equals(articleAds.getID(), String.valueOf(itemId))) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Same row scan as findPositionInStaggeredAndLinear, applied to the list-mode container; a
     * null or empty list returns -1.
     */
    private int findLinearPosition(List<ArticleListing> articleListingContainer, int itemId) {
        if (articleListingContainer != null && articleListingContainer.size() > 0) {
            int size = articleListingContainer.size();
            for (int i = 0; i < size; i++) {
                ArticleListing articleListing = articleListingContainer.get(i);
                ArticleAds articleAds = articleListing.getArticleAds();
                if (articleAds != null && Objects.equals(articleAds.getID(), String.valueOf(itemId))) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Starts a first-page load and marks the fragment loaded. When mc_oricategory is set and the
     * category is 车动力, the special slider is fetched first from a URL kept in preferences, and its
     * observer then requests the normal listing; other categories go straight to the listing,
     * passing mc_oricategory only when it is set. Observing with the view lifecycle drops results
     * that arrive after the view is gone.
     */
    private void downloadArticleTask() {

        loading = true;
        isFragmentLoaded = true;

        if (null != mMainMenu.getMc_oricategory()) {
            if (mMainMenu.getMc_name().equals("车动力")) {
                mArticleListingViewModel.getSpecialSliderLiveData(SharedPreferencesHelper.getString(AppDataKey.MYWHEELS_URL.toString())).observe(getViewLifecycleOwner(), specialListingType());
            } else {
                mArticleListingViewModel.getArticleListing(mMainMenu, null, mMainMenu.getApi(), null, mMainMenu.getMc_oricategory()).observe(getViewLifecycleOwner(), listingTypeDataObserver());
            }
        } else {
            mArticleListingViewModel.getArticleListing(mMainMenu, null, mMainMenu.getApi(), null, null).observe(getViewLifecycleOwner(), listingTypeDataObserver());
        }

    }

    /**
     * Replaces the slider items, then chains into the normal listing request. An empty slider list
     * still triggers the listing, while a null result ends the chain with loading left true.
     */
    private Observer<List<ArticleAds>> specialListingType() {
        return articleAdsContainer -> {
            if (null != swipe_main) {
                if (swipe_main.isRefreshing()) {
                    swipe_main.setRefreshing(false);
                }
            }
            if (null != articleAdsContainer) {
                loading = false;
                if (articleAdsContainer.size() > 0) {
                    Log.e(TAG, "main menu : " + mMainMenu.getMc_name());
                    mArticleSpecialContainer.clear();
                    mArticleSpecialContainer.addAll(articleAdsContainer);

                    if (null != mArticleListingAdapter) {
                        mArticleListingAdapter.notifyDataSetChanged();
                    }
                }
                mArticleListingViewModel.getArticleListing(mMainMenu, null, mMainMenu.getApi(), null, mMainMenu.getMc_oricategory()).observe(getViewLifecycleOwner(), listingTypeDataObserver());

            }
        };
    }

    /**
     * Handles a first-page listing: any non-null result stops the refresh spinner and clears
     * loading. A non-empty page hides the shimmer placeholder and is appended to
     * mArticleListingContainer, which onRefresh has already emptied; an empty page only shows a
     * Snackbar.
     */
    private Observer<List<ArticleListing>> listingTypeDataObserver() {
        return articleListingContainer -> {
            if (null != swipe_main) {
                if (swipe_main.isRefreshing()) {
                    swipe_main.setRefreshing(false);
                }
            }
            if (null != articleListingContainer) {
                loading = false;
                if (articleListingContainer.size() > 0) {
                    List<ArticleAds> articleAdsList = new ArrayList<>();
                    for (ArticleListing articleListing : articleListingContainer) {
                        articleAdsList.add(articleListing.getArticleAds());
                    }
                    if (null != shimmer) {
                        shimmer.stopShimmer();
                        shimmer.setVisibility(View.GONE);
                    }

                    mArticleListingContainer.addAll(articleListingContainer);
                    if (null != mArticleListingAdapter) {
                        mArticleListingAdapter.notifyDataSetChanged();
                    }

                } else {
                    Snackbar.make(coordinatorlayout_main, R.string.empty_news, Snackbar.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles a further page. Items are always appended to mArticleListingContainer, but only list
     * mode announces them, because in grid mode the adapter wraps mGridListingContainer instead.
     * An empty page sets loading back to true, so the scroll listener stops requesting more.
     */
    private Observer<List<ArticleListing>> moreListingTypeDataObserver() {
        return articleListingContainer -> {
            if (null != articleListingContainer) {
                loading = false;
                if (articleListingContainer.size() > 0) {
                    // New items are inserted right after lastPosition; for an empty
                    // container lastPosition is -1.
                    int lastPosition = mArticleListingContainer.size() - 1;
                    mArticleListingContainer.addAll(articleListingContainer);
                    if (!SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                        // With 20 rows already loaded and a page of 10, lastPosition is 19, so
                        // rows 20 to 29 are announced as inserted and existing rows keep their
                        // state.
                        mArticleListingAdapter.notifyItemRangeInserted(lastPosition + 1, articleListingContainer.size());
                    }
                } else {
                    loading = true;
                    Snackbar.make(coordinatorlayout_main, R.string.no_more_news, Snackbar.LENGTH_LONG).show();
                }

            }
        };
    }

    /**
     * Appends grid rows unless this is the same list object already taken, then refreshes the
     * whole adapter.
     */
    private Observer<List<ArticleListing>> gridListingTypeDataObserver() {
        return articleListingContainer -> {
            if (null != articleListingContainer && articleListingContainer != mLastGridListing) {
                mLastGridListing = articleListingContainer;
                mGridListingContainer.addAll(articleListingContainer);

                if (null != mArticleListingAdapter) {
                    mArticleListingAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Appends a further grid page and, only in grid mode, announces it after the old last index: 8
     * rows plus 6 new gives an insert of 6 starting at 8. Null or empty pages are ignored.
     */
    private Observer<List<ArticleListing>> moreGridListingTypeDataObserver() {
        return articleListingContainer -> {
            if (null != articleListingContainer && articleListingContainer.size() > 0) {
                int lastPosition = mGridListingContainer.size() - 1;
                mGridListingContainer.addAll(articleListingContainer);
                if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                    mArticleListingAdapter.notifyItemRangeInserted(lastPosition + 1, articleListingContainer.size());
                }
            }
        };
    }

    /**
     * Resets the shared click count first, so the ad cycle restarts even when no ad is ready. A
     * preloaded ad is shown and the article opens after it is dismissed or fails to show, using
     * the same domain rule as direct clicks; without a ready ad the article opens in
     * NewsWebViewActivity whatever its URL.
     */
    private void loadInterstitialAds(final ArticleAds articleAdsContainer) {
        SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", 0);

        InterstitialAd mAdManagerInterstitialAd = AdManagerInterstitial.getInstance().getAd();
        if (mAdManagerInterstitialAd != null) {
            mAdManagerInterstitialAd.show(getActivity());

            mAdManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    if (articleAdsContainer.getWebview_url().contains("chinapress.com.my")) {
                        goToNewsWebViewActivity(articleAdsContainer);
                    } else {
                        FunctionHelper.loadCustomChromeTab(mContext, articleAdsContainer.getWebview_url());
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (articleAdsContainer.getWebview_url().contains("chinapress.com.my")) {
                        goToNewsWebViewActivity(articleAdsContainer);
                    } else {
                        FunctionHelper.loadCustomChromeTab(mContext, articleAdsContainer.getWebview_url());
                    }
                }
            });

        } else {
            goToNewsWebViewActivity(articleAdsContainer);
        }

    }

    /**
     * Passes the article, the category name, the fixed refresh_list source mainFragment and the
     * last bookmark position from onItemSelectedEvent, then plays a slide transition;
     * getActivity() must be non-null when this runs.
     */
    private void goToNewsWebViewActivity(final ArticleAds articleAdsContainer) {
        Intent intent = new Intent(mContext, NewsWebViewActivity.class);
        intent.putExtra("articleAds", articleAdsContainer);
        intent.putExtra("category_name", mMainMenu.getMc_name());
        intent.putExtra("refresh_list", "mainFragment");
        intent.putExtra("position", position);
        mContext.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so events stop only when the fragment itself is
        // destroyed, not its view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The app bar belongs to the activity and outlives this view, so the listener added in
        // onViewCreated must go with the view; otherwise each recreated view would add one more.
        if (null != appbarlayout_main) {
            appbarlayout_main.removeOnOffsetChangedListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab_main) {
            // Jumps to the top without smooth scrolling; only the list layout wires this FAB.
            recycler_view_main.scrollToPosition(0);
        }
    }

    /**
     * Shared by both swipe layouts. A WebView menu reloads its page, while a list menu empties all
     * three article containers and notifies the adapter before fetching, so the adapter never
     * holds positions past the emptied lists. The special slider list is not cleared here; its
     * observer replaces it on the next load.
     */
    @Override
    public void onRefresh() {

        if (mMainMenu.getIs_webview() != null && mMainMenu.getIs_webview().equalsIgnoreCase("TRUE")) {

            downloadURLWebView();
        } else {

            //Container
            if (mArticleListingContainer.size() > 0){
                mArticleListingContainer.clear();
            }
            if (mGridListingContainer.size() > 0) {
                mGridListingContainer.clear();
            }
            if (swipeLeftRightArticleContainer.size() > 0){
                swipeLeftRightArticleContainer.clear();
            }

            if (null != mArticleListingAdapter) {
                mArticleListingAdapter.notifyDataSetChanged();
            }

            //call viewModel
            downloadArticleTask();
        }
    }

    /**
     * Configures and loads the menu's API URL, showing the Lottie loader until onPageFinished,
     * which also ends the swipe refresh. It runs again on every refresh, re-applying settings and
     * clients each time.
     */
    private void downloadURLWebView() {
        isFragmentLoaded = true;

        if (null != lottie_animation_loading_webview) {
            lottie_animation_loading_webview.setVisibility(View.VISIBLE);
        }
        //Third-party cookies
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview_main, true);
        webview_main.setVerticalScrollBarEnabled(false);
        webview_main.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webview_main.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); // Use DOM Storage API
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(true);

        webview_main.setWebChromeClient(new MyWebChromeClient(mContext));
        webview_main.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (null != swipe_main_webview) {
                    swipe_main_webview.setRefreshing(false);
                }

                if (null != lottie_animation_loading_webview) {
                    lottie_animation_loading_webview.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlPath) {

                // Offline navigation is blocked with a toast only while the fragment is attached;
                // when it is detached the URL falls through to the rules below.
                if (!FunctionHelper.hasNetworkConnection(mContext)) {
                    if (isAdded()) {
                        Toast.makeText(mContext, "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    }
                }

                // The menu's own URL, compared ignoring case, loads inside this WebView; links off
                // the site's domain go to loadCustomChromeTab and on-site links open in
                // WebViewActivity, so the embedded page never navigates away from its start URL.
                if (mMainMenu.getApi() != null && urlPath.equalsIgnoreCase(mMainMenu.getApi())) {
                    return false;
                } else if (!urlPath.contains("chinapress.com.my")) {
                    FunctionHelper.loadCustomChromeTab(mContext, urlPath);
                    return true;
                } else {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("web_url", urlPath);
                    intent.putExtra("analytic_name", mMainMenu.getMc_name());
                    startActivity(intent);
                    return true;
                }
            }
        });

        webview_main.loadUrl(mMainMenu.getApi());
        // pull-to-refresh only while the page is scrolled to the top
        if (null != mWebViewScrollListener) {
            webview_main.getViewTreeObserver().removeOnScrollChangedListener(mWebViewScrollListener);
        }
        // Pull-to-refresh is disabled as soon as the page scrolls down, so a downward drag inside
        // a scrolled page scrolls it instead of reloading.
        mWebViewScrollListener = () -> {
            if (webview_main.getScrollY() == 0) {
                swipe_main_webview.setEnabled(true);
            } else {
                swipe_main_webview.setEnabled(false);
            }
        };
        webview_main.getViewTreeObserver().addOnScrollChangedListener(mWebViewScrollListener);

    }

    // Latest Post Date
    private void downloadMoreArticleTask() {
        // Requests the page after mLastPostDate; the scroll listener calls this only while loading
        // is false, and moreListingTypeDataObserver clears the flag when a non-empty page arrives.
        loading = true;

        mArticleListingViewModel.getMoreArticleListing(mMainMenu, null, mMainMenu.getApi(), mLastPostDate, null).observe(getViewLifecycleOwner(), moreListingTypeDataObserver());
    }

    /**
     * Bumps Room click counters for each term in the article's m_name and then for the fragment's
     * category. m_name is expected as bracketed terms: "[a][b]" loses its outer brackets to "a][b"
     * and splits on "][" into a and b, while "[a]" gives just a. A null or too-short m_name
     * throws, the catch skips the term updates, and the category is still counted. Writes run
     * through AsyncTask.execute to stay off the main thread.
     */
    private void splitMcNameTermIdOnArticleClick(final ArticleAds articleAdsContainer, String mcName) {
        try {
            String mc_name = articleAdsContainer.getM_name();
            Log.e(TAG, "Before split: " + mc_name);

            //Removing Square Bracket
            String input = mc_name;
            input = input.substring(1, input.length() - 1); // Remove leading and trailing brackets
            String[] matches = input.split("]\\[");

            // Bump the click count of each term
            for (String match : matches) {
                Log.e(TAG, "After split: " + match);

                AsyncTask.execute(() -> {
                    int updateSuccess = MyRoomDatabase.getDatabase(mContext).mMenuDAO().updateCountClick(match);
                    Log.e(TAG, "Update Category count click success: " + updateSuccess);
                });
            }

        } catch (Exception e) {
            // m_name missing or not in bracket form
        }

        if (mcName != null) {
            Log.e(TAG, "mainCatName: " + mcName);
            AsyncTask.execute(() -> {
                int updateSuccess = MyRoomDatabase.getDatabase(mContext).mMenuDAO().updateCountClick(mcName);
                Log.e(TAG, "UpdateSubCategoryCountClickTask: " + updateSuccess);
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Glide requests paused in onStop resume here, and the WebView, if present, resumes with
        // the fragment.
        mGlideRequestManager.resumeRequests();

        if (null != webview_main) {
            webview_main.onResume();
        }

        Log.e(TAG, "onResume");

        // The first resume performs the initial load for whichever view type was inflated. Later
        // resumes load nothing except the 小工具 tab set, which is rebuilt while PREF_RELOAD_TOOLS is
        // set; loadSubTabFragment clears that flag, so the rebuild happens once per change.
        if (!isFragmentLoaded) {
            Log.e(TAG, "onResumeLoaded");
            if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0")
                    && mMainMenu.getIs_webview() != null && mMainMenu.getIs_webview().equals("FALSE")) {
                downloadArticleTask();
            } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0")
                    && mMainMenu.getIs_webview() != null && mMainMenu.getIs_webview().equals("TRUE")) {
                downloadURLWebView();
            } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getMc_name() != null && mMainMenu.getSub_indicator().equalsIgnoreCase("1")) {
                loadSubTabFragment(mMainMenu.getMc_name());
            }
        } else {
            if (mMainMenu.getSub_indicator() != null && mMainMenu.getMc_name() != null && mMainMenu.getSub_indicator().equalsIgnoreCase("1") &&
                    mMainMenu.getMc_name().equals("小工具") && SharedPreferencesHelper.getBooleanPref("PREF_RELOAD_TOOLS")) {
                // Old tab pages are dropped first, since loadSubTabFragment only adds pages.
                mTabPagerAdapter.clearFragment();
                loadSubTabFragment(mMainMenu.getMc_name());
            }
        }
    }

    /**
     * Builds the sub-tab pager for a category from sub-menus saved in preferences, then styles its
     * tab strips. Sub-menus with sub_indicator 1 get a nested MainNewsFragment with tabs of its
     * own; the rest become SubFragment pages. Tab i always pairs with subMenuContainer entry i,
     * which the icon lookups further down rely on.
     */
    private void loadSubTabFragment(String mainCatName) {
        isFragmentLoaded = true;
        ArrayList<SubMenu> subMenuContainer = new ArrayList<>();
        List<SubMenu> subMenus = SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU");
        if (null != subMenus) {
            // For 小工具, only the tools the user selected are shown, matched by id; with no saved
            // selection, sub-menus whose tool_indicator is 1 form the default set. Building this
            // list also clears PREF_RELOAD_TOOLS.
            if (mainCatName.equals("小工具")) {
                SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_TOOLS", false);
                selectedToolsMenu = SharedPreferencesHelper.getSubMenus("PREF_TOOLS_SELECTED");
                for (int i = 0; i < subMenus.size(); i++) {
                    if (subMenus.get(i).getParent_name().equalsIgnoreCase(mainCatName)) {
                        if (null != selectedToolsMenu && !selectedToolsMenu.isEmpty()) {
                            for (int j = 0; j < selectedToolsMenu.size(); j++) {
                                if (selectedToolsMenu.get(j).getId().equals(subMenus.get(i).getId())) {
                                    subMenuContainer.add(subMenus.get(i));
                                    break;
                                }
                            }
                        } else {
                            if (subMenus.get(i).getTool_indicator().equalsIgnoreCase("1")) {
                                subMenuContainer.add(subMenus.get(i));
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < subMenus.size(); i++) {
                    if (subMenus.get(i).getParent_name().equalsIgnoreCase(mainCatName)) {
                        subMenuContainer.add(subMenus.get(i));
                    }
                }
            }

            // Sorted by SubMenu's own ordering before any page is created, so pages, titles and
            // subMenuContainer share one order.
            Collections.sort(subMenuContainer);
            for (int i = 0; i < subMenuContainer.size(); i++) {
                Fragment newsFragment;
                // A nested MainNewsFragment takes i as its own tab position, while a SubFragment
                // also receives this fragment's tab position and menu.
                if (subMenuContainer.get(i).getSub_indicator() == 1) {
                    MainMenu mainMenu = new MainMenu(subMenuContainer.get(i));
                    newsFragment = MainNewsFragment.newInstance(i, mainMenu);
                    mTabPagerAdapter.addFragment(newsFragment, subMenuContainer.get(i).getSub_category_name());
                } else {
                    newsFragment = SubFragment.newInstance(mainTabPosition, i, mMainMenu, subMenuContainer.get(i));
                    mTabPagerAdapter.addFragment(newsFragment, subMenuContainer.get(i).getSub_category_name());
                }
            }
        } else {
            // When no sub-menus are saved, a fallback list for this category is used. Its entries
            // are also kept in subMenuContainer so the indexed image lookups below match the tabs.
            ArrayList<SubMenu> oldSavedSubCategory = DataListHelper.getOldSavedSubCategory(mainCatName);
            subMenuContainer.addAll(oldSavedSubCategory);
            if (oldSavedSubCategory.size() > 0) {
                for (int i = 0; i < oldSavedSubCategory.size(); i++) {
                    Fragment newsFragment;
                    if (oldSavedSubCategory.get(i).getSub_indicator() == 1) {
                        MainMenu mainMenu = new MainMenu(oldSavedSubCategory.get(i));
                        newsFragment = MainNewsFragment.newInstance(i, mainMenu);
                        mTabPagerAdapter.addFragment(newsFragment, oldSavedSubCategory.get(i).getSub_category_name());
                    } else {
                        newsFragment = SubFragment.newInstance(mainTabPosition, i, mMainMenu, oldSavedSubCategory.get(i));
                        mTabPagerAdapter.addFragment(newsFragment, oldSavedSubCategory.get(i).getSub_category_name());
                    }
                }
            }
        }
        // The strip bound in onViewCreated creates its tabs from the adapter's titles once the
        // adapter is set, and the styling loops below need those tabs to exist.
        viewPagerSub.setAdapter(mTabPagerAdapter);
        viewPagerSub.setPagingEnabled(false);
        mTabPagerAdapter.notifyDataSetChanged();
        // Keep every tab page alive once created
        viewPagerSub.setOffscreenPageLimit(mTabPagerAdapter.getCount());

        //Dark Mode
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Night and day styling differ only in colours and text sizes; both skip 地方, whose tabs
        // get their own layout further down.
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            if (!mMainMenu.getMc_name().equals("地方")) {

                for (int i = 0; i < tabLayoutSub.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayoutSub.getTabAt(i);
                    if (null != tab) {
                        TextView textView = new TextView(mContext);
                        // setCustomView comes first because adding the TextView to the tab gives
                        // it the layout params edited next.
                        tab.setCustomView(textView);

                        textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        textView.setText(tab.getText());
                        // Tab 0 starts styled as selected, matching the pager's initial page.
                        if (i == 0) {
                            textView.setTextSize(16);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_purple));
                            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                        } else {
                            textView.setTextSize(14);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.midGrey));
                            textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                        }
                    }
                }

                // Restyles the tab's TextViews directly: the strip's first child holds one view
                // per tab, indexed by tab position. In night mode the selected tab becomes 16sp
                // bold purple and an unselected one 14sp normal grey.
                tabLayoutSub.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        ViewGroup vg = (ViewGroup) tabLayoutSub.getChildAt(0);
                        ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                        int tabChildesCount = vgTab.getChildCount();
                        for (int j = 0; j < tabChildesCount; j++) {
                            View tabViewChild = vgTab.getChildAt(j);
                            if (tabViewChild instanceof TextView) {
                                ((TextView) tabViewChild).setTextSize(16);
                                ((TextView) tabViewChild).setTextColor(ContextCompat.getColor(mContext, R.color.main_purple));
                                ((TextView) tabViewChild).setTypeface(((TextView) tabViewChild).getTypeface(), Typeface.BOLD);
                            }
                        }

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                        ViewGroup vg = (ViewGroup) tabLayoutSub.getChildAt(0);
                        ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                        int tabChildesCount = vgTab.getChildCount();
                        for (int j = 0; j < tabChildesCount; j++) {
                            View tabViewChild = vgTab.getChildAt(j);
                            if (tabViewChild instanceof TextView) {
                                ((TextView) tabViewChild).setTextSize(14);
                                ((TextView) tabViewChild).setTextColor(ContextCompat.getColor(mContext, R.color.midGrey));
                                ((TextView) tabViewChild).setTypeface(Typeface.create(((TextView) tabViewChild).getTypeface(), Typeface.NORMAL));
                            }
                        }

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        } else {
            if (!mMainMenu.getMc_name().equals("地方")) {

                for (int i = 0; i < tabLayoutSub.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayoutSub.getTabAt(i);
                    if (null != tab) {
                        TextView textView = new TextView(mContext);
                        tab.setCustomView(textView);

                        textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        textView.setText(tab.getText());
                        if (i == 0) {
                            textView.setTextSize(16);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                        } else {
                            textView.setTextSize(14);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.midGrey));
                            textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                        }
                    }
                }
                // In day mode the selected tab is restyled to 14sp bold black and an unselected
                // one to 12sp normal grey.
                tabLayoutSub.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                        ViewGroup vg = (ViewGroup) tabLayoutSub.getChildAt(0);
                        ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                        int tabChildesCount = vgTab.getChildCount();
                        for (int j = 0; j < tabChildesCount; j++) {
                            View tabViewChild = vgTab.getChildAt(j);
                            if (tabViewChild instanceof TextView) {
                                ((TextView) tabViewChild).setTextSize(14);
                                ((TextView) tabViewChild).setTextColor(ContextCompat.getColor(mContext, R.color.black));
                                ((TextView) tabViewChild).setTypeface(((TextView) tabViewChild).getTypeface(), Typeface.BOLD);
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        ViewGroup vg = (ViewGroup) tabLayoutSub.getChildAt(0);
                        ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                        int tabChildesCount = vgTab.getChildCount();
                        for (int j = 0; j < tabChildesCount; j++) {
                            View tabViewChild = vgTab.getChildAt(j);
                            if (tabViewChild instanceof TextView) {
                                ((TextView) tabViewChild).setTextSize(12);
                                ((TextView) tabViewChild).setTextColor(ContextCompat.getColor(mContext, R.color.midGrey));
                                ((TextView) tabViewChild).setTypeface(Typeface.create(((TextView) tabViewChild).getTypeface(), Typeface.NORMAL));
                            }
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        }

        // 热门 shows the main strip with an icon above each title. Icons come from subMenuContainer
        // by index when PREF_MENU_ARRANGE_INDICATOR is set; otherwise they come from the page's
        // SubFragment sub-menu, so nested MainNewsFragment pages get no icon in that case. A
        // missing value raises a NullPointerException that is only logged.
        if (mMainMenu.getMc_name().equals("热门")) {
            tabLayoutSub.setVisibility(View.GONE);
            tabLayoutSubMain.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.chinapress_logo)
                    .error(R.drawable.chinapress_logo);

            for (int i = 0; i < mTabPagerAdapter.getCount(); i++) {
                View customView = View.inflate(mContext, R.layout.custom_subtab_main, null);
                ShapeableImageView imageView = customView.findViewById(R.id.icon_sub_main);
                TextView textView = customView.findViewById(R.id.title_sub_main);
                textView.setText(mTabPagerAdapter.getPageTitle(i));

                try {
                    if (SharedPreferencesHelper.getBooleanPref("PREF_MENU_ARRANGE_INDICATOR")) {
                        Log.e(TAG, "IMAGE 热门: " + subMenuContainer.get(i).getImage());
                        Glide.with(this).load(subMenuContainer.get(i).getImage()).apply(requestOptions).into(imageView);
                    } else {
                        Fragment fragment = mTabPagerAdapter.getItem(i);
                        Log.e(TAG, "Here now : " + fragment.isVisible());
                        if (fragment instanceof SubFragment) {
                            String fragImageUrl = ((SubFragment) fragment).getSubMenu().getImage();
                            if (fragImageUrl != null) {
                                Glide.with(this).load(fragImageUrl).apply(requestOptions).into(imageView);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    Log.e(TAG, e.toString());
                }


                // Titles stay bold either way; only the colour marks the tab at
                // mLastSelectedPager, which is 0 on the first build.
                if (i == mLastSelectedPager) {
                    textView.setTextColor(getResources().getColor(R.color.main_purple));
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.midGrey));
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                }

                // Custom views are attached only to tabs that already exist on the main strip.
                if (tabLayoutSubMain.getTabCount() > i) {
                    TabLayout.Tab tab = tabLayoutSubMain.getTabAt(i);
                    if (null != tab) {
                        tab.setCustomView(customView);
                    }
                }
            }
        }


        // Same construction as 热门, applied to the 抢鲜 category.
        if (mMainMenu.getMc_name().equals("抢鲜")) {
            tabLayoutSub.setVisibility(View.GONE);
            tabLayoutSubMain.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.chinapress_logo)
                    .error(R.drawable.chinapress_logo);

            for (int i = 0; i < mTabPagerAdapter.getCount(); i++) {
                View customView = View.inflate(mContext, R.layout.custom_subtab_main, null);
                ShapeableImageView imageView = customView.findViewById(R.id.icon_sub_main);
                TextView textView = customView.findViewById(R.id.title_sub_main);
                textView.setText(mTabPagerAdapter.getPageTitle(i));

                try {
                    if (SharedPreferencesHelper.getBooleanPref("PREF_MENU_ARRANGE_INDICATOR")) {
                        Log.e(TAG, "IMAGE 抢鲜: " + subMenuContainer.get(i).getImage());
                        Glide.with(this).load(subMenuContainer.get(i).getImage()).apply(requestOptions).into(imageView);
                    } else {
                        Fragment fragment = mTabPagerAdapter.getItem(i);
                        if (fragment instanceof SubFragment) {
                            String fragImageUrl = ((SubFragment) fragment).getSubMenu().getImage();
                            if (fragImageUrl != null) {
                                Glide.with(this).load(fragImageUrl).apply(requestOptions).into(imageView);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    Log.e(TAG, e.toString());
                }


                if (i == mLastSelectedPager) {
                    textView.setTextColor(getResources().getColor(R.color.main_purple));
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.midGrey));
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                }

                if (tabLayoutSubMain.getTabCount() > i) {
                    TabLayout.Tab tab = tabLayoutSubMain.getTabAt(i);
                    if (null != tab) {
                        tab.setCustomView(customView);
                    }

                }

            }

        } //end 抢鲜
        // 地方 uses the local strip that tabLayoutSub was repointed to in onViewCreated, with an
        // icon, title and divider per tab; the selected tab's divider is purple and the others
        // follow the night-mode background colour.
        if (mMainMenu.getMc_name().equals("地方")) {
            tabLayoutSub.setVisibility(View.VISIBLE);
            tabLayoutSubMain.setVisibility(View.GONE);

            RequestOptions requestOptions = new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.chinapress_logo)
                    .error(R.drawable.chinapress_logo);

            for (int i = 0; i < mTabPagerAdapter.getCount(); i++) {
                View customView = View.inflate(mContext, R.layout.custom_sub_tablayout_local, null);
                ImageView imageView = customView.findViewById(R.id.icon);
                TextView textView = customView.findViewById(R.id.title);
                View divider = customView.findViewById(R.id.divider);
                textView.setTextColor(getResources().getColor(R.color.main_purple));
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.setText(mTabPagerAdapter.getPageTitle(i));

                try {
                    if (SharedPreferencesHelper.getBooleanPref("PREF_MENU_ARRANGE_INDICATOR")) {
                        Log.e(TAG, "IMAGE 地方: " + subMenuContainer.get(i).getImage());
                        Glide.with(this).load(subMenuContainer.get(i).getImage()).apply(requestOptions).into(imageView);
                    } else {
                        Fragment fragment = mTabPagerAdapter.getItem(i);
                        if (fragment instanceof SubFragment) {
                            String fragImageUrl = ((SubFragment) fragment).getSubMenu().getImage();
                            if (fragImageUrl != null) {
                                Glide.with(this).load(fragImageUrl).apply(requestOptions).into(imageView);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }


                if (i == mLastSelectedPager) {
                    textView.setTextColor(getResources().getColor(R.color.main_purple));
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    divider.setBackgroundResource(R.color.main_purple);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.place_color_unselected));
                    textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                    if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                        divider.setBackgroundResource(R.color.card_darkmode);
                    } else {
                        divider.setBackgroundResource(R.color.subtab_new_background);
                    }

                }

                if (tabLayoutSub.getTabCount() > i) {
                    TabLayout.Tab tab = tabLayoutSub.getTabAt(i);
                    if (null != tab) {
                        tab.setCustomView(customView);
                    }
                }
            }
        } //end 地方

    } //end loadSubTabFragment

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListGridModeEvent(ListGridModeEvent customEventArgs) {
        // The application object supplies the ad engagement instance every new adapter needs.
        ChinaPressApp chinapressApp = (ChinaPressApp) requireActivity().getApplication();
        IMAdEngage imAdEngage = chinapressApp.getImAdEngage();
        // Rebuilds the adapter around the container for the saved mode, then, if the list view
        // exists, picks the layout manager from the event's flag with the same city_talk rule as
        // onViewCreated. Switching modes keeps the data, since both containers are filled by their
        // own observers.
        if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
            mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel,
                    getChildFragmentManager(), mGlideRequestManager, mGridListingContainer, mArticleSpecialContainer,
                    DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider(), mMainMenu, null, "mainFragment");
        } else {
            mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel,
                    getChildFragmentManager(), mGlideRequestManager, mArticleListingContainer, mArticleSpecialContainer,
                    DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider(), mMainMenu, null, "mainFragment");
        }

        if (null != recycler_view_main) {

            if (customEventArgs.isGridMode() && mMainMenu.getTag() != null && mMainMenu.getTag().equalsIgnoreCase("city_talk")) {
                recycler_view_main.setLayoutManager(mStaggeredGridLayoutManager);
            } else {
                recycler_view_main.setLayoutManager(mLinearLayoutManager);
            }

            recycler_view_main.setAdapter(mArticleListingAdapter);
            if (null != mArticleListingAdapter) {
                mArticleListingAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends an analytics hit with the page title whenever the pager is exactly at rest on a page,
     * with both offset and pixel offset at 0.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset == 0 && positionOffsetPixels == 0) {
            CharSequence pageTitle = mTabPagerAdapter.getPageTitle(position);

            if (getActivity() != null && pageTitle != null) {
                FunctionHelper.sendAnalytics(mContext, pageTitle.toString());
            }
        }
    }

    /**
     * Moves the selected styling from mLastSelectedPager to the new page on the strip in use:
     * purple bold for the new title and grey for the old one. For 地方 the dividers change too and
     * the new tab's icon has its tint cleared; other categories keep the TabLayout's default
     * handling.
     */
    @Override
    public void onPageSelected(int position) {

        if (mMainMenu.getMc_name().equals("抢鲜") || mMainMenu.getMc_name().equals("热门")) {
            tabLayoutSub.setVisibility(View.GONE);
            tabLayoutSubMain.setVisibility(View.VISIBLE);
            TabLayout.Tab tab = tabLayoutSubMain.getTabAt(position);
            if (null != tab && null != tab.getCustomView()) {
                ShapeableImageView imageView = tab.getCustomView().findViewById(R.id.icon_sub_main);
                TextView textView = tab.getCustomView().findViewById(R.id.title_sub_main);

                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.setTextColor(getResources().getColor(R.color.main_purple));
            }

            TabLayout.Tab tabBefore = tabLayoutSubMain.getTabAt(mLastSelectedPager);
            if (null != tabBefore && null != tabBefore.getCustomView()) {
                ShapeableImageView imageView = tabBefore.getCustomView().findViewById(R.id.icon_sub_main);
                TextView textView = tabBefore.getCustomView().findViewById(R.id.title_sub_main);
                textView.setTextColor(getResources().getColor(R.color.midGrey));
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            }

        }

        if (mMainMenu.getMc_name().equals("地方")) {
            tabLayoutSub.setVisibility(View.VISIBLE);
            tabLayoutSubMain.setVisibility(View.GONE);

            TabLayout.Tab tab = tabLayoutSub.getTabAt(position);
            if (null != tab && null != tab.getCustomView()) {
                ImageView imageView = tab.getCustomView().findViewById(R.id.icon);
                View divider = tab.getCustomView().findViewById(R.id.divider);
                TextView textView = tab.getCustomView().findViewById(R.id.title);

                textView.setTextColor(getResources().getColor(R.color.main_purple));
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                divider.setBackgroundResource(R.color.main_purple);
                ImageViewCompat.setImageTintList(imageView, null);
            }

            TabLayout.Tab tabBefore = tabLayoutSub.getTabAt(mLastSelectedPager);
            if (null != tabBefore && null != tabBefore.getCustomView()) {
                ImageView imageView = tabBefore.getCustomView().findViewById(R.id.icon);
                View divider = tabBefore.getCustomView().findViewById(R.id.divider);
                TextView textView = tabBefore.getCustomView().findViewById(R.id.title);
                textView.setTextColor(getResources().getColor(R.color.place_color_unselected));
                textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                    divider.setBackgroundResource(R.color.card_darkmode);
                } else {
                    divider.setBackgroundResource(R.color.subtab_new_background);
                }
            }

        }

        // Recorded last so the next selection can restyle this tab back to unselected.
        mLastSelectedPager = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStop() {
        // Stops any page load and pauses Glide while the fragment is hidden; Glide resumes in
        // onResume.
        if (null != webview_main) {
            webview_main.stopLoading();
        }
        mGlideRequestManager.pauseRequests();
        super.onStop();
    }

    /**
     * Selects the first tab whose title equals the event's child name, ignoring case, with a
     * smooth scroll; a name with no match does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubCategoryNavigationMessageEvent(final SubCategoryNavigationEvent subCategoryNavigationEvent) {
        for (int j = 0; j < mTabPagerAdapter.getCount(); j++) {
            CharSequence pageTitle = mTabPagerAdapter.getPageTitle(j);
            if (viewPagerSub != null && pageTitle != null && subCategoryNavigationEvent.getChildName().equalsIgnoreCase(pageTitle.toString())) {
                viewPagerSub.setCurrentItem(j, true);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshListingEvent(RefreshListingEvent refreshListingEvent) {
        // Only events from favouriteActivity count, and the host's onMethodCalled reload runs only
        // when PREF_REFRESH_GRID is false.
        if (refreshListingEvent != null && refreshListingEvent.isMainFragment().equals("favouriteActivity")) {
            // Reload main articles list
            boolean isGridMode = SharedPreferencesHelper.getBooleanPref("PREF_REFRESH_GRID");
            if (!isGridMode) {
                methodCallListener.onMethodCalled();
            }
        }
    }

}
