/*
 * Shows one sub-category tab either as a web page or as a paged article list, chosen by the sub
 * menu's is_webview value in onCreateView, onViewCreated, onRefresh and onResume. For lists,
 * onResume starts the first download of 20 items. The scroll listener asks for more near the end,
 * and LiveData observers append results to the list or grid container that the shared adapter
 * reads. Article taps arrive through a view model; they bump a persisted click counter that gates
 * interstitial ads, open the article screen and increment category click counts in Room. Web tabs
 * load the menu URL with a JavaScript bridge whose share title and url are forwarded to the
 * activity view model, while an EventBus event swaps the adapter and layout manager between list
 * and grid.
 */
package com.cyrivan.chinapress.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.MainActivity;
import com.cyrivan.chinapress.MyApplication;
import com.cyrivan.chinapress.MyLotteryJavaScriptInterface;
import com.cyrivan.chinapress.NewsWebViewActivity;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.WebViewActivity;
import com.cyrivan.chinapress.adapters.ArticleListingAdapter;
import com.cyrivan.chinapress.adapters.FlashNewsAdapter;
import com.cyrivan.chinapress.eventbus.ListGridModeEvent;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.models.FlashNews;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.utils.AdManagerHuaweiInterstitial;
import com.cyrivan.chinapress.utils.AdManagerInterstitial;
import com.cyrivan.chinapress.utils.DataListHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.HmsGmsUtil;
import com.cyrivan.chinapress.utils.MyWebChromeClient;
import com.cyrivan.chinapress.utils.MyWebClient;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.ArticleListingViewModel;
import com.cyrivan.chinapress.viewmodels.FlashNewsViewModel;
import com.cyrivan.chinapress.viewmodels.LotteryJavaScriptInterfaceViewModel;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements refresh, click and app bar offset callbacks itself, and registers itself with the
 * swipe layout, the floating button and the activity's app bar layout.
 */
