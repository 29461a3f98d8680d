/*
 * Shows one sub-menu tab of the main screen, either as a WebView page or as a paged article feed
 * in list or grid form, chosen by the sub menu's is_webview value. onCreate reads the tab's menus
 * from the arguments, onCreateView and onViewCreated pick the layout and wire it for that mode,
 * and onResume starts the first load once per load cycle, guarded by isFragmentLoaded. Article
 * pages arrive through LiveData observers that append to the list the adapter is bound to, and
 * scrolling near the end requests the next page while the loading flag blocks overlapping
 * requests. EventBus events rebuild the adapter when list/grid mode changes, refresh bookmark
 * state, or ask the host activity to refresh. Article clicks drive an interstitial-ad click
 * counter and per-category click counts stored through Room.
 */
package com.cyrivan.chinapress.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.ChinaPressApp;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ArticleListingAdapter;
import com.cyrivan.chinapress.adapters.FlashNewsAdapter;
import com.cyrivan.chinapress.eventbus.ItemSelectedEvent;
import com.cyrivan.chinapress.eventbus.ListGridModeEvent;
import com.cyrivan.chinapress.eventbus.RefreshListingEvent;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.models.FlashNews;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.ui.activity.MainActivity;
import com.cyrivan.chinapress.ui.activity.MyLotteryJavaScriptInterface;
import com.cyrivan.chinapress.ui.activity.NewsWebViewActivity;
import com.cyrivan.chinapress.ui.activity.WebViewActivity;
import com.cyrivan.chinapress.utils.AdManagerInterstitial;
import com.cyrivan.chinapress.utils.DataListHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyWebChromeClient;
import com.cyrivan.chinapress.utils.MyWebClient;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.utils.VerticalViewPager;
import com.cyrivan.chinapress.viewmodels.ArticleListingViewModel;
import com.cyrivan.chinapress.viewmodels.FlashNewsViewModel;
import com.cyrivan.chinapress.viewmodels.LotteryJavaScriptInterfaceViewModel;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;
import com.cyrivan.chinapress.viewmodels.TabVisibilityViewModel;
import com.cyrivan.chinapress.viewmodels.ViewModelFactory;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the refresh, click and app-bar offset callbacks itself, so `this` is what gets
 * registered with both swipe layouts, the scroll-to-top button and the activity's AppBarLayout.
 */
public class SubFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "SubFragment";

    /**
     * Set to true when a page request starts and back to false when a non-null page arrives; the
     * scroll listener requests more only while it is false. An empty "more" page sets it true
     * again, so paging stops until a pull-to-refresh starts a new first load.
     */
    private boolean loading = false;
    /**
     * Set by downloadArticleTask and downloadURLWebView so that onResume triggers the first load
     * once; downloadURLWebView leaves it false for the 马股市 tab, which therefore reloads on every
     * resume.
     */
    private boolean isFragmentLoaded = false;
    private int mainTabPosition = 0;
    private int subTabPosition = 0;
    private MainMenu mMainMenu;
    private SubMenu mSubMenu;
    /**
     * Bound to either mGridListingContainer or mArticleListingContainer depending on grid mode, so
     * observers must append to whichever list it was built with; onListGridModeEvent replaces it
     * when the mode changes.
     */
    private ArticleListingAdapter mArticleListingAdapter = null;

    private ArticleListingViewModel mArticleListingViewModel;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private FlashNewsViewModel mFlashNewsViewModel;
    private LotteryJavaScriptInterfaceViewModel lotteryJavaScriptInterfaceViewModel;
    private MainActivityViewModel mainActivityViewModel;
    private TabVisibilityViewModel tabVisibilityViewModel;

    private Context mContext;
    private RequestManager mGlideRequestManager;

    private LinearLayoutManager mLinearLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    private AppBarLayout appbarlayout_main;
    private CoordinatorLayout coordinatorlayout_main;

    private SwipeRefreshLayout swipe_sub = null;
    private RecyclerView recycler_sub = null;
    private ImageView fab_sub = null;
    private LottieAnimationView lottie_animation_loading = null;
    private ShimmerFrameLayout shimmer = null;

    private ImageView ivPause = null;
    private LinearLayout llPause = null;

    //WebView
    private WebView webview_sub = null;
    private SwipeRefreshLayout swipe_webview_sub = null;
    /**
     * Pull-to-refresh on the WebView is enabled only while the page is scrolled to its very top,
     * so a downward swipe inside a scrolled page scrolls the page instead of reloading it.
     */
    private final ViewTreeObserver.OnScrollChangedListener webScrollChangedListener = () -> {
        if (webview_sub.getScrollY() == 0) swipe_webview_sub.setEnabled(true);
        else swipe_webview_sub.setEnabled(false);
    };

    // kuaixun
    private VerticalViewPager sub_viewpager_flashnews_slider = null;
    private LinearLayout sub_linearLayout_kuaixun = null;
    /**
     * Index of the page the auto-advance runnable shows next; onPageSelected overwrites it after a
     * manual swipe so the rotation continues from where the user left it.
     */
    private int kuaiXunPageSliderPosition = 0;
    /**
     * Reposts itself every 3000 ms once started; kept in a field so onDestroyView, the pause
     * button and a slider rebuild can remove the pending callback.
     */
    private Runnable kuaiXunRunnable = null;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private final Handler kuaiXunHandler = new Handler();
    /**
     * Play/pause state of the flash news slider; the pause button flips it each time it acts.
     */
    private boolean isFlashNewsPlay = true;

    /**
     * Last share title and URL reported by the WebView page's script interface; onViewCreated and
     * onResume push them to the activity view model so the activity's share action reflects this
     * tab.
     */
    private String share_title = null;
    private String share_url = null;

    /**
     * Scroll bookkeeping filled by the scroll listener: total item count and the first visible
     * position for linear or staggered layouts.
     */
    private int totalItemCount = 0;
    private int mLastVisibleLinearItemsPosition = 0;
    /**
     * Passed back into findFirstVisibleItemPositions so the same array is refilled on each scroll;
     * it stays null until the staggered layout has been queried once.
     */
    private int[] mLastVisibleStaggeredGridItemsPosition = null;
    /**
     * Cursor sent with non-热门 "more" requests; updated from the view model's last-post-date
     * LiveData.
     */
    private String mLastPostDate;

    /**
     * Accumulates every article delivered on the view model's article LiveData and is saved to
     * preferences under the sub category name; onRefresh clears it.
     */
    private ArrayList<ArticleAds> swipeLeftRightArticleContainer;
    private List<ArticleListing> mArticleListingContainer;
    private List<ArticleListing> mGridListingContainer;
    private List<ArticleAds> mArticleHomePageSliderContainer;
    /**
     * Set by findPositionInGridContainer to the item list of the grid row it inspects and passed,
     * with gridContainerPos ("firstpos" or "secondpos"), to the adapter's grid bookmark update.
     */
    private List<ArticleAds> gridContainerSize;

    private String gridContainerPos;
    /**
     * Adapter position of the article named by the last ItemSelectedEvent.
     */
    private int position;
    /**
     * Direction tracking for the 抢鲜 tab: isUserScrolling arms detection after a fling,
     * stopSendValue limits each fling to one decision, and upValue/downValue remember the last
     * direction sent so the tab visibility is set only when the direction flips.
     */
    private boolean isUserScrolling = false;
    private boolean stopSendValue = false;
    private boolean upValue = false;
    private boolean downValue = false;

    // refresh grid listing
    private MainBottomTabFragment.OnMethodCallListener methodCallListener;

    /**
     * Page number for the 热门 recommend API; starts at 1, advances after each non-empty page and is
     * reset to 1 by onRefresh.
     */
    private int pageNumber = 1;

    public SubFragment() {
        // Required empty public constructor
    }

    /**
     * Packs positions and the two Parcelable menus into the arguments Bundle so the system can
     * recreate the fragment through its empty constructor with the same state.
     */
    public static SubFragment newInstance(int main_tab_position, int sub_tab_position, MainMenu menu, SubMenu mSubMenu) {
        SubFragment fragment = new SubFragment();
        Bundle args = new Bundle();
        args.putInt("MAIN_TAB_POSITION_KEY", main_tab_position);
        args.putInt("SUB_TAB_POSITION_KEY", sub_tab_position);
        args.putParcelable("MAIN_MENU_KEY", menu);
        args.putParcelable("SUB_MENU_KEY", mSubMenu);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the field is unset and there are no arguments.
     */
    public SubMenu getSubMenu() {
        // Before onCreate (a tab not shown yet) the sub menu is still in the arguments.
        return mSubMenu != null || getArguments() == null ? mSubMenu : getArguments().getParcelable("SUB_MENU_KEY");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Caches the context, builds a view model keyed to this fragment's store, and looks up the
        // app bar and coordinator from the activity because they are outside this fragment's
        // layout; the coordinator is later the Snackbar anchor.
        super.onAttach(context);
        this.mContext = context;

        mainActivityViewModel = new ViewModelProvider(this, ViewModelFactory
                .getInstance(requireActivity().getApplication()))
                .get(MainActivityViewModel.class);

        // The cast throws ClassCastException unless the host is MainActivity.
        MainActivity mainActivity = (MainActivity) context;
        appbarlayout_main = mainActivity.findViewById(R.id.appbarlayout_main);
        coordinatorlayout_main = mainActivity.findViewById(R.id.coordinatorlayout_main);

        // The host must implement OnMethodCallListener because onRefreshListingEvent calls it; any
        // other host fails here at attach time.
        if (context instanceof MainBottomTabFragment.OnMethodCallListener) {
            methodCallListener = (MainBottomTabFragment.OnMethodCallListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnMethodCallListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Returns to the top and shows the tabs again, since the 抢鲜 scroll listener may have
        // hidden them on a downward fling.
        if (v.getId() == R.id.fab_sub) {
            recycler_sub.scrollToPosition(0);
            tabVisibilityViewModel.setTabVisibility(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps events flowing while the view is
        // destroyed and recreated, which is why the handlers check recycler_sub and the adapter
        // for null.
        super.onCreate(savedInstanceState);

        // To listen to any event on the bus
        EventBus.getDefault().register(this);

        // Without arguments the menus stay null, and every mode check below then falls through to
        // the article-list path.
        if (getArguments() != null) {
            mainTabPosition = getArguments().getInt("MAIN_TAB_POSITION_KEY");
            subTabPosition = getArguments().getInt("SUB_TAB_POSITION_KEY");
            mMainMenu = getArguments().getParcelable("MAIN_MENU_KEY");
            mSubMenu = getArguments().getParcelable("SUB_MENU_KEY");
        }

        // Image loading tied to this fragment; onStop pauses and onResume resumes its requests.
        mGlideRequestManager = Glide.with(this);

        // These view models are scoped to this fragment, so each tab gets its own instances.
        mArticleListingViewModel =
                new ViewModelProvider(this).get(ArticleListingViewModel.class);

        mMobileArticleClickedViewModel =
                new ViewModelProvider(this).get(MobileArticleClickedViewModel.class);

        mFlashNewsViewModel =
                new ViewModelProvider(this).get(FlashNewsViewModel.class);

        // Scoped to the activity, so the value set here is shared with whatever observes tab
        // visibility outside this fragment.
        tabVisibilityViewModel =
                new ViewModelProvider(requireActivity()).get(TabVisibilityViewModel.class);

        lotteryJavaScriptInterfaceViewModel =
                new ViewModelProvider(this).get(LotteryJavaScriptInterfaceViewModel.class);

        // Created once per fragment instance and handed to adapters by reference; the observers
        // append to these same lists, so they must not be replaced with new objects.
        swipeLeftRightArticleContainer = new ArrayList<>();
        mArticleListingContainer = new ArrayList<>();
        mGridListingContainer = new ArrayList<>();
        mArticleHomePageSliderContainer = new ArrayList<>();
        gridContainerSize = new ArrayList<>();

        // The staggered manager has 2 columns and is used only for the city_talk tag in grid mode;
        // all other cases use the linear manager.
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any is_webview other than "TRUE" (ignoring case), including null, gets the article
        // layout; the first article load in onResume requires the value "false".
        if (mSubMenu != null && mSubMenu.getIs_webview() != null && mSubMenu.getIs_webview().equalsIgnoreCase("TRUE")) {
            return inflater.inflate(R.layout.fragment_sub_webview, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_sub, container, false);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the offset listener added in onViewCreated and cancels the pending slider step so
        // the runnable does not touch views after they are gone.
        if (appbarlayout_main != null) {
            appbarlayout_main.removeOnOffsetChangedListener(this);
        }
        if (kuaiXunRunnable != null) {
            kuaiXunHandler.removeCallbacks(kuaiXunRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelectedEvent(ItemSelectedEvent event) {
        // Looks up the article with the event's id in the list used by the current mode and
        // updates its bookmark state through the adapter method matching that layout.
        int newsId = event.getItemID();

        // Returns -1 when the article is not in this tab, in which case nothing is redrawn.
        int adapterPosition = findAdapterPositionByItemId(newsId);

        if (adapterPosition != -1) {
            position = adapterPosition;
            Log.e("Refresh", "Pos : " + position);
            if (mArticleListingAdapter != null) {
                if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) { // grid
                    Log.e("Refresh", "grid");
                    // Under the 热门 main menu the grid data lives in mArticleListingContainer one
                    // article per row, so the linear update is used even in grid mode.
                    if (mMainMenu != null && mMainMenu.getMc_name() != null
                            && mMainMenu.getMc_name().equalsIgnoreCase("热门")) {
                        // recommend instance type
                        mArticleListingAdapter.updateBookmarkStatusLinear(position);
                    } else {
                        if (mSubMenu != null && mSubMenu.getTag() != null
                                && mSubMenu.getTag().equalsIgnoreCase("city_talk")) {
                            // city_talk grid rows hold one article each, like the linear list.
                            mArticleListingAdapter.updateBookmarkStatusStaggeredGrid(position, newsId);
                        } else {
                            // gridContainerSize and gridContainerPos were set by
                            // findPositionInGridContainer during the lookup just above.
                            mArticleListingAdapter.updateBookmarkStatusGrid(position,
                                    newsId, gridContainerSize, gridContainerPos);
                        }
                    }
                } else { // linear
                    Log.e("Refresh", "linear");
                    mArticleListingAdapter.updateBookmarkStatusLinear(position);
                }
                // Redraws every row after the bookmark change.
                mArticleListingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListGridModeEvent(ListGridModeEvent event) {
        // An adapter is bound to one container, so a mode switch builds a new adapter over the
        // grid or list container instead of changing the old one.
        IMAdEngage im = ((ChinaPressApp) requireActivity().getApplication()).getImAdEngage();
        if (event.isGridMode()) {
            mArticleListingAdapter = new ArticleListingAdapter(im, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel, getChildFragmentManager(), mGlideRequestManager, mGridListingContainer, null, DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider(), mMainMenu, mSubMenu, "subFragment");
        } else {
            mArticleListingAdapter = new ArticleListingAdapter(im, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel, getChildFragmentManager(), mGlideRequestManager, mArticleListingContainer, null, DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider(), mMainMenu, mSubMenu, "subFragment");
        }
        // When the view is gone the new adapter is kept and attached on the next onViewCreated,
        // which builds its own adapter anyway.
        if (recycler_sub != null) {
            if (event.isGridMode() && mSubMenu != null && mSubMenu.getTag() != null
                    && mSubMenu.getTag().equalsIgnoreCase("city_talk")) {
                recycler_sub.setLayoutManager(mStaggeredGridLayoutManager);
            } else {
                recycler_sub.setLayoutManager(mLinearLayoutManager);
            }
            recycler_sub.setAdapter(mArticleListingAdapter);
            if (mArticleListingAdapter != null) {
                mArticleListingAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * No-op; it is registered in onViewCreated and removed in onDestroyView.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    @Override
    public void onRefresh() {
        // Shared by both swipe layouts: a WebView tab reloads its page, an article tab clears all
        // data and fetches page 1 again.
        if (mSubMenu != null && mSubMenu.getIs_webview() != null && mSubMenu.getIs_webview().equalsIgnoreCase("true")) {
            webview_sub.reload();
        } else {
            // Resets the adapter's horizontal sliders, then empties the containers and notifies
            // before downloading so the adapter never shows stale rows against new data.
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
            if (mArticleListingAdapter != null) {
                mArticleListingAdapter.notifyDataSetChanged();
            }
            // Restarts 热门 paging from the first page.
            pageNumber = 1;
            downloadArticleTask();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshListingEvent(RefreshListingEvent event) {
        // Only events tagged "subFragment" or "favouriteActivity" are handled;
        // goToNewsWebViewActivity passes "subFragment" as the refresh tag.
        if (event != null && (event.isMainFragment().equals("subFragment") || event.isMainFragment().equals("favouriteActivity"))) {
            Log.e("Refresh", "Is here sub");
            // When the PREF_REFRESH_GRID preference is set the host is not asked to refresh.
            if (!SharedPreferencesHelper.getBooleanPref("PREF_REFRESH_GRID"))
                methodCallListener.onMethodCalled();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes pauseRequests from onStop.
        mGlideRequestManager.resumeRequests();

        if (webview_sub != null) {
            webview_sub.onResume();
            // resumeTimers affects all WebViews in the process, not just this one.
            webview_sub.resumeTimers();
        }

        // Re-publishes this tab's share values when it resumes, so the activity's share target
        // follows the visible tab.
        if (mainActivityViewModel != null) {
            mainActivityViewModel.setLotteryShareTitleLiveData(share_title);
            mainActivityViewModel.setLotteryShareUrlLiveData(share_url);
        }

        // First article load for this cycle; downloadArticleTask sets isFragmentLoaded so later
        // resumes do not load again.
        if (!isFragmentLoaded && mSubMenu != null && mSubMenu.getIs_webview() != null &&
                mSubMenu.getIs_webview().equalsIgnoreCase("false"))
            downloadArticleTask();

        // First WebView load; the 马股市 tab keeps isFragmentLoaded false and so reaches here on
        // every resume.
        if (!isFragmentLoaded && mSubMenu != null && mSubMenu.getIs_webview() != null
                && mSubMenu.getIs_webview().equalsIgnoreCase("true"))
            downloadURLWebView();
    }

    @Override
    public void onStop() {
        if (webview_sub != null) {
            // Stops any page load in progress when the fragment is no longer visible.
            webview_sub.stopLoading();
        }
        mGlideRequestManager.pauseRequests();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pause controls may be missing from the WebView layout; the listener below is
        // attached only when they exist.
        ivPause = view.findViewById(R.id.iv_pause);
        llPause = view.findViewById(R.id.ll_pause);

        if (mSubMenu != null && mSubMenu.getIs_webview() != null && mSubMenu.getIs_webview().equalsIgnoreCase("TRUE")) {

            webview_sub = view.findViewById(R.id.webview_sub);
            lottie_animation_loading = view.findViewById(R.id.lottie_animation_loading);
            swipe_webview_sub = view.findViewById(R.id.swipe_webview_sub);
            // The loading animation stays until the WebView client sees content or the page
            // finishes.
            lottie_animation_loading.setVisibility(View.VISIBLE);

            if (swipe_webview_sub != null) {
                swipe_webview_sub.setOnRefreshListener(this);
                // Refresh indicator colours come from an int array resource.
                swipe_webview_sub.setColorSchemeColors(getResources().getIntArray(R.array.array_dot_active));
            }

        } else {
            sub_viewpager_flashnews_slider = view.findViewById(R.id.sub_viewpager_flashnews_slider);
            sub_linearLayout_kuaixun = view.findViewById(R.id.sub_linearLayout_kuaixun);

            shimmer = view.findViewById(R.id.shimmer_sub);
            fab_sub = view.findViewById(R.id.fab_sub);

            swipe_sub = view.findViewById(R.id.swipe_sub);

            // Kept hidden until setupFlashNewsSlider has enough data and the main menu is 抢鲜.
            sub_linearLayout_kuaixun.setVisibility(View.GONE);

            // The scroll-to-top button is wired only when the activity's app bar was found; it
            // starts hidden and the scroll listener shows it past item 15.
            if (fab_sub != null && appbarlayout_main != null) {
                fab_sub.setVisibility(View.GONE);
                appbarlayout_main.addOnOffsetChangedListener(this);
                fab_sub.setOnClickListener(this);
            }

            if (swipe_sub != null) {
                swipe_sub.setOnRefreshListener(this);
                swipe_sub.setColorSchemeColors(getResources().getIntArray(R.array.array_dot_active));
            }

            recycler_sub = view.findViewById(R.id.recycler_sub);

            IMAdEngage imAdEngage = ((ChinaPressApp) requireActivity().getApplication()).getImAdEngage();

            // Set my adapter
            if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) { // grid
                // Grid mode binds the adapter to the grid container, list mode to the article
                // container; onListGridModeEvent makes the same choice.
                mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext,
                        mainActivityViewModel, mMobileArticleClickedViewModel, getChildFragmentManager(),
                        mGlideRequestManager, mGridListingContainer,
                        null, DataListHelper.getSubSiteSlider(),
                        DataListHelper.getFeatureVideoSlider(),
                        mMainMenu, mSubMenu, "subFragment");
            } else { // list
                mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext,
                        mainActivityViewModel, mMobileArticleClickedViewModel, getChildFragmentManager(),
                        mGlideRequestManager, mArticleListingContainer,
                        null, DataListHelper.getSubSiteSlider(),
                        DataListHelper.getFeatureVideoSlider(),
                        mMainMenu, mSubMenu, "subFragment");
            }

            // Set my LayoutManager
            if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")
                    && mSubMenu != null && mSubMenu.getTag() != null
                    && mSubMenu.getTag().equalsIgnoreCase("city_talk")) {
                // Same layout manager rule as onListGridModeEvent: staggered only for city_talk in
                // grid mode.
                recycler_sub.setLayoutManager(mStaggeredGridLayoutManager);
            } else {
                recycler_sub.setLayoutManager(mLinearLayoutManager);
            }

            recycler_sub.setAdapter(mArticleListingAdapter);

            // Handles tab hiding on the 抢鲜 tab, scroll-to-top button visibility and loading the
            // next page.
            recycler_sub.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Scrolling after released touch/ drag event
                    if (mSubMenu.getParent_name().equalsIgnoreCase("抢鲜") && newState == 2) {
                        // State 2 is RecyclerView.SCROLL_STATE_SETTLING, reached when the finger
                        // lifts during a fling; it arms a single direction decision for the next
                        // onScrolled call.
                        isUserScrolling = true;
                        stopSendValue = false;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Example: a first downward fling hides the tabs and sets downValue; a second
                    // downward fling finds downValue set and sends nothing; an upward fling then
                    // shows the tabs. A dy of 0 counts as upward.
                    if (mSubMenu.getParent_name().equalsIgnoreCase("抢鲜") && isUserScrolling) { // Scrolling down/up
                        if (dy > 0) { // down
                            if (!stopSendValue) {
                                if (!downValue) {
                                    tabVisibilityViewModel.setTabVisibility(false);
                                    Log.e("Scrolling", "down");
                                }

                                downValue = true;
                                upValue = false;
                            }

                            // Disarms detection until the next fling settles, so the rest of this
                            // fling cannot flip the tabs back.
                            stopSendValue = true;

                        } else { // up
                            if (!stopSendValue) {
                                if (!upValue) {
                                    tabVisibilityViewModel.setTabVisibility(true);
                                    Log.e("Scrolling", "up");
                                }

                                upValue = true;
                                downValue = false;
                            }

                            stopSendValue = true;
                        }
                    }

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // Pagination is based on the first visible position, not the last, plus a
                        // per-layout margin.
                        totalItemCount = layoutManager.getItemCount();

                        if (layoutManager instanceof LinearLayoutManager) {
                            // Reads from the field managers, which are the ones attached to
                            // recycler_sub.
                            mLastVisibleLinearItemsPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                        } else {
                            mLastVisibleStaggeredGridItemsPosition = mStaggeredGridLayoutManager.findFirstVisibleItemPositions(mLastVisibleStaggeredGridItemsPosition);
                        }

                        if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                            int visibleThreshold = 0;
                            if (mLastVisibleStaggeredGridItemsPosition != null &&
                                    layoutManager instanceof StaggeredGridLayoutManager) {
                                // Staggered grid: a request fires once the first visible item in
                                // the first span is within 10 of the total.
                                visibleThreshold = mLastVisibleStaggeredGridItemsPosition[0] + 10;
                                if (mLastVisibleStaggeredGridItemsPosition[0] > 15) {
                                    fab_sub.setVisibility(View.VISIBLE);
                                } else {
                                    fab_sub.setVisibility(View.GONE);
                                }
                            } else {
                                // Grid mode with the linear manager uses a margin of 8.
                                visibleThreshold = mLastVisibleLinearItemsPosition + 8;
                                if (mLastVisibleLinearItemsPosition > 15)
                                    fab_sub.setVisibility(View.VISIBLE);
                                else fab_sub.setVisibility(View.GONE);
                            }

                            // Example: first visible 5 with 13 items gives 5 + 8 = 13 >= 13, and
                            // 13 + 3 = 16 >= 13, so the next page is requested; the second test
                            // means at least 10 items must be loaded.
                            if (!loading && visibleThreshold >= totalItemCount &&
                                    (totalItemCount + 3) >= 13) {
                                downloadMoreArticleTask();
                            }
                        } else {
                            // List mode uses a margin of 6 and needs at least 23 items
                            // (totalItemCount + 3 >= 26); example: first visible 17 with 23 items
                            // gives 23 >= 23 and 26 >= 26, so more is requested.
                            int visibleThreshold = mLastVisibleLinearItemsPosition + 6;
                            if (!loading && visibleThreshold >= totalItemCount &&
                                    (totalItemCount + 3) >= 26) {
                                Log.e(TAG, "IS HERE NOW");
                                downloadMoreArticleTask();
                            }

                            // The scroll-to-top button appears once the first visible row is past
                            // 15.
                            if (mLastVisibleLinearItemsPosition > 15)
                                fab_sub.setVisibility(View.VISIBLE);
                            else fab_sub.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        // On first view creation these share values are still null until the page's script
        // interface reports them.
        if (mainActivityViewModel != null) {
            mainActivityViewModel.setLotteryShareTitleLiveData(share_title);
            mainActivityViewModel.setLotteryShareUrlLiveData(share_url);
        }

        // mGridListingContainer is filled only through these two observers in this class.
        mArticleListingViewModel.getGridListingTypeLiveData()
                .observe(getViewLifecycleOwner(), gridListingTypeDataObserver());

        mArticleListingViewModel.getMoreGridListingTypeLiveData()
                .observe(getViewLifecycleOwner(), moreGridListingTypeDataObserver());

        // Null values are ignored, so the last reported share title or URL is kept.
        lotteryJavaScriptInterfaceViewModel.getLotteryShareTitleLiveData().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                share_title = s;
                mainActivityViewModel.setLotteryShareTitleLiveData(s);
            }
        });

        lotteryJavaScriptInterfaceViewModel.getLotteryShareUrlLiveData().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                share_url = s;
                mainActivityViewModel.setLotteryShareUrlLiveData(s);
            }
        });

        // Stored for downloadMoreArticleTask, which sends it as the paging cursor.
        mArticleListingViewModel.getLastPostDate().observe(getViewLifecycleOwner(), s -> {
            Log.e(TAG, "last post date :: " + s);
            mLastPostDate = s;
        });

        mArticleListingViewModel.getArticleNewsContainerLiveData().observe(getViewLifecycleOwner(), articles -> {
            if (articles != null) {
                // Appends rather than replaces, so the saved list grows across pages until
                // onRefresh clears it.
                swipeLeftRightArticleContainer.addAll(articles);
                SharedPreferencesHelper.setArticlesContainer(
                        mSubMenu.getSub_category_name(), swipeLeftRightArticleContainer);
            }
        });

        // Article clicked
        mMobileArticleClickedViewModel.getArticleAdsSingleLiveEvent().observe(getViewLifecycleOwner(),
                new Observer<ArticleAds>() {
                    @Override
                    public void onChanged(ArticleAds articleAds) {
                        // Article clicked
                        Log.e(TAG, "article clicked :: "
                                + mSubMenu.getParent_name() + "  "
                                + mSubMenu.getSub_category_name() + "  "
                                + articleAds.getPost_title());

                        // The click counter lives in preferences, so it carries across tabs and
                        // app restarts. Example: clicks 1 and 2 open the article; click 3 also
                        // preloads an interstitial; click 4 opens; click 5 goes through
                        // loadInterstitialAds, which resets the count to 0.
                        int countPref = SharedPreferencesHelper.getInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY");
                        countPref = countPref + 1;
                        SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", countPref);

                        Log.e("Interstitial", "Count Interstitial : 5");
                        Log.e("Interstitial", "Count Count Pref : " + countPref);
                        // On the third click, preload the interstitial while opening the article;
                        // it is shown once the click count reaches five
                        if (countPref == 3) {
                            AdManagerInterstitial.getInstance().createAd(mContext);
                            // URLs containing the site's own domain open in NewsWebViewActivity;
                            // anything else opens in a custom tab.
                            if (articleAds.getWebview_url().contains("chinapress.com.my")) {
                                goToNewsWebViewActivity(articleAds);
                            } else {
                                FunctionHelper.loadCustomChromeTab(mContext, articleAds.getWebview_url());
                            }
                        } else if (countPref >= 5) {
                            loadInterstitialAds(articleAds);
                        } else {
                            if (articleAds.getWebview_url().contains("chinapress.com.my")) {
                                goToNewsWebViewActivity(articleAds);
                            } else {
                                FunctionHelper.loadCustomChromeTab(mContext, articleAds.getWebview_url());
                            }
                        }

                        // Count click for each category
                        splitMcNameTermIdOnArticleClick(articleAds,
                                mSubMenu.getParent_name(), mSubMenu.getSub_category_name());

                    }
                });

        // pause kuaixun
        if (llPause != null) {
            // Acts only once the slider runnable exists; pausing removes the pending step, and
            // playing posts it again after 3000 ms.
            llPause.setOnClickListener(view1 -> {
                if (kuaiXunRunnable != null) {
                    if (isFlashNewsPlay) { // pause
                        ivPause.setImageResource(R.drawable.ic_play_arrow_black);
                        kuaiXunHandler.removeCallbacks(kuaiXunRunnable);
                    } else { // play
                        ivPause.setImageResource(R.drawable.ic_pause_black);
                        kuaiXunHandler.postDelayed(kuaiXunRunnable, 3000);
                    }
                    isFlashNewsPlay = !isFlashNewsPlay;
                }
            });
        }
    }

    private void downloadArticleTask() {
        // isFragmentLoaded is set before the response, so a resume during the request does not
        // start a second first load.
        loading = true;
        isFragmentLoaded = true;

        // 热门 tabs page through a recommend API by page number; other tabs use the listing API with
        // a date cursor.
        if (mSubMenu.getParent_name() != null && mSubMenu.getParent_name().equalsIgnoreCase("热门")) {
            Uri uri = Uri.parse(mSubMenu.getUrl_or_api());

            Uri.Builder newUriBuilder =
                    uri.buildUpon();

            // The whole configured query is dropped and replaced by page, so for pageNumber 1 only
            // page=1 remains in the query.
            newUriBuilder.clearQuery();
            newUriBuilder.appendQueryParameter("page", String.valueOf(pageNumber));
            uri = newUriBuilder.build();
            Log.e("ArticleAdsRepository", "new Uri : " + uri);

            // Each call observes a newly returned LiveData with the view lifecycle, so these
            // observers end when the view is destroyed.
            mArticleListingViewModel
                    .getArticleAdsRecommendListing(uri.toString())
                    .observe(getViewLifecycleOwner(), recommendListingTypeObserver());
        } else {
            mArticleListingViewModel
                    .getArticleListing(mMainMenu, mSubMenu, mSubMenu.getUrl_or_api(),
                            null, null)
                    .observe(getViewLifecycleOwner(), listingTypeDataObserver());
        }
    }

    private void downloadMoreArticleTask() {
        // pageNumber is advanced only in the observers on a non-empty page, so a null response
        // leaves the same page to be requested again.
        loading = true;

        if (mSubMenu.getParent_name() != null && mSubMenu.getParent_name().equalsIgnoreCase("热门")) {
            Uri uri = Uri.parse(mSubMenu.getUrl_or_api());

            Uri.Builder newUriBuilder =
                    uri.buildUpon();

            newUriBuilder.clearQuery();
            newUriBuilder.appendQueryParameter("page", String.valueOf(pageNumber));
            uri = newUriBuilder.build();
            Log.e("ArticleAdsRepository", "new Uri more listing : " + uri);

            mArticleListingViewModel
                    .getMoreArticleAdsRecommendListing(uri.toString())
                    .observe(getViewLifecycleOwner(), moreRecommendListingTypeObserver());
        } else {
            // Non-热门 paging passes mLastPostDate as the cursor instead of a page number.
            mArticleListingViewModel
                    .getMoreArticleListing(mMainMenu, mSubMenu, mSubMenu.getUrl_or_api(),
                            mLastPostDate,
                            null)
                    .observe(getViewLifecycleOwner(), moreListingTypeDataObserver());
        }
    }

    private void downloadURLWebView() {
        // Leaving isFragmentLoaded false for 马股市 makes onResume reload that page each time the tab
        // resumes.
        if (mSubMenu != null && mSubMenu.getSub_category_name() != null && mSubMenu.getSub_category_name().equalsIgnoreCase("马股市")) {
            isFragmentLoaded = false;
        } else {
            isFragmentLoaded = true;
        }

        if (lottie_animation_loading != null)
            lottie_animation_loading.setVisibility(View.VISIBLE);

        // Third-party cookies are accepted for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview_sub, true);

        webview_sub.setVerticalScrollBarEnabled(false);
        webview_sub.setHorizontalScrollBarEnabled(false);

        // Enable javascript
        WebSettings webSettings = webview_sub.getSettings();
        // JavaScript and DOM storage are on because the page reports share data through the script
        // interface added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(true);
        MyLotteryJavaScriptInterface javaScriptInterface =
                new MyLotteryJavaScriptInterface(mContext, lotteryJavaScriptInterfaceViewModel);
        // Page scripts reach this object as AppInterface; its reports flow into
        // lotteryJavaScriptInterfaceViewModel, observed in onViewCreated.
        webview_sub.addJavascriptInterface(javaScriptInterface, "AppInterface");
        MyWebChromeClient webChromeClient = new MyWebChromeClient(mContext);
        webview_sub.setWebChromeClient(webChromeClient);

        // Extends the shared client with loader hiding, refresh indicator reset and URL routing
        // for this tab.
        MyWebClient webViewClient = new MyWebClient(mContext) {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                // Hides the loader as soon as the page has any content height, before the page has
                // finished.
                if (view.getContentHeight() > 0) {
                    if (lottie_animation_loading != null)
                        lottie_animation_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Ends the pull-to-refresh indicator started by onRefresh's reload.
                if (swipe_webview_sub != null)
                    swipe_webview_sub.setRefreshing(false);

                if (lottie_animation_loading != null)
                    lottie_animation_loading.setVisibility(View.GONE);

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Offline navigation is blocked with a toast while the fragment is attached;
                    // when detached, the checks below run instead.
                    if (!FunctionHelper.hasNetworkConnection(mContext) && isAdded()) {
                        Toast.makeText(mContext, "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    }

                    // The tab's own URL and stock URLs carrying a query or a page marker load
                    // inside this WebView (returning false).
                    if (url.equalsIgnoreCase(mSubMenu.getUrl_or_api())) {
                        return false;
                    } else if (url.contains("stock") && url.contains("?")) {
                        return false;
                    } else if (url.contains("stock") && url.contains("page")) {
                        return false;
                    } else if (url.contains("chinapress.com.my")) {
                        // Start with webview_activity
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("web_url", url);
                        intent.putExtra("analytic_name", mSubMenu.getSub_category_name());
                        // Pass the current share title and URL along
                        String shareUrl = lotteryJavaScriptInterfaceViewModel.getLotteryShareUrlLiveData().getValue();
                        intent.putExtra("share_url", shareUrl);
                        String shareTitle = lotteryJavaScriptInterfaceViewModel.getLotteryShareTitleLiveData().getValue();
                        intent.putExtra("share_title", shareTitle);
                        startActivity(intent);
                        return true;
                    } else {
                        // Open external link
                        FunctionHelper.loadCustomChromeTab(mContext, url);
                        return true;
                    }
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                }
                return true;
            }
        };

        webview_sub.setWebViewClient(webViewClient);
        webview_sub.loadUrl(mSubMenu.getUrl_or_api());

        // Removing before adding keeps one listener even when this method runs again, as it does
        // on each resume for the 马股市 tab.
        webview_sub.getViewTreeObserver().removeOnScrollChangedListener(webScrollChangedListener);
        webview_sub.getViewTreeObserver().addOnScrollChangedListener(webScrollChangedListener);
    }


    /**
     * The search list and matching rule follow the grid mode preference, the same one used to pick
     * the adapter's container.
     */
    private int findAdapterPositionByItemId(int newsId) {
        if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
            return findGridPosition(newsId);
        } else {
            return findLinearPosition(mArticleListingContainer, newsId);
        }
    }

    private int findGridPosition(int newsId) {
        // Under the 热门 main menu grid data is in mArticleListingContainer; city_talk rows hold one
        // article; other grids pack up to two articles per row.
        if (!(mMainMenu != null && "热门".equalsIgnoreCase(mMainMenu.getMc_name()))) {
            if (mSubMenu != null && "city_talk".equalsIgnoreCase(mSubMenu.getTag())) {
                return findPositionInStaggeredAndLinear(mGridListingContainer, newsId);
            } else {
                return findPositionInGridContainer(mGridListingContainer, newsId);
            }
        } else {
            return findPositionInStaggeredAndLinear(mArticleListingContainer, newsId);
        }
    }

    /**
     * Ids are compared as strings, so newsId 42 matches the id "42"; returns -1 when the list is
     * null, empty or has no match.
     */
    private int findLinearPosition(List<ArticleListing> container, int newsId) {
        if (container != null && container.size() > 0) {
            for (int i = 0, itemCount = container.size(); i < itemCount; i++) {
                ArticleListing articleListing = container.get(i);
                ArticleAds articleAds = articleListing.getArticleAds();

                if (articleAds != null && Objects.equals(articleAds.getID(), String.valueOf(newsId))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Each grid row holds one or two articles, and the matching slot is recorded for the adapter.
     * Example: row 4 holding ids "10" and "11" with newsId 11 sets gridContainerPos to "secondpos"
     * and returns 4.
     */
    private int findPositionInGridContainer(List<ArticleListing> gridListingContainer, int newsId) {
        if (gridListingContainer != null && !gridListingContainer.isEmpty()) {
            for (int i = 0, containerSize = gridListingContainer.size(); i < containerSize; i++) {
                ArticleListing articleListing = gridListingContainer.get(i);
                List<ArticleAds> container = articleListing.getGridContainer();
                if (container != null) {
                    Log.e("Refresh", "Container size" + container.size());
                    // Assigned for every row inspected, so after a match it holds the matching
                    // row's list.
                    gridContainerSize = container;
                    // Rows with any other item count are skipped.
                    if (container.size() == 2) { // 2 items in this container, check each item
                        String pos0Id = container.get(0).getID();
                        if (String.valueOf(newsId).equals(pos0Id)) {
                            Log.e("Refresh", "pos 0 : " + newsId + " : " + pos0Id + " : " + i);
                            gridContainerPos = "firstpos";
                            return i;
                        }
                        String pos1Id = container.get(1).getID();
                        if (String.valueOf(newsId).equals(pos1Id)) {
                            Log.e("Refresh", "pos 1 : " + newsId + " : " + pos1Id + " : " + i);
                            gridContainerPos = "secondpos";
                            return i;
                        }
                    } else if (container.size() == 1) { // Only 1 item in this container, check that 1 item
                        if (Objects.equals(container.get(0).getID(), String.valueOf(newsId))) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Matches on the row's single article id; returns -1 when nothing matches.
     */
    private int findPositionInStaggeredAndLinear(List<ArticleListing> articleListingContainer, int newsId) {
        if (articleListingContainer != null && !articleListingContainer.isEmpty()) {
            for (int i = 0, containerSize = articleListingContainer.size(); i < containerSize; i++) {
                ArticleListing articleListing = articleListingContainer.get(i);
                ArticleAds articleAds = articleListing.getArticleAds();

                if (articleAds != null && Objects.equals(articleAds.getID(), String.valueOf(newsId))) {
                    return i;
                }
            }
        }
        return -1;
    }

    private Observer<List<ArticleListing>> recommendListingTypeObserver() {
        // First-page handler for 热门: stops the refresh indicator, and on data hides the shimmer,
        // appends and advances pageNumber; a null list is treated as a network error.
        return articles -> {

            if (swipe_sub != null && swipe_sub.isRefreshing())
                swipe_sub.setRefreshing(false);

            if (articles != null) {
                loading = false;

                // An empty first page leaves the shimmer running and the list empty.
                if (articles.size() > 0) {
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    mArticleListingContainer.addAll(articles);
                    pageNumber += 1;

                    if (mArticleListingAdapter != null)
                        mArticleListingAdapter.notifyDataSetChanged();
                }
            } else {
                Snackbar.make(coordinatorlayout_main, getString(R.string.network_error), Snackbar.LENGTH_SHORT).show();
            }
        };
    }

    private Observer<List<ArticleListing>> moreRecommendListingTypeObserver() {
        // Next-page handler for 热门; a null list leaves loading true, so no further page is
        // requested until refresh.
        return articles -> {
            if (articles != null) {
                loading = false;
                Log.e(TAG, "Article size : " + articles.size());
                if (articles.size() > 0) {
                    pageNumber += 1;
                    // lastPosition is the index of the old last item, so the newly appended rows
                    // start one after it.
                    int lastPosition = mArticleListingContainer.size() - 1;
                    mArticleListingContainer.addAll(articles);
                    // Disable change animations
                    RecyclerView.ItemAnimator animator = recycler_sub.getItemAnimator();
                    // Change animations are turned off before notifying so appended rows do not
                    // make existing rows flash.
                    if (animator instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                    }
                    if (!SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                        // Example: 20 rows before and 10 new ones gives lastPosition 19 and an
                        // insert of 10 rows from position 20; in grid mode nothing is notified
                        // here.
                        mArticleListingAdapter.notifyItemRangeInserted(lastPosition + 1, articles.size());
                    }
                } else {
                    // An empty page means the end of the feed: loading stays true so the scroll
                    // listener stops requesting.
                    loading = true;
                    Snackbar.make(coordinatorlayout_main, R.string.no_more_news, Snackbar.LENGTH_LONG).show();
                }
            }
        };
    }

    private Observer<List<ArticleListing>> listingTypeDataObserver() {
        // First-page handler for non-热门 tabs: stops the refresh indicator, collects the page's
        // articles that have an id, and starts the flash news slider on the 抢鲜 主页 tab.
        return articles -> {

            if (swipe_sub != null && swipe_sub.isRefreshing())
                swipe_sub.setRefreshing(false);

            if (articles != null) {
                loading = false;

                if (articles.size() > 0) {
                    List<ArticleAds> articleAdsList = new ArrayList<>();
                    for (ArticleListing articleListing : articles) {
                        if (articleListing.getArticleAds() != null && articleListing.getArticleAds().getID() != null) {
                            articleAdsList.add(articleListing.getArticleAds());
                        }
                    }

                    if (mSubMenu != null && mSubMenu.getParent_name() != null &&
                            mSubMenu.getParent_name().equalsIgnoreCase("抢鲜") &&
                            mSubMenu.getSub_category_name() != null &&
                            mSubMenu.getSub_category_name().equalsIgnoreCase("主页")) {
                        // A new observer is registered each time a first page arrives, for example
                        // after every refresh.
                        mFlashNewsViewModel.getFlashNewsData().observe(getViewLifecycleOwner(), flashNewsObserver(articleAdsList));
                    }
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    mArticleListingContainer.addAll(articles);
                    if (mArticleListingAdapter != null) {
                        mArticleListingAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Appends grid data without touching the loading flag, which the list observers manage.
     */
    private Observer<List<ArticleListing>> gridListingTypeDataObserver() {
        return articles -> {
            if (articles != null) {
                mGridListingContainer.addAll(articles);

                if (mArticleListingAdapter != null) {
                    mArticleListingAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    private Observer<List<ArticleListing>> moreGridListingTypeDataObserver() {
        return articles -> {
            // In list mode the rows are appended without a notify; an adapter rebuilt for grid
            // mode picks them up.
            if (articles != null && articles.size() > 0) {
                int lastPosition = mGridListingContainer.size() - 1;
                mGridListingContainer.addAll(articles);
                if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                    mArticleListingAdapter.notifyItemRangeInserted(lastPosition + 1, articles.size());
                }
            }
        };
    }

    private Observer<List<ArticleListing>> moreListingTypeDataObserver() {
        // Next-page handler for non-热门 tabs, with the same end-of-feed rule as the 热门 handler.
        return articles -> {
            if (articles != null) {
                loading = false;
                Log.e(TAG, "Article size : " + articles.size());
                if (articles.size() > 0) {
                    int lastPosition = mArticleListingContainer.size() - 1;
                    mArticleListingContainer.addAll(articles);
                    if (!SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                        mArticleListingAdapter.notifyItemRangeInserted(lastPosition + 1, articles.size());
                    }
                } else {
                    loading = true;
                    Snackbar.make(coordinatorlayout_main, R.string.no_more_news, Snackbar.LENGTH_LONG).show();
                }
            }
        };
    }

    private Observer<List<FlashNews>> flashNewsObserver(List<ArticleAds> items) {
        // Builds the slider first, then saves both the flash news list and the article list to
        // preferences.
        return flashNewsList -> {
            setupFlashNewsSlider(flashNewsList, items);

            // Save pref flash news
            SharedPreferencesHelper.setFlashNews("PREF_KEY_FLASH_NEWS", flashNewsList);
            SharedPreferencesHelper.setFlashNewsArticleAds("PREF_KEY_FLASH_NEWS_ARTICLE_ADS", items);
        };
    }

    private void setupFlashNewsSlider(List<FlashNews> flash_news_sliders, List<ArticleAds> items) {

        // Hidden first so it stays hidden on every early return below.
        sub_linearLayout_kuaixun.setVisibility(View.GONE);

        if (flash_news_sliders != null && flash_news_sliders.size() > 0) {
            // At least 12 articles are needed because the loop below reads items 0 to 11.
            if (items != null && items.size() >= 12) {
                if (isAdded()) {
                    // The strip is made visible only when the main menu name is 抢鲜.
                    if (mMainMenu.getMc_name().equals("抢鲜")) {
                        sub_linearLayout_kuaixun.setVisibility(View.VISIBLE);
                    } else sub_linearLayout_kuaixun.setVisibility(View.GONE);

                    // A TreeMap keeps pages in ascending slot order, and putting a key again
                    // replaces that slot.
                    Map<Integer, FlashNews> treeMap = new TreeMap<>();

                    ArrayList<Fragment> fragments = new ArrayList<>();

                    kuaiXunPageSliderPosition = 0;

                    // Stops the previous rotation before rebuilding so two runnables do not drive
                    // the pager.
                    if (kuaiXunHandler != null && kuaiXunRunnable != null) {
                        kuaiXunHandler.removeCallbacks(kuaiXunRunnable);
                    }

                    //Force to 12
                    for (int i = 0; i < 12; i++) {
                        FlashNews flashNews = new FlashNews();
                        int key = i + 1;
                        flashNews.setPosition(String.valueOf(key));
                        flashNews.setIs_custom_link(String.valueOf(0));
                        flashNews.setCustom_link_title(FunctionHelper.fromHtml(items.get(i).getPost_title()));
                        flashNews.setCustom_link_url(items.get(i).getWebview_url());
                        flashNews.setShort_link(items.get(i).getShort_url());
                        treeMap.put(key, flashNews);
                    }

                    // Custom links replace the article at their position
                    for (int i = 0; i < flash_news_sliders.size(); i++) {
                        String is_custom_link = flash_news_sliders.get(i).getIs_custom_link();
                        if (is_custom_link.equalsIgnoreCase("1")) {
                            FlashNews flashNews = new FlashNews();
                            // The first character of the position string is dropped and the rest
                            // parsed as the slot key; a rest of "3" replaces slot 3, a key outside
                            // 1 to 12 adds an extra page, and non-numeric text throws
                            // NumberFormatException.
                            String position = flash_news_sliders.get(i).getPosition().substring(1);
                            flashNews.setPosition(position);
                            flashNews.setIs_custom_link(is_custom_link);
                            flashNews.setCustom_link_title(flash_news_sliders.get(i).getCustom_link_title());
                            flashNews.setCustom_link_url(flash_news_sliders.get(i).getCustom_link_url());

                            treeMap.put(Integer.parseInt(position), flashNews);
                        }
                    }

                    // Display treeMap
                    for (Map.Entry<Integer, FlashNews> entry : treeMap.entrySet()) {
                        FlashNews flashNews = entry.getValue();
                        Log.e(TAG, "Here : " + flashNews.getCustom_link_title());
                        // One pager page per map entry, in slot order.
                        fragments.add(FlashNewsPagerFragment.newInstance(flashNews, "menu"));
                    }

                    // Setup the adapter
                    FlashNewsAdapter flashNewsAdapter = new FlashNewsAdapter(getChildFragmentManager(), fragments);
                    sub_viewpager_flashnews_slider.setAdapter(flashNewsAdapter);

                    // Keeps kuaiXunPageSliderPosition in step with manual swipes; a new listener
                    // is added on each rebuild.
                    sub_viewpager_flashnews_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            kuaiXunPageSliderPosition = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });

                    kuaiXunRunnable = new Runnable() {
                        public void run() {
                            // Schedules the next step before moving the pager, so the loop
                            // continues until the callback is removed.
                            kuaiXunHandler.postDelayed(this, 3000);

                            // Shows the current index and then advances it; when the index reaches
                            // the page count it wraps to 0. With 12 pages, steps show pages 0 to
                            // 11, the index becomes 12, and the next step returns to page 0.
                            if (flashNewsAdapter.getCount() == kuaiXunPageSliderPosition) {
                                kuaiXunPageSliderPosition = 0;
                                sub_viewpager_flashnews_slider.setCurrentItem(kuaiXunPageSliderPosition, true);
                            } else {
                                sub_viewpager_flashnews_slider.setCurrentItem(kuaiXunPageSliderPosition, true);
                                kuaiXunPageSliderPosition++;
                            }
                        }
                    };

                    // The first step runs immediately, showing page 0 and scheduling the next one.
                    kuaiXunRunnable.run();
                }
            }
        }
    }

    private void loadInterstitialAds(ArticleAds articleAds) {
        // Resetting to 0 before showing starts the next five-click cycle.
        SharedPreferencesHelper.setInterstitialCountClick(
                "INTERSTITIAL_COUNT_CLICK_PREF_KEY", 0);

        // Uses the ad preloaded on the third click; with none available, the article opens in
        // NewsWebViewActivity whatever its URL.
        InterstitialAd interstitialAd = AdManagerInterstitial.getInstance().getAd();
        if (interstitialAd != null) {
            interstitialAd.show(getActivity());

            // Open the article once the ad is dismissed or fails to show
            interstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            if (articleAds.getWebview_url().contains("chinapress.com.my")) {
                                goToNewsWebViewActivity(articleAds);
                            } else {
                                FunctionHelper.loadCustomChromeTab(mContext, articleAds.getWebview_url());
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            if (articleAds.getWebview_url().contains("chinapress.com.my")) {
                                goToNewsWebViewActivity(articleAds);
                            } else {
                                FunctionHelper.loadCustomChromeTab(mContext, articleAds.getWebview_url());
                            }
                        }
                    }
            );
        } else {
            goToNewsWebViewActivity(articleAds);
        }
    }

    private void goToNewsWebViewActivity(ArticleAds articleAds) {
        // The "subFragment" refresh tag is the one onRefreshListingEvent accepts when a refresh
        // event comes back.
        Intent intent = new Intent(mContext, NewsWebViewActivity.class);
        intent.putExtra("articleAds", articleAds);
        intent.putExtra("category_name", mSubMenu.getSub_category_name());
        intent.putExtra("refresh_list", "subFragment");
        mContext.startActivity(intent);
        // Slide transition for the opened article.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void splitMcNameTermIdOnArticleClick(ArticleAds articleAds, final String parentMenuTitle, final String subMenuTitle) {
        // Increments click counts in the Room menu table for every menu name in the article's
        // m_name, then for this tab's parent and sub menu names.
        try {
            final String parseMenuJson = articleAds.getM_name();
            Log.e(TAG, "Before split: " + parseMenuJson);

            // Drops the outer brackets and splits on "][", so "[A][B]" becomes "A][B" and then A
            // and B; a null or too-short value throws and is caught below.
            String splitString = parseMenuJson.substring(1, parseMenuJson.length() - 1);
            String[] arrOfStr = splitString.split("]\\[", 0);
            for (final String menuName : arrOfStr) {
                Log.e(TAG, "After split: " + menuName);

                // Each update runs on AsyncTask's serial executor, keeping the database write off
                // the main thread.
                AsyncTask.execute(() -> {
                    int result = MyRoomDatabase.getDatabase(mContext).mMenuDAO().updateCountClick(menuName);
                    Log.e(TAG, "Update Category count click success: "+ result);
                });
            }
        } catch (Exception e) {
            // Article has no category list
        }

        //If got main category
        if (parentMenuTitle != null) {
            // The parent and sub menu names are counted on every click, so a name also present in
            // m_name is incremented twice.
            Log.e(TAG, "mainCatName: " + parentMenuTitle);
            //Update count click for maincategory
            AsyncTask.execute(() -> {
                int result = MyRoomDatabase.getDatabase(mContext).mMenuDAO().updateCountClick(parentMenuTitle);
                Log.e(TAG, "UpdateSubCategoryCountClickTask: " + result);
            });
        }

        //If got sub category
        if (subMenuTitle != null) {
            // Runs independently of the m_name parsing, so it still counts when that step threw.
            Log.e(TAG, "subCatName: " + subMenuTitle);
            //Update count click for sub category
            AsyncTask.execute(() -> {
                int result = MyRoomDatabase.getDatabase(mContext).mMenuDAO().updateCountClick(subMenuTitle);
                Log.e(TAG, "UpdateSubCategoryCountClickTask: " + result);
            });
        }
    }
}