public class SubFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = SubFragment.class.getSimpleName();

    /**
     * Host context saved in onAttach; used for intents, toasts, the Room database and ad creation.
     */
    private Context mContext;
    private RequestManager mGlideRequestManager;
    private ArticleListingViewModel mArticleListingViewModel;
    private MainActivityViewModel mainActivityViewModel;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private FlashNewsViewModel mFlashNewsViewModel;


    /**
     * The adapter is built over one of these: list mode reads mArticleListingContainer, grid mode
     * reads mGridListingContainer. After onCreate they are only cleared and appended to, never
     * reassigned.
     */
    private List<ArticleListing> mArticleListingContainer;
    private List<ArticleListing> mGridListingContainer;
    private ArticleListingAdapter mArticleListingAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    /**
     * Guards load-more: set while a request is outstanding and left set after an empty more-page,
     * so the scroll listener stops asking until a new first-page download is answered.
     */
    private boolean loading = false;
    /**
     * Set once the first load starts so onResume does not load again on every resume; the 马股市 web
     * tab keeps it false and reloads each time it resumes.
     */
    private boolean isFragmentLoaded = false;
    private int mainTabPosition = 0;
    private int subTabPosition = 0;
    private MainMenu mMainMenu;
    private SubMenu mSubMenu;

    private SwipeRefreshLayout swipe_sub = null;
    private RecyclerView recycler_sub = null;
    private FloatingActionButton fab_sub = null;
    private LottieAnimationView lottie_animation_loading = null;

    private WebView webview_sub = null;
    /**
     * Added to the web view's tree observer in downloadURLWebView; toggling the swipe layout keeps
     * a downward drag inside a scrolled page from starting a refresh.
     */
    private final ViewTreeObserver.OnScrollChangedListener webScrollChangedListener = () -> {
        // pull-to-refresh only when the page is scrolled to the top
        if (webview_sub.getScrollY() == 0) {
            swipe_sub.setEnabled(true);
        } else {
            swipe_sub.setEnabled(false);
        }
    };

    private ViewPager viewpager_flashnews_slider = null;
    private LinearLayout linearLayout_kuaixun = null;
    private int kuaiXunPageSliderPosition = 0;
    /**
     * Auto-advance task for the flash news pager; kept so it can be removed before the slider is
     * rebuilt and in onDestroyView.
     */
    private Runnable kuaiXunRunnable = null;
    /**
     * Handler with no looper argument binds to the looper of the thread that constructs the
     * fragment, so the posted runnable runs on that same thread when it touches the pager.
     */
    private Handler kuaiXunHandler = new Handler();
    private LotteryJavaScriptInterfaceViewModel lotteryJavaScriptInterfaceViewModel;
    /**
     * Last share title and url received from the page's JavaScript bridge; re-sent to the activity
     * view model on view creation and on every resume, possibly as null.
     */
    private String share_title = null;
    private String share_url = null;

    /**
     * Holds the first visible position of the linear list as read in onScrolled; the load-more
     * threshold adds a look-ahead to it.
     */
    private int mLastVisibleLinearItemsPosition;
    /**
     * One first-visible position per span of the two-span grid; the array is passed back into
     * findFirstVisibleItemPositions for reuse and only index 0 is read.
     */
    private int[] mLastVisibleStaggeredGridItemsPosition;
    /**
     * Filter inputs for non-paged load-more, both delivered by view model LiveData: this text goes
     * inside the NOT IN (...) clause, and mLastPostDate is the post_date cut-off.
     */
    private StringBuilder mStringBuilder;
    /**
     * Every article ad received for this tab since the last refresh; the whole list is re-saved to
     * shared preferences under the sub category name on each new batch.
     */
    private ArrayList<ArticleAds> swipeLeftRightArticleContainer;
    private String mLastPostDate = null;
    /**
     * Offset for the paged 热门 feed: reset to 0 on refresh and advanced by the page size of 20
     * before each load-more, so the first load-more uses 20 and the second 40.
     */
    private int mPostOffset = 0;
    private int totalItemCount = 0;
    private AppBarLayout appbarlayout_main;
    private CoordinatorLayout coordinatorlayout_main;

    /**
     * Mobile services availability read in onAttach; the ad conditions below reduce to isHMS, so
     * the Huawei ad path is used whenever HMS is present and the Google path otherwise.
     */
    private boolean isHMS = false;
    private boolean isGCM = false;

    /**
     * Stores positions and menus in the arguments bundle, which the framework keeps across
     * fragment recreation; onCreate reads them back under the same keys.
     */
    public static SubFragment newInstance(int mainTabPosition, int subTabPosition, MainMenu mMainMenu, SubMenu mSubMenu) {
        SubFragment subFragment = new SubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MAIN_TAB_POSITION_KEY", mainTabPosition);
        bundle.putInt("SUB_TAB_POSITION_KEY", subTabPosition);
        bundle.putParcelable("MAIN_MENU_KEY", mMainMenu);
        bundle.putParcelable("SUB_MENU_KEY", mSubMenu);
        subFragment.setArguments(bundle);
        return subFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Web view tab: fragment_sub_webview holds only the web view, loader and swipe layout, so
        // the list, slider and button fields stay null.
        if (mSubMenu != null && mSubMenu.getIs_webview() != null && mSubMenu.getIs_webview().equalsIgnoreCase("TRUE")) {

            webview_sub = view.findViewById(R.id.webview_sub);
            lottie_animation_loading = view.findViewById(R.id.lottie_animation_loading);
            swipe_sub = view.findViewById(R.id.swipe_sub);
            if (swipe_sub != null) {
                swipe_sub.setOnRefreshListener(this);
                swipe_sub.setColorSchemeColors(getResources().getIntArray(R.array.array_dot_active));
            }

        } else {

            /* 快讯 slider */
            viewpager_flashnews_slider = view.findViewById(R.id.viewpager_flashnews_slider);
            linearLayout_kuaixun = view.findViewById(R.id.linearLayout_kuaixun);
            linearLayout_kuaixun.setVisibility(View.GONE); // hide kuaixun banner until data updated

            lottie_animation_loading = view.findViewById(R.id.lottie_animation_loading);

            /* recycler view */
            fab_sub = view.findViewById(R.id.fab_sub);
            // The button is hidden and wired only when the activity app bar was found in onAttach.
            if (fab_sub != null && appbarlayout_main != null) {
                fab_sub.hide();
                appbarlayout_main.addOnOffsetChangedListener(this);
                fab_sub.setOnClickListener(this);
            }
            swipe_sub = view.findViewById(R.id.swipe_sub);
            if (swipe_sub != null) {
                swipe_sub.setOnRefreshListener(this);
                swipe_sub.setColorSchemeColors(getResources().getIntArray(R.array.array_dot_active));
            }

            recycler_sub = view.findViewById(R.id.recycler_sub);
            // The application must be MyApplication; this engage object is passed into every
            // adapter built here and in onListGridModeEvent.
            IMAdEngage imAdEngage = ((MyApplication) requireActivity().getApplication()).getImAdEngage();

            // The adapter gets the container matching the saved grid preference; a later switch
            // arrives through onListGridModeEvent.
            if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel, getChildFragmentManager(), mGlideRequestManager, mGridListingContainer, DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider());
            } else {
                mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel, getChildFragmentManager(), mGlideRequestManager, mArticleListingContainer, DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider());
            }
            // The staggered two-column grid is used only for the city_talk tag; other tabs keep
            // the linear manager even in grid mode, which is why onScrolled checks the manager
            // type.
            if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY") && mSubMenu != null && mSubMenu.getTag() != null && mSubMenu.getTag().equalsIgnoreCase("city_talk")) {
                recycler_sub.setLayoutManager(mStaggeredGridLayoutManager);
            } else {
                recycler_sub.setLayoutManager(mLinearLayoutManager);
            }
            recycler_sub.setAdapter(mArticleListingAdapter);
            recycler_sub.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                    // Runs on every scroll: recomputes the item count and the first visible
                    // position, shows the scroll-to-top button once past item 15 and asks for more
                    // items near the end.
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        totalItemCount = layoutManager.getItemCount();
                        if (layoutManager instanceof LinearLayoutManager) {
                            mLastVisibleLinearItemsPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                        } else {
                            mLastVisibleStaggeredGridItemsPosition = mStaggeredGridLayoutManager.findFirstVisibleItemPositions(mLastVisibleStaggeredGridItemsPosition);
                        }

                        // The threshold is the first visible position plus a look-ahead of 10 in
                        // the staggered grid, 8 for a linear list in grid mode and 6 in list mode.
                        // A page loads once it reaches the item count; for example, in list mode
                        // 20 items with item 14 first visible gives 20 >= 20.
                        int threshold = 0;
                        if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                            if (mLastVisibleStaggeredGridItemsPosition != null && layoutManager instanceof StaggeredGridLayoutManager) {
                                threshold = mLastVisibleStaggeredGridItemsPosition[0] + 10; // for grid mode
                                if (mLastVisibleStaggeredGridItemsPosition[0] > 15) {
                                    fab_sub.show();
                                } else {
                                    fab_sub.hide();
                                }
                            } else {
                                threshold = mLastVisibleLinearItemsPosition + 8; // for linear mode
                                if (mLastVisibleLinearItemsPosition > 15) {
                                    fab_sub.show();
                                } else {
                                    fab_sub.hide();
                                }
                            }
                            // Without this check each further scroll event would fire another
                            // request while one is still outstanding.
                            if (!loading) {
                                if ((threshold >= totalItemCount) && (totalItemCount >= 10)) {
                                    downloadMoreArticleTask(); // load more once there are at least 10 items
                                }
                            }
                        } else {
                            threshold = mLastVisibleLinearItemsPosition + 6; // for linear mode
                            if (!loading) {
                                if ((threshold >= totalItemCount) && (totalItemCount >= 20)) {
                                    downloadMoreArticleTask(); // load more once there are at least 20 items
                                }
                            }
                            if (mLastVisibleLinearItemsPosition > 15) {
                                fab_sub.show();
                            } else {
                                fab_sub.hide();
                            }
                        }
                    }
                }
            });
        }

        // Publishes the stored share values to the activity view model when the view is recreated.
        if (mainActivityViewModel != null) {
            mainActivityViewModel.setLotteryShareTitleLiveData(share_title);
            mainActivityViewModel.setLotteryShareUrlLiveData(share_url);
        }

        // Grid data comes through its own LiveData and fills mGridListingContainer alongside the
        // list pages.
        mArticleListingViewModel.getGridListingTypeLiveData().observe(getViewLifecycleOwner(), gridListingTypeDataObserver());
        mArticleListingViewModel.getMoreGridListingTypeLiveData().observe(getViewLifecycleOwner(), moreGridListingTypeDataObserver());

        // Bridge values are kept locally and forwarded to the activity; null values are ignored,
        // so the last non-null value stays.
        lotteryJavaScriptInterfaceViewModel.getLotteryShareTitleLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String title) {
                if (title != null) {
                    share_title = title;
                    mainActivityViewModel.setLotteryShareTitleLiveData(title);
                }
            }
        });

        lotteryJavaScriptInterfaceViewModel.getLotteryShareUrlLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String url) {
                if (url != null) {
                    share_url = url;
                    mainActivityViewModel.setLotteryShareUrlLiveData(url);
                }
            }
        });

        // Cut-off date used to build the load-more filter in downloadMoreArticleTask.
        mArticleListingViewModel.getLastPostDate().observe(getViewLifecycleOwner(), lastPostDate -> {
            Log.e(TAG, "last post date :: " + lastPostDate);
            mLastPostDate = lastPostDate;
        });

        mArticleListingViewModel.getStringBuilder().observe(getViewLifecycleOwner(), new Observer<StringBuilder>() {
            @Override
            public void onChanged(StringBuilder stringBuilder) {
                Log.e(TAG, "string builder :: " + stringBuilder.toString());
                mStringBuilder = stringBuilder;
            }
        });

        // The accumulated ads are persisted as a whole each time, so the saved list grows with
        // load-more and shrinks to the new first page after a refresh empties the container.
        mArticleListingViewModel.getArticleNewsContainerLiveData().observe(getViewLifecycleOwner(), articleNewsList -> {
            if (articleNewsList != null) {
                // Store articles in share pref
                swipeLeftRightArticleContainer.addAll(articleNewsList);
                SharedPreferencesHelper.setArticlesContainer(mSubMenu.getSub_category_name(), swipeLeftRightArticleContainer);
            }
        });

        // Each article tap arrives here once as a single event from the adapter's view model.
        mMobileArticleClickedViewModel.getArticleAdsSingleLiveEvent().observe(getViewLifecycleOwner(), new Observer<ArticleAds>() {
            @Override
            public void onChanged(ArticleAds articleAds) {
                Log.e(TAG, "article clicked :: " + mSubMenu.getParent_name() + "  " + mSubMenu.getSub_category_name() + "  " + articleAds.getPost_title());
                // Persisted click counter: click 8 preloads an interstitial and opens the article,
                // and click 10 or more goes through loadInterstitialAds, which resets the counter
                // to 0. Other clicks just open the article; for example, clicks 8, 9 and 10 give
                // preload, open, ad, and the next click counts as 1.
                int count = SharedPreferencesHelper.getInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY");
                count = count + 1;
                SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", count);
                if (count == 8) {
                    // True exactly when isHMS is true, whatever isGCM is.
                    if ((isHMS && !isGCM) || (isGCM && isHMS)) {
                        AdManagerHuaweiInterstitial.getInstance().createAd(mContext);
                    } else {
                        AdManagerInterstitial.getInstance().createAd(mContext);
                    }
                    goToNewsWebViewActivity(articleAds);
                } else if (count >= 10) {
                    loadInterstitialAds(articleAds);
                } else {
                    goToNewsWebViewActivity(articleAds);
                }
                // Runs whichever navigation path was taken, so click statistics update for every
                // tap.
                splitMcNameTermIdOnArticleClick(articleAds, mSubMenu.getParent_name(), mSubMenu.getSub_category_name());
            }
        });
    }

    /**
     * Increments Room click counts for every category in the article's m_name and for the tab's
     * parent and sub category names, each through its own AsyncTask.execute background run.
     */
    private void splitMcNameTermIdOnArticleClick(ArticleAds articleAds, String mainCatName, String subCatName) {
        try {
            String cats = articleAds.getM_name();
            Log.e(TAG, "Before split: " + cats);
            // m_name is bracketed, e.g. [a][b]: dropping the outer characters gives a][b, which
            // the split on ][ turns into a and b; [a] gives just a.
            String catsWithoutBracket = cats.substring(1, cats.length() - 1);
            String[] catArray = catsWithoutBracket.split("]\\[");
            for (String menuNameString : catArray) {
                Log.e(TAG, "After split: " + menuNameString);
                AsyncTask.execute(() -> {
                    int updateRowId = MyRoomDatabase.getDatabase(mContext).mMenuDAO().updateCountClick(menuNameString);
                    Log.e(TAG, "Update Category count click success: " + updateRowId);
                });
            }
        } catch (Exception ignored) {
        }
        if (mainCatName != null) {
            Log.e(TAG, "mainCatName: " + mainCatName);
            AsyncTask.execute(() -> {
                int updateRowId = MyRoomDatabase.getDatabase(mContext).mMenuDAO().updateCountClick(mainCatName);
                Log.e(TAG, "UpdateSubCategoryCountClickTask: " + updateRowId);
            });
        }
        if (subCatName != null) {
            Log.e(TAG, "subCatName: " + subCatName);
            AsyncTask.execute(() -> {
                int updateRowId = MyRoomDatabase.getDatabase(mContext).mMenuDAO().updateCountClick(subCatName);
                Log.e(TAG, "UpdateSubCategoryCountClickTask: " + updateRowId);
            });
        }
    }

    /**
     * Runs before onCreate; the cast requires the host to be MainActivity, otherwise a
     * ClassCastException is thrown. The activity-scoped view model and the app bar and coordinator
     * views are looked up here for onViewCreated and the observers.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.isHMS = HmsGmsUtil.isHmsAvailable(context);
        this.isGCM = HmsGmsUtil.isGmsAvailable(context);
        AppCompatActivity mainActivity = (MainActivity) context;
        mainActivityViewModel = new ViewModelProvider(mainActivity).get(MainActivityViewModel.class);
        appbarlayout_main = mainActivity.findViewById(R.id.appbarlayout_main);
        coordinatorlayout_main = mainActivity.findViewById(R.id.coordinatorlayout_main);
    }

    /**
     * Only the scroll-to-top button is handled; it jumps the list to position 0 without animation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fab_sub) {
            recycler_sub.scrollToPosition(0);
        }
    }

    /**
     * Registers with EventBus for list/grid switches until onDestroy and restores the arguments.
     * It also creates the fragment-scoped view models, containers and layout managers that
     * onViewCreated hands to the adapter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mainTabPosition = getArguments().getInt("MAIN_TAB_POSITION_KEY");
            subTabPosition = getArguments().getInt("SUB_TAB_POSITION_KEY");
            mMainMenu = getArguments().getParcelable("MAIN_MENU_KEY");
            mSubMenu = getArguments().getParcelable("SUB_MENU_KEY");
        }

        lotteryJavaScriptInterfaceViewModel = new ViewModelProvider(this).get(LotteryJavaScriptInterfaceViewModel.class);
        mGlideRequestManager = Glide.with(this);
        mArticleListingViewModel = new ViewModelProvider(this).get(ArticleListingViewModel.class);
        mMobileArticleClickedViewModel = new ViewModelProvider(this).get(MobileArticleClickedViewModel.class);
        mFlashNewsViewModel = new ViewModelProvider(this).get(FlashNewsViewModel.class);

        swipeLeftRightArticleContainer = new ArrayList<>();
        mArticleListingContainer = new ArrayList<>();
        mGridListingContainer = new ArrayList<>();

        // Uses mContext, which onAttach set before onCreate runs.
        mLinearLayoutManager = new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false);
        // Two vertical spans; onScrolled reads only the first span's position.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    /**
     * The layout follows is_webview, matching the branch in onViewCreated; any value other than
     * TRUE, ignoring case, gets the list layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mSubMenu != null && mSubMenu.getIs_webview() != null && mSubMenu.getIs_webview().equalsIgnoreCase("TRUE")) {
            return inflater.inflate(R.layout.fragment_sub_webview, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_sub, container, false);
        }
    }

    /**
     * Pairs with the EventBus registration in onCreate.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Removes the app bar listener and stops the flash news auto-advance so neither outlives the
     * view.
     */
    @Override
    public void onDestroyView() {
        if (appbarlayout_main != null) {
            appbarlayout_main.removeOnOffsetChangedListener(this);
        }
        if (kuaiXunRunnable != null) {
            kuaiXunHandler.removeCallbacks(kuaiXunRunnable);
        }
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread. Rebuilds the adapter over the container for the new mode and
     * swaps the layout manager using the same city_talk rule as onViewCreated; requireActivity
     * throws if the fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListGridModeEvent(ListGridModeEvent listGridModeEvent) {
        IMAdEngage imAdEngage = ((MyApplication) requireActivity().getApplication()).getImAdEngage();
        // adapter refresh
        if (listGridModeEvent.isGridMode()) {
            mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel, getChildFragmentManager(), mGlideRequestManager, mGridListingContainer, DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider());
        } else {
            mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel, getChildFragmentManager(), mGlideRequestManager, mArticleListingContainer, DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider());
        }
        // apply layout manager and adapter
        if (recycler_sub != null) {
            if (listGridModeEvent.isGridMode() && mSubMenu != null && mSubMenu.getTag() != null && mSubMenu.getTag().equalsIgnoreCase("city_talk")) {
                recycler_sub.setLayoutManager(mStaggeredGridLayoutManager);
            } else {
                recycler_sub.setLayoutManager(mLinearLayoutManager);
            }
            recycler_sub.setAdapter(mArticleListingAdapter);
            mArticleListingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh: web tabs reload the page; list tabs reset both sliders, empty every
     * container, redraw the empty list and fetch the first page again.
     */
    @Override
    public void onRefresh() {
        mPostOffset = 0; // reset post offset
        // for url webview
        if (mSubMenu != null && mSubMenu.getIs_webview() != null && mSubMenu.getIs_webview().equalsIgnoreCase("true")) {
            webview_sub.reload();
        } else {
            // for article listing
            mArticleListingAdapter.resetSubSiteHorizontalScrollContainer();
            mArticleListingAdapter.resetFeatureVideoSlider();
            if (mArticleListingContainer.size() > 0) {
                mArticleListingContainer.clear();
            }
            if (mGridListingContainer.size() > 0) {
                mGridListingContainer.clear();
            }
            if (swipeLeftRightArticleContainer.size() > 0) {
                swipeLeftRightArticleContainer.clear();
            }
            // Notifies before the download so the view stops showing rows for the emptied
            // containers.
            mArticleListingAdapter.notifyDataSetChanged();
            downloadArticleTask();
        }
    }

    /**
     * Opens the article screen with the tapped article and this tab's sub category name; mSubMenu
     * must be non-null here.
     */
    private void goToNewsWebViewActivity(ArticleAds articleAds) {
        Intent intent = new Intent(mContext, NewsWebViewActivity.class);
        intent.putExtra("articleAds", articleAds); // Pass single article to News WebView activity
        intent.putExtra("category_name", mSubMenu.getSub_category_name());
        mContext.startActivity(intent);
    }

    /**
     * Resumes Glide and the web view and republishes the share values. On the first resume it
     * starts the load for the tab type, and isFragmentLoaded prevents repeats.
     */
    @Override
    public void onResume() {
        super.onResume();
        mGlideRequestManager.resumeRequests();
        if (webview_sub != null) {
            webview_sub.onResume();
            webview_sub.resumeTimers();
        }

        if (mainActivityViewModel != null) {
            mainActivityViewModel.setLotteryShareTitleLiveData(share_title);
            mainActivityViewModel.setLotteryShareUrlLiveData(share_url);
        }

        // for article network
        if (!isFragmentLoaded && mSubMenu != null && mSubMenu.getIs_webview() != null && mSubMenu.getIs_webview().equalsIgnoreCase("false")) {
            downloadArticleTask();
        }
        // for url network
        if (!isFragmentLoaded && mSubMenu != null && mSubMenu.getIs_webview() != null && mSubMenu.getIs_webview().equalsIgnoreCase("true")) {
            downloadURLWebView();
        }
    }

    /**
     * Stops a pending page load and pauses Glide image requests while hidden; onResume reverses
     * both.
     */
    @Override
    public void onStop() {
        if (webview_sub != null) {
            webview_sub.stopLoading();
        }
        mGlideRequestManager.pauseRequests();
        super.onStop();
    }

    /**
     * Configures the web view, installs the bridge and clients, loads the sub menu URL and
     * attaches the scroll listener.
     */
    private void downloadURLWebView() {
        if (mSubMenu != null && mSubMenu.getSub_category_name() != null && mSubMenu.getSub_category_name().equalsIgnoreCase("马股市")) {
            isFragmentLoaded = false;
        } else {
            isFragmentLoaded = true;
        }

        if (lottie_animation_loading != null) {
            lottie_animation_loading.setVisibility(View.VISIBLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie control exists only from API 21.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview_sub, true);
        }
        webview_sub.setVerticalScrollBarEnabled(false);
        webview_sub.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webview_sub.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(true);
        // Pages can call AppInterface to push share title and url into the view model observed in
        // onViewCreated.
        webview_sub.addJavascriptInterface(new MyLotteryJavaScriptInterface(mContext, lotteryJavaScriptInterfaceViewModel), "AppInterface");
        webview_sub.setWebChromeClient(new MyWebChromeClient(mContext));
        webview_sub.setWebViewClient(new MyWebClient(mContext) {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Hides the loader as soon as the content has any height, which can be before the
                // page finishes.
                int WEBVIEW_CONTENT_VIEW_HEIGHT = 0;
                if (view.getContentHeight() > WEBVIEW_CONTENT_VIEW_HEIGHT) {
                    if (lottie_animation_loading != null) {
                        lottie_animation_loading.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (swipe_sub != null) {
                    swipe_sub.setRefreshing(false);
                }
                if (lottie_animation_loading != null) {
                    lottie_animation_loading.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            // Returning false keeps the URL in this web view; returning true cancels it here after
            // handing it elsewhere or refusing it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    // Blocks navigation with a toast when offline, but only while the fragment is
                    // added.
                    if (!FunctionHelper.hasNetworkConnection(mContext) && isAdded()) {
                        Toast.makeText(mContext, "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    }

                    // The tab's own URL and stock pages with a query or a page marker stay in this
                    // web view.
                    if (url.equalsIgnoreCase(mSubMenu.getUrl_or_api())) {
                        return false; //load on same web webview_sub
                    } else if (url.contains("stock") && url.contains("?")) {
                        return false; //load on same web webview_sub
                    } else if (url.contains("stock") && url.contains("page")) {
                        return false; //load on same web webview_sub
                    } else if (url.contains("newsportal.example")) {
                        //load on in-app web webview_sub
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("web_url", url);
                        intent.putExtra("analytic_name", mSubMenu.getSub_category_name());
                        // Passes the latest bridge share values, which may be null.
                        intent.putExtra("share_url", lotteryJavaScriptInterfaceViewModel.getLotteryShareUrlLiveData().getValue());
                        intent.putExtra("share_title", lotteryJavaScriptInterfaceViewModel.getLotteryShareTitleLiveData().getValue());
                        startActivity(intent);
                        return true;
                    } else {
                        //load on custom chrome tabs
                        FunctionHelper.loadCustomChromeTab(mContext, url);
                        return true;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return true;
                }
            }
        });
        webview_sub.loadUrl(mSubMenu.getUrl_or_api());
        // Removing first keeps a single registration when this method runs again on a later
        // resume.
        webview_sub.getViewTreeObserver().removeOnScrollChangedListener(webScrollChangedListener);
        webview_sub.getViewTreeObserver().addOnScrollChangedListener(webScrollChangedListener);
    }

    /**
     * Appends each grid batch and redraws the whole adapter.
     */
    private Observer<List<ArticleListing>> gridListingTypeDataObserver() {
        return articleListingList -> {
            if (articleListingList != null) {
                mGridListingContainer.addAll(articleListingList);
                mArticleListingAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * First-page handler: stops the refresh spinner, clears loading on any non-null result and
     * appends the page to the list container.
     */
    private Observer<List<ArticleListing>> listingTypeDataObserver() {
        return articleListingList -> {
            if (swipe_sub != null && swipe_sub.isRefreshing()) {
                swipe_sub.setRefreshing(false);
            }
            if (articleListingList != null) {
                loading = false;
                if (articleListingList.size() > 0) {
                    List<ArticleAds> articleAdsList = new ArrayList<>();
                    // Counts listings that carry an ad object with a non-null ID, for the snackbar
                    // and the flash news slider.
                    int counter = 0;
                    for (ArticleListing articleListing : articleListingList) {
                        if (articleListing.getArticleAds() != null && articleListing.getArticleAds().getID() != null) {
                            articleAdsList.add(articleListing.getArticleAds());
                            counter = counter + 1;
                        }
                    }
                    // A first page shorter than the page size of 20 reports the counter; for
                    // example, 15 listings of which 13 have IDs reports 13.
                    if (articleListingList.size() < 20) {
                        String toastMessage = counter + " 则新闻";
                        Snackbar.make(this.coordinatorlayout_main, toastMessage, Snackbar.LENGTH_SHORT).show();
                    }

                    // The flash news slider is built only for the 抢鲜 parent with the 主页 sub
                    // category, using this page's ads.
                    if (mSubMenu != null && mSubMenu.getParent_name() != null && mSubMenu.getParent_name().equalsIgnoreCase("抢鲜")
                            && mSubMenu.getSub_category_name() != null && mSubMenu.getSub_category_name().equalsIgnoreCase("主页")) {
                        mFlashNewsViewModel.getFlashNewsData().observe(getViewLifecycleOwner(), flashNewsObserver(articleAdsList));
                    }
                    lottie_animation_loading.setVisibility(View.GONE);
                    mArticleListingContainer.addAll(articleListingList);
                    mArticleListingAdapter.notifyDataSetChanged();
                } else {
                    Snackbar.make(coordinatorlayout_main, R.string.empty_news, Snackbar.LENGTH_SHORT).show();
                }
            } else {
                // A null list means the request failed; loading stays set in that case.
                Snackbar.make(coordinatorlayout_main, getString(R.string.network_error), Snackbar.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Resets the click counter, shows an interstitial and opens the article when it closes or
     * fails to show; with no ad available the article opens at once.
     */
    private void loadInterstitialAds(ArticleAds articleAds) {
        SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", 0);
        if ((isHMS && !isGCM) || (isGCM && isHMS)) {
            InterstitialAd interstitialAd = AdManagerHuaweiInterstitial.getInstance().getAd();
            // The Huawei ad is shown only once it has finished loading; the Google ad is shown
            // whenever one is held.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // The listener is attached after show(), and either close or failure leads to the
                // article.
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        goToNewsWebViewActivity(articleAds);
                    }

                    @Override
                    public void onAdFailed(int i) {
                        super.onAdFailed(i);
                        goToNewsWebViewActivity(articleAds);
                    }
                });
            } else {
                goToNewsWebViewActivity(articleAds);
            }
        } else {
            com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = AdManagerInterstitial.getInstance().getAd();
            if (interstitialAd != null) {
                interstitialAd.show(requireActivity());
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        goToNewsWebViewActivity(articleAds);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        goToNewsWebViewActivity(articleAds);
                    }
                });
            } else {
                goToNewsWebViewActivity(articleAds);
            }
        }
    }

    /**
     * Load-more handler for the list container; in grid mode the items are appended without
     * notifying, because the adapter then reads the grid container.
     */
    private Observer<List<ArticleListing>> moreListingTypeDataObserver() {
        return articleListingList -> {
            if (articleListingList != null) {
                loading = false;
                if (articleListingList.size() > 0) {
                    // The start index is the first new item. For 20 old and 5 new items, the range
                    // begins at 20 with count 5.
                    int curSize = mArticleListingContainer.size();
                    mArticleListingContainer.addAll(articleListingList);
                    if (!SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                        mArticleListingAdapter.notifyItemRangeInserted(curSize, articleListingList.size());
                    }
                } else {
                    // An empty page sets loading so scrolling stops requesting; only a new
                    // first-page result clears it.
                    loading = true;
                    Snackbar.make(coordinatorlayout_main, R.string.no_more_news, Snackbar.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Load-more handler for grid data; notifies just the inserted range, and only in grid mode.
     */
    private Observer<List<ArticleListing>> moreGridListingTypeDataObserver() {
        return articleListingList -> {
            if (articleListingList != null) {
                if (articleListingList.size() > 0) {
                    int curSize = mGridListingContainer.size();
                    mGridListingContainer.addAll(articleListingList);
                    if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                        mArticleListingAdapter.notifyItemRangeInserted(curSize, articleListingList.size());
                    }
                }
            }
        };
    }

    /**
     * First-page request of 20 items: the 热门 parent is paged by offset, while other tabs pass no
     * offset and no filter. Each call observes the returned LiveData with a new observer.
     */
    private void downloadArticleTask() {
        loading = true;
        isFragmentLoaded = true;
        if (mSubMenu.getParent_name() != null && mSubMenu.getParent_name().equalsIgnoreCase("热门")) {
            mArticleListingViewModel.getArticleListing(isHMS, isGCM, mMainMenu, mSubMenu, mSubMenu.getUrl_or_api(), 20, mPostOffset, null, "android").observe(getViewLifecycleOwner(), listingTypeDataObserver());
        } else {
            mArticleListingViewModel.getArticleListing(isHMS, isGCM, mMainMenu, mSubMenu, mSubMenu.getUrl_or_api(), 20, null, null, "android").observe(getViewLifecycleOwner(), listingTypeDataObserver());
        }
    }

    /**
     * Next-page request; the offset advances by 20 even for tabs that do not send it.
     */
    private void downloadMoreArticleTask() {
        loading = true;
        mPostOffset = mPostOffset + 20;
        if (mSubMenu.getParent_name() != null && mSubMenu.getParent_name().equalsIgnoreCase("热门")) {
            mArticleListingViewModel.getMoreArticleListing(isHMS, isGCM, mMainMenu, mSubMenu, mSubMenu.getUrl_or_api(), 20, mPostOffset, null, "android").observe(getViewLifecycleOwner(), moreListingTypeDataObserver());
        } else {
            // Non-paged tabs filter by date and by IDs already shown, using the values from the
            // view model observers; both must have arrived before the first load-more.
            String exclude = "(post_date <= " + mLastPostDate + ") AND (ID NOT IN (" + mStringBuilder.toString() + "))";
            mArticleListingViewModel.getMoreArticleListing(isHMS, isGCM, mMainMenu, mSubMenu, mSubMenu.getUrl_or_api(), 20, null, exclude, "android").observe(getViewLifecycleOwner(), moreListingTypeDataObserver());
        }
    }

    /**
     * Captures the current first page's ads so the slider can mix them with flash news when it
     * arrives.
     */
    private Observer<List<FlashNews>> flashNewsObserver(List<ArticleAds> articleAdsList) {
        return flashNewsList -> setupFlashNewsSlider(flashNewsList, articleAdsList);
    }

    /**
     * Builds the flash news slider and starts its 3 second auto-advance. The banner stays hidden
     * unless there is flash news, the page had at least 12 ads with IDs and the fragment is added.
     */
    private void setupFlashNewsSlider(List<FlashNews> flashNewsList, List<ArticleAds> articleAdsList) {

        linearLayout_kuaixun.setVisibility(View.GONE); // hide kuaixun banner

        if (flashNewsList != null && flashNewsList.size() > 0) {
            if (articleAdsList != null && articleAdsList.size() >= 12 && isAdded()) {
                linearLayout_kuaixun.setVisibility(View.VISIBLE); // show kuaixun banner
                // TreeMap keeps the pages ordered by numeric position key.
                Map<Integer, FlashNews> map = new TreeMap<>();
                ArrayList<Fragment> list = new ArrayList<>();
                kuaiXunPageSliderPosition = 0;

                if (kuaiXunHandler != null && kuaiXunRunnable != null) {
                    kuaiXunHandler.removeCallbacks(kuaiXunRunnable);
                }

                // Positions 1 to 12 start as the first 12 article ads.
                for (int position = 0; position < 12; position++) {
                    FlashNews flashNews = new FlashNews();
                    flashNews.setPosition(String.valueOf(position + 1));
                    flashNews.setIs_custom_link(String.valueOf(0));
                    flashNews.setCustom_link_title(FunctionHelper.fromHtml(articleAdsList.get(position).getPost_title()));
                    flashNews.setCustom_link_url(articleAdsList.get(position).getWebview_url());
                    flashNews.setShort_link(articleAdsList.get(position).getShort_url());
                    map.put(position + 1, flashNews);
                }

                // Custom links with is_custom_link 1 replace the entry at their position, so a
                // position like x5 replaces slot 5 because the first character is dropped before
                // parsing. A key above 12 adds an extra page at the end, and a non-numeric
                // remainder throws NumberFormatException.
                for (int position = 0; position < flashNewsList.size(); position++) {
                    String valid_url = flashNewsList.get(position).getIs_custom_link();
                    if (valid_url.equalsIgnoreCase("1")) {
                        FlashNews flashNews = new FlashNews();
                        String correctPosition = flashNewsList.get(position).getPosition().substring(1);
                        flashNews.setPosition(correctPosition);
                        flashNews.setIs_custom_link(valid_url);
                        flashNews.setCustom_link_title(flashNewsList.get(position).getCustom_link_title());
                        flashNews.setCustom_link_url(flashNewsList.get(position).getCustom_link_url());
                        map.put(Integer.parseInt(correctPosition), flashNews);
                    }
                }

                for (Map.Entry<Integer, FlashNews> entry : map.entrySet()) {
                    list.add(FlashNewsPagerFragment.newInstance(entry.getValue()));
                }

                FlashNewsAdapter flashNewsAdapter = new FlashNewsAdapter(getChildFragmentManager(), list);
                viewpager_flashnews_slider.setAdapter(flashNewsAdapter);
                // onPageSelected keeps the auto-advance position in step with manual swipes.
                viewpager_flashnews_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        kuaiXunPageSliderPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Reposts itself every 3000 ms before moving. Each run shows the stored position
                // and steps forward, and once the position reaches the page count it wraps back to
                // page 0.
                kuaiXunRunnable = new Runnable() {
                    @Override
                    public void run() {
                        kuaiXunHandler.postDelayed(this, 3000);
                        if (flashNewsAdapter.getCount() == kuaiXunPageSliderPosition) {
                            kuaiXunPageSliderPosition = 0;
                            viewpager_flashnews_slider.setCurrentItem(kuaiXunPageSliderPosition, true);
                        } else {
                            viewpager_flashnews_slider.setCurrentItem(kuaiXunPageSliderPosition, true);
                            kuaiXunPageSliderPosition++;
                        }
                    }
                };
                // The first run happens at once, showing page 0 and scheduling the next tick.
                kuaiXunRunnable.run();
            }
        }
    }

    /**
     * Required by AppBarLayout.OnOffsetChangedListener; offset changes have no effect here.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }
}
