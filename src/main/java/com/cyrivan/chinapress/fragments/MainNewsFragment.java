/*
 * Shows one main-menu tab in one of three forms, chosen from the MainMenu in the arguments: a
 * paged article list, a WebView page, or a ViewPager of sub-category tabs. onCreateView and
 * onViewCreated pick the layout and wire the views using the same sub_indicator and is_webview
 * test, and onResume starts the matching loader unless isFragmentLoaded is already set. Article
 * pages arrive as LiveData from ArticleListingViewModel and are added to two lists, one for list
 * mode and one for grid mode. The adapter holds one of these lists by reference, so the observers
 * append to it and notify instead of replacing it. EventBus events switch between list and grid
 * mode or jump to a sub tab. Each article click goes through a click counter that decides when an
 * interstitial ad is prepared or shown before the article opens.
 */
package com.cyrivan.chinapress.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.cyrivan.chinapress.NewsWebViewActivity;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.WebViewActivity;
import com.cyrivan.chinapress.adapters.ArticleListingAdapter;
import com.cyrivan.chinapress.adapters.TabPagerAdapter;
import com.cyrivan.chinapress.eventbus.ListGridModeEvent;
import com.cyrivan.chinapress.eventbus.SubCategoryNavigationEvent;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.utils.AdManagerHuaweiInterstitial;
import com.cyrivan.chinapress.utils.AdManagerInterstitial;
import com.cyrivan.chinapress.utils.DataListHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.HmsGmsUtil;
import com.cyrivan.chinapress.utils.MyWebChromeClient;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.ArticleListingViewModel;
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
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the listener interfaces itself so it can be passed directly as the swipe refresh, FAB
 * click, app bar offset and sub-pager page listener. The app bar callback is empty, and
 * onPageScrolled is the only pager callback that does any work.
 */
public class MainNewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener {

    private static final String TAG = MainNewsFragment.class.getSimpleName();

    /**
     * Set in onAttach to the hosting activity, which onAttach casts to MainActivity. It is used
     * for intents, toasts, the Room database and ad creation.
     */
    private Context mContext;
    /**
     * Read from the "main_menu" argument in onCreate. Nearly every lifecycle method dereferences
     * it, so the fragment has to be created through newInstance with a non-null menu.
     */
    private MainMenu mMainMenu;

    //主活动视图模型
    private MainActivityViewModel mainActivityViewModel;

    //文章列表适配器、视图模型
    private ArticleListingAdapter mArticleListingAdapter;
    /**
     * Both view models are scoped to this fragment through ViewModelProvider(this). They survive a
     * recreation of the view but not of the fragment.
     */
    private ArticleListingViewModel mArticleListingViewModel;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;

    //用于设置列表的数据
    private List<ArticleListing> mArticleListingContainer;
    /**
     * Rows for grid mode, filled only by the grid LiveData observers. Both containers keep their
     * identity for the fragment's lifetime and are cleared in place, because the adapter is built
     * on one of them by reference.
     */
    private List<ArticleListing> mGridListingContainer;

    //用于打开新文章的数据
    private ArrayList<ArticleAds> swipeLeftRightArticleContainer;
    /**
     * Latest value from the view model's last-post-date LiveData. downloadMoreArticleTask uses it
     * as the post_date upper bound in its note_in filter.
     */
    private String mLastPostDate;
    /**
     * Starts at 0, grows by 20 on each load-more and is reset to 0 by onRefresh. For example,
     * after two load-mores it is 40.
     */
    private int mPostOffset = 0;//文章列表偏移值
    /**
     * ID list text from the view model. It is inserted into the "ID NOT IN (...)" part of note_in
     * so that articles already listed are left out.
     */
    private StringBuilder mStringBuilder;

    //主标签页 tab position && 总数 && 最后的可见项的位置
    private int mainTabPosition, totalItemCount, mLastVisibleLinearItemsPosition;
    /**
     * Filled by StaggeredGridLayoutManager.findFirstVisibleItemPositions with one entry per span,
     * two here, and only index 0 is read. It stays null until the first scroll with the staggered
     * manager attached.
     */
    private int[] mLastVisibleStaggeredGridItemsPosition; //最后可见项目位置
    /**
     * Set in onAttach from the availability checks. They decide which interstitial manager
     * prepares and shows ads.
     */
    private boolean isHMS = false, isGCM = false;
    /**
     * True while a first-page or load-more request is pending, and the scroll listener starts no
     * new load while it is set. It goes back to false when an observer receives a non-null list.
     * An empty load-more page sets it to true again, which stops paging until a refresh's first
     * page arrives.
     */
    private boolean loading; // 更多文章

    //列表、网格布局
    private LinearLayoutManager mLinearLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private RequestManager mGlideRequestManager;

    /**
     * The list-layout views stay null unless the menu uses the article list layout.
     */
    private SwipeRefreshLayout swipe_main = null; //选项卡主布局
    private RecyclerView recycler_view_main = null;
    private FloatingActionButton fab_main = null;
    private LottieAnimationView lottie_animation_loading = null;

    /**
     * The WebView-layout views stay null unless the menu is a WebView tab.
     */
    private SwipeRefreshLayout swipe_main_webview = null; //网页视图布局
    private WebView webview_main = null;
    private LottieAnimationView lottie_animation_loading_webview = null;
    /**
     * Kept so downloadURLWebView can remove the previous scroll listener before adding a new one.
     * Without this, each reload would stack another listener.
     */
    private ViewTreeObserver.OnScrollChangedListener mWebViewScrollChangedListener;

    /**
     * The sub-tab views and the adapter are used only when sub_indicator is "1".
     */
    private ViewPager viewPagerSub = null; //子类别选项卡布局
    private TabLayout tabLayoutSub = null;
    private TabPagerAdapter mTabPagerAdapter; //子类别选项卡布局适配器

    /**
     * Looked up in the activity's layout in onAttach. The coordinator is the anchor for every
     * Snackbar this fragment shows.
     */
    private AppBarLayout appbarlayout_main; //主活动布局
    private CoordinatorLayout coordinatorlayout_main;

    /**
     * Set to true by each of the three loaders and checked in onResume, so resuming a tab does not
     * load it again.
     */
    private boolean isFragmentLoaded = false;
    /**
     * Guards the observers that use the fragment itself as lifecycle owner, since those outlive
     * the view. Without it, each recreation of the view would add another observer, and every
     * published list would be appended twice.
     */
    private boolean isViewModelObserved = false;

    /**
     * Puts the tab position and menu into the arguments so they survive recreation of the
     * fragment. onCreate reads them back under the same keys.
     */
    public static MainNewsFragment newInstance(int mainTabPosition, MainMenu mainMenu) {
        MainNewsFragment mainNewsFragment = new MainNewsFragment();
        Bundle args = new Bundle();
        args.putInt("mainTabPosition", mainTabPosition);
        args.putParcelable("main_menu", mainMenu);
        mainNewsFragment.setArguments(args);
        return mainNewsFragment;
    }

    /**
     * Runs before onCreate, so the service flags, the activity-scoped view model and the
     * activity's app bar and coordinator are ready before any view work starts. The cast requires
     * the host to be MainActivity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        isHMS = HmsGmsUtil.isHmsAvailable(context);
        isGCM = HmsGmsUtil.isGmsAvailable(context);

        AppCompatActivity activity = (MainActivity) context;
        mainActivityViewModel = new ViewModelProvider(activity).get(MainActivityViewModel.class);

        appbarlayout_main = activity.findViewById(R.id.appbarlayout_main);
        coordinatorlayout_main = activity.findViewById(R.id.coordinatorlayout_main);
    }

    /**
     * Reads the arguments, creates the fragment-scoped view models and the Glide manager, and
     * creates the containers once for the fragment's lifetime.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("main_menu")) {
            mMainMenu = arguments.getParcelable("main_menu");
        }

        if (arguments != null && arguments.containsKey("mainTabPosition")) {
            mainTabPosition = arguments.getInt("mainTabPosition");
        }

        // Glide.with(this) ties image requests to this fragment's lifecycle.
        mGlideRequestManager = Glide.with(this);
        mArticleListingViewModel = new ViewModelProvider(this).get(ArticleListingViewModel.class);
        mMobileArticleClickedViewModel = new ViewModelProvider(this).get(MobileArticleClickedViewModel.class);
        // Registered here and unregistered in onDestroy, so events also arrive while the view is
        // absent. Both subscribers therefore check their view fields for null.
        EventBus.getDefault().register(this);

        //初始化文章容器、布局管理器
        swipeLeftRightArticleContainer = new ArrayList<>();
        mArticleListingContainer = new ArrayList<>();
        mGridListingContainer = new ArrayList<>();
        // List-mode onViewCreated replaces these with fresh instances for each new RecyclerView,
        // because a layout manager can be attached to only one RecyclerView at a time.
        mLinearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);

    }

    /**
     * Chooses the layout from two menu fields. sub_indicator "0" with is_webview "FALSE" gives the
     * article list, "0" with "TRUE" gives the WebView, and "1" in any case gives the sub-tab
     * pager. The first two tests are case-sensitive, and any other combination returns no view, in
     * which case onViewCreated is not called.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0") && mMainMenu.getIs_webview() != null &&
                mMainMenu.getIs_webview().equals("FALSE")) {
            return inflater.inflate(R.layout.fragment_main_news, container, false); //刷新布局
        } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0") && mMainMenu.getIs_webview() != null &&
                mMainMenu.getIs_webview().equals("TRUE")) {
            return inflater.inflate(R.layout.fragment_main_webview, container, false); //WebView布局
        } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equalsIgnoreCase("1")) { //视图分页
            return inflater.inflate(R.layout.fragment_subtab, container, false);
        }

        return null;
    }

    /**
     * Wires the views of the layout onCreateView inflated, using the same menu tests, and then
     * attaches the view model observers. Observers owned by getViewLifecycleOwner are added for
     * each new view, while those owned by the fragment are added only once.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new pager adapter is created for each view, on the child fragment manager so the
        // sub-tab fragments are nested under this one. loadSubTabFragment fills it.
        mTabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0") && mMainMenu.getIs_webview() != null &&
                mMainMenu.getIs_webview().equals("FALSE")) {

            recycler_view_main = view.findViewById(R.id.rv_news_list);
            lottie_animation_loading = view.findViewById(R.id.lottie_animation_loading);
            swipe_main = view.findViewById(R.id.swipe_container);
            if (swipe_main != null) {
                swipe_main.setOnRefreshListener(this);
                swipe_main.setColorSchemeColors(getResources().getIntArray(R.array.array_dot_active));
            }
            fab_main = view.findViewById(R.id.fab_main);
            // The FAB is wired only when both it and the activity's app bar exist. It starts
            // hidden and appears once the tracked scroll position passes 15.
            if (fab_main != null && appbarlayout_main != null) {
                appbarlayout_main.addOnOffsetChangedListener(this);
                fab_main.setOnClickListener(this);
                fab_main.hide();
            }

            // The ad engagement object held by the application is passed to the adapter.
            MyApplication application = (MyApplication) requireActivity().getApplication();
            IMAdEngage imAdEngage = application.getImAdEngage();
            //创建文章列表适配器
            if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel, getChildFragmentManager(),
                        mGlideRequestManager, mGridListingContainer, DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider());
            } else {
                mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel,
                        getChildFragmentManager(), mGlideRequestManager, mArticleListingContainer, DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider());
            }

            mLinearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
            // In grid mode only the city_talk tab uses the two-column staggered grid. Every other
            // tab keeps the vertical linear manager, even though its adapter may be backed by the
            // grid container.
            if ((SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) && (mMainMenu.getTag() != null) && (mMainMenu.getTag().equalsIgnoreCase("city_talk"))) {
                recycler_view_main.setLayoutManager(mStaggeredGridLayoutManager);
            } else {
                recycler_view_main.setLayoutManager(mLinearLayoutManager);
            }

            recycler_view_main.setAdapter(mArticleListingAdapter);

            //监听滚动加载更多
            recycler_view_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        totalItemCount = layoutManager.getItemCount();
                        // StaggeredGridLayoutManager is not a LinearLayoutManager subclass, so
                        // this check tells the two managers apart. Each branch reads from the
                        // field instance, which is the one attached in onViewCreated or
                        // onListGridModeEvent.
                        if (layoutManager instanceof LinearLayoutManager) {
                            mLastVisibleLinearItemsPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                        } else {
                            // Passing the previous array back lets the manager reuse it. On the
                            // first call it is null, and a new array with one entry per span is
                            // created.
                            mLastVisibleStaggeredGridItemsPosition = mStaggeredGridLayoutManager.findFirstVisibleItemPositions(mLastVisibleStaggeredGridItemsPosition);
                        }
                        //监听view 的滚动
                        if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {// grid mode
                            int visibleThreshold; //可视阈值
                            // The grid position is used only while the staggered manager is
                            // attached. A linear manager in grid mode falls through to the linear
                            // position.
                            if ((mLastVisibleStaggeredGridItemsPosition != null) && (layoutManager instanceof StaggeredGridLayoutManager)) {
                                visibleThreshold = mLastVisibleStaggeredGridItemsPosition[0] + 10;
                                if (mLastVisibleStaggeredGridItemsPosition[0] > 15) {
                                    fab_main.show();
                                } else {
                                    fab_main.hide();
                                }
                            } else {
                                visibleThreshold = mLastVisibleLinearItemsPosition + 8;
                                if (mLastVisibleLinearItemsPosition > 15) {
                                    fab_main.show();
                                } else {
                                    fab_main.hide();
                                }
                            }
                            // In grid mode, more articles load once the threshold reaches the item
                            // count. The threshold is the first visible position plus 10 for the
                            // staggered grid, or the last visible position plus 8 for the linear
                            // list, and loading waits
                            // until the list holds at least 10 items. Example: 30 items with first
                            // visible position 20 gives a threshold of 30, which starts a load.
                            if (!loading && (visibleThreshold) >= totalItemCount && totalItemCount >= 10) {
                                downloadMoreArticleTask();
                            }
                        } else {
                            // In list mode the margin is only 4 and at least 20 items must be
                            // present. Example: 40 items with last visible position 36 gives a
                            // threshold of 40, which starts a load.
                            int visibleThreshold = mLastVisibleLinearItemsPosition + 4; //可视阈值
                            if (!loading && (visibleThreshold) >= totalItemCount && totalItemCount >= 20) {
                                downloadMoreArticleTask();
                            }
                            // The FAB appears once the last visible row is past position 15. For
                            // example, a last visible position of 16 shows it and 15 hides it.
                            if (mLastVisibleLinearItemsPosition > 15) {
                                fab_main.show();
                            } else {
                                fab_main.hide();
                            }
                        }
                    }
                }
            });

        } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0") && mMainMenu.getIs_webview() != null &&
                mMainMenu.getIs_webview().equals("TRUE")) {
            // Pull-to-refresh on the WebView calls onRefresh, which reloads the page through
            // downloadURLWebView.
            swipe_main_webview = view.findViewById(R.id.swipe_main_webview);
            swipe_main_webview.setOnRefreshListener(this);
            swipe_main_webview.setColorSchemeColors(getResources().getIntArray(R.array.array_dot_active));

            lottie_animation_loading_webview = view.findViewById(R.id.lottie_animation_loading_webview);
            webview_main = view.findViewById(R.id.webview_main);
            isFragmentLoaded = false;
        } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equalsIgnoreCase("1")) {
            viewPagerSub = view.findViewById(R.id.view_pager_sub);
            tabLayoutSub = view.findViewById(R.id.tab_layout_sub);
            //子标签初始化
            tabLayoutSub.setupWithViewPager(viewPagerSub);
            tabLayoutSub.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabLayoutSub.setTabMode(TabLayout.MODE_SCROLLABLE);
            //设置子标签栏的背景颜色
            Resources.Theme theme = mContext.getTheme();
            TypedValue value = new TypedValue();
            // If the theme does not define the attribute, the tab bar keeps the background from
            // its layout.
            if (theme.resolveAttribute(R.attr.subTabBackgroundColor, value, true)) {
                tabLayoutSub.setBackgroundColor(value.data);
            }
            //page change listener
            viewPagerSub.addOnPageChangeListener(this);
            isFragmentLoaded = false;
        }

        if (!isViewModelObserved) {
            // These grid observers sit behind the same flag that is set just below, so they are
            // also added only once per fragment.
            mArticleListingViewModel.getGridListingTypeLiveData().observe(this, gridListingTypeDataObserver());
            mArticleListingViewModel.getMoreGridListingTypeLiveData().observe(this, moreGridListingTypeDataObserver());
        }
        //use for load more article
        mArticleListingViewModel.getLastPostDate().observe(getViewLifecycleOwner(), lastPostDate -> {
            Log.e(TAG, "last post date :: " + lastPostDate);
            mLastPostDate = lastPostDate;
        });

        mArticleListingViewModel.getStringBuilder().observe(getViewLifecycleOwner(), stringBuilder -> {
            Log.e(TAG, "string builder :: " + stringBuilder.toString());
            mStringBuilder = stringBuilder;
        });

        if (!isViewModelObserved) {
            isViewModelObserved = true;
            // Accumulates every article page the view model publishes for left and right swiping.
            // On each update it saves the whole accumulated list in preferences under the menu
            // name.
            mArticleListingViewModel.getArticleNewsContainerLiveData().observe(this, articleAdsList -> {
                if (articleAdsList != null) {
                    swipeLeftRightArticleContainer.addAll(articleAdsList);
                    SharedPreferencesHelper.setArticlesContainer(mMainMenu.getMc_name(), swipeLeftRightArticleContainer);
                }
            });
        }

        // On each click a persisted counter is incremented and saved before it is tested. At
        // exactly 8 an interstitial is requested ahead of time and the article opens directly. At
        // 10 or more loadInterstitialAds shows that ad and resets the counter, and any other count
        // opens the article directly. For example, clicks 1 to 7 open directly, 8 requests the ad,
        // 9 opens directly and 10 shows the ad.
        mMobileArticleClickedViewModel.getArticleAdsSingleLiveEvent().observe(getViewLifecycleOwner(), articleAds -> {
            Log.e(TAG, "article clicked :: " + mMainMenu.getMc_name() + "  " + articleAds.getPost_title());
            int click = SharedPreferencesHelper.getInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY");
            SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", ++click);
            if (click == 8) {
                // The condition is true whenever HMS is available, whatever isGCM is, so the
                // Google manager is used only without HMS. loadInterstitialAds makes the same
                // choice.
                if (isHMS && !isGCM || (isGCM && isHMS)) {
                    AdManagerHuaweiInterstitial.getInstance().createAd(mContext);
                } else {
                    AdManagerInterstitial.getInstance().createAd(mContext);
                }
                goToNewsWebViewActivity(articleAds);
            } else if (click >= 10) { /*NEXT 10*/
                loadInterstitialAds(articleAds);
            } else {
                goToNewsWebViewActivity(articleAds);
            }
            // Runs for every click, after the navigation or ad has been started.
            splitMcNameTermIdOnArticleClick(articleAds, mMainMenu.getMc_name());
        });
    }

    /**
     * Rebuilds the adapter on the container for the new mode and reattaches it with the matching
     * layout manager. The adapter is recreated even without a list view, but the RecyclerView is
     * touched only when this fragment shows the list layout. Switching modes starts no fetch, so
     * the other container shows whatever its observers have already filled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListGridModeEvent(ListGridModeEvent listGridModeEvent) {
        MyApplication application = (MyApplication) requireActivity().getApplication();
        IMAdEngage imAdEngage = application.getImAdEngage();
        if (listGridModeEvent.isGridMode()) {
            mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel, getChildFragmentManager(),
                    mGlideRequestManager, mGridListingContainer, DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider());
        } else {
            mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, requireActivity(), mContext, mainActivityViewModel, mMobileArticleClickedViewModel,
                    getChildFragmentManager(), mGlideRequestManager, mArticleListingContainer, DataListHelper.getSubSiteSlider(), DataListHelper.getFeatureVideoSlider());
        }

        if (recycler_view_main != null) {
            if ((listGridModeEvent.isGridMode()) && (mMainMenu.getTag() != null) && (mMainMenu.getTag().equalsIgnoreCase("city_talk"))) {
                recycler_view_main.setLayoutManager(mStaggeredGridLayoutManager);
            } else {
                recycler_view_main.setLayoutManager(mLinearLayoutManager);
            }
            recycler_view_main.setAdapter(mArticleListingAdapter);
            mArticleListingAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Compares the event's child name with each tab title, ignoring case, and animates the pager
     * to the first match. If nothing matches, or this fragment has no sub pager, the page stays
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubCategoryNavigationMessageEvent(SubCategoryNavigationEvent subCategoryNavigationEvent) {
        for (int position = 0; position < mTabPagerAdapter.getCount(); position++) {
            CharSequence tabTitle = mTabPagerAdapter.getPageTitle(position);
            if (viewPagerSub != null && tabTitle != null && subCategoryNavigationEvent.getChildName().equalsIgnoreCase(tabTitle.toString())) {
                viewPagerSub.setCurrentItem(position, true);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pauseRequests in onStop, so image loads pause while the fragment is stopped.
        mGlideRequestManager.resumeRequests();
        if (webview_main != null) {
            webview_main.onResume();
        }

        // List data is fetched once per fragment instance, while a recreated web or sub-tab view
        // loads again. Each loader sets isFragmentLoaded, so returning to the tab does not reload
        // or duplicate the list.
        if (!isFragmentLoaded) {
            if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0") && mMainMenu.getIs_webview() != null &&
                    mMainMenu.getIs_webview().equals("FALSE")) {
                downloadArticleTask();
            } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getSub_indicator().equals("0") && mMainMenu.getIs_webview() != null &&
                    mMainMenu.getIs_webview().equals("TRUE")) {
                downloadURLWebView();
            } else if (mMainMenu.getSub_indicator() != null && mMainMenu.getMc_name() != null &&
                    mMainMenu.getSub_indicator().equalsIgnoreCase("1")) {
                loadSubTabFragment(mMainMenu.getMc_name());
            }
        }

    }

    /**
     * Builds one SubFragment page per sub-menu of the given main menu name and binds them to the
     * pager. When a saved preference list exists, its entries are filtered by parent name,
     * ignoring case, and sorted. Otherwise DataListHelper's stored list for the name is used in
     * its own order. Each SubFragment receives its index within the list used.
     */
    private void loadSubTabFragment(String name) {
        isFragmentLoaded = true;

        List<SubMenu> subCategoryList = new ArrayList<>();
        List<SubMenu> prefSubCategory = SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU");

        if (prefSubCategory != null) {
            for (int index = 0; index < prefSubCategory.size(); index++) {
                String parentName = prefSubCategory.get(index).getParent_name();
                if (parentName.equalsIgnoreCase(name)) {
                    //List add main menu with sub group category
                    subCategoryList.add(prefSubCategory.get(index));
                }
            }
            // Sorts by SubMenu's own compareTo, which decides the order of the tabs.
            Collections.sort(subCategoryList);

            if (subCategoryList.size() > 0) {
                for (int i = 0; i < subCategoryList.size(); i++) {
                    SubFragment subFragment = SubFragment.newInstance(mainTabPosition, i, mMainMenu, subCategoryList.get(i));
                    mTabPagerAdapter.addFragment(subFragment, subCategoryList.get(i).getSub_category_name());
                }
            }
        } else {
            ArrayList<SubMenu> oldSavedSubCategory = DataListHelper.getOldSavedSubCategory(name);
            if (oldSavedSubCategory.size() > 0) {
                for (int i = 0; i < oldSavedSubCategory.size(); i++) {
                    SubFragment subFragment = SubFragment.newInstance(mainTabPosition, i, mMainMenu, oldSavedSubCategory.get(i));
                    mTabPagerAdapter.addFragment(subFragment, oldSavedSubCategory.get(i).getSub_category_name());
                }
            }
        }

        //set adapter to the pager
        viewPagerSub.setAdapter(mTabPagerAdapter);
        mTabPagerAdapter.notifyDataSetChanged();
        //set offscreen page limit
        viewPagerSub.setOffscreenPageLimit(mTabPagerAdapter.getCount());

    }

    @Override
    public void onStop() {
        // Stops any page load in progress and pauses Glide before the base class stops.
        if (webview_main != null) {
            webview_main.stopLoading();
        }
        mGlideRequestManager.pauseRequests();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate. Without it the bus would keep delivering events
        // to, and holding a reference to, a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // network data set up
    private void downloadArticleTask() {
        // Requests the first 20 articles and observes them with listingTypeDataObserver. A
        // mc_oricategory shorter than 4 characters is sent with mPostOffset and a longer one
        // without an offset. A menu with the checked root name is sent with mPostOffset and no
        // category, and any other menu with neither. isFragmentLoaded stops onResume from
        // repeating this.
        loading = true; //置位，防止multiple listener这样调用
        isFragmentLoaded = true;
        if (mMainMenu.getMc_oricategory() != null) {
            if (mMainMenu.getMc_oricategory().length() < 4) {
                mArticleListingViewModel.getArticleListing(isHMS, isGCM, mMainMenu, null, mMainMenu.getApi(),
                        20, mPostOffset, mMainMenu.getMc_oricategory(), "android").observe(getViewLifecycleOwner(), listingTypeDataObserver());
            } else { //offset as null, post_date and note_in are set for loadMore article.
                mArticleListingViewModel.getArticleListing(isHMS, isGCM, mMainMenu, null, mMainMenu.getApi(),
                        20, null, mMainMenu.getMc_oricategory(), "android").observe(getViewLifecycleOwner(), listingTypeDataObserver());
            }
        } else if (mMainMenu.getRootName() != null && mMainMenu.getRootName().equalsIgnoreCase("热门")) {
            mArticleListingViewModel.getArticleListing(isHMS, isGCM, mMainMenu, null, mMainMenu.getApi(),
                    20, mPostOffset, null, "android").observe(getViewLifecycleOwner(), listingTypeDataObserver());
        } else {
            //常规模式 refresh
            mArticleListingViewModel.getArticleListing(isHMS, isGCM, mMainMenu, null, mMainMenu.getApi(),
                    20, null, null, "android").observe(getViewLifecycleOwner(), listingTypeDataObserver());
        }
    }

    /**
     * Requests the next 20 articles and observes them with moreListingTypeDataObserver. The offset
     * moves forward by 20 before the request, so starting from 0 the first load-more asks for
     * offset 20. Short categories and the checked root name page by offset. Long categories and
     * the default case send no offset and filter by note_in instead.
     */
    private void downloadMoreArticleTask() {
        loading = true; //置位，防止multiple listener这样调用
        mPostOffset = mPostOffset + 20;
        if (mMainMenu.getMc_oricategory() != null) {
            if (mMainMenu.getMc_oricategory().length() < 4) {
                // The category is wrapped in parentheses, so for example category 12 gives "(12)".
                String note_in = "(" + mMainMenu.getMc_oricategory() + ")";
                mArticleListingViewModel.getMoreArticleListing(isHMS, isGCM, mMainMenu, null, mMainMenu.getApi(),
                        20, mPostOffset, note_in, "android").observe(getViewLifecycleOwner(), moreListingTypeDataObserver());
            } else {
                // Category C, date D and IDs 1,2 give "(C) AND (post_date <= D) AND (ID NOT IN
                // (1,2))". The date is inserted exactly as received.
                String note_in = "(" + mMainMenu.getMc_oricategory() + ") AND (post_date <= " + mLastPostDate + ") AND" +
                        " (ID NOT IN (" + mStringBuilder.toString() + "))";
                mArticleListingViewModel.getMoreArticleListing(isHMS, isGCM, mMainMenu, null, mMainMenu.getApi(),
                        20, null, note_in, "android").observe(getViewLifecycleOwner(), moreListingTypeDataObserver());
            }
        } else if (mMainMenu.getRootName() != null && mMainMenu.getRootName().equalsIgnoreCase("热门")) {
            mArticleListingViewModel.getMoreArticleListing(isHMS, isGCM, mMainMenu, null, mMainMenu.getApi(),
                    20, mPostOffset, null, "android").observe(getViewLifecycleOwner(), moreListingTypeDataObserver());
        } else {
            String note_in = "(post_date <= " + mLastPostDate + ") AND" + " (ID NOT IN (" + mStringBuilder.toString() + "))";
            mArticleListingViewModel.getMoreArticleListing(isHMS, isGCM, mMainMenu, null, mMainMenu.getApi(),
                    20, null, note_in, "android").observe(getViewLifecycleOwner(), moreListingTypeDataObserver());
        }
    }

    // webView 刷新 load
    private void downloadURLWebView() {

        // The first load from onResume and every swipe refresh both come here, so the settings,
        // both clients and the scroll listener are applied again each time before the menu's api
        // URL is loaded.
        isFragmentLoaded = true;

        if (lottie_animation_loading_webview != null) {
            lottie_animation_loading_webview.setVisibility(View.VISIBLE);
        }

        // setAcceptThirdPartyCookies exists only from API 21.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview_main, true);
        }

        webview_main.setVerticalScrollBarEnabled(false);
        webview_main.setHorizontalScrollBarEnabled(false);

        WebSettings settings = webview_main.getSettings();
        settings.setJavaScriptEnabled(true); //允许JS
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true); //允许文件访问。
        settings.setSupportMultipleWindows(true);
        webview_main.setWebChromeClient(new MyWebChromeClient(mContext));

        // When a page finishes, the swipe spinner stops and the loading animation is hidden.
        webview_main.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                if (swipe_main_webview != null) {
                    swipe_main_webview.setRefreshing(false);
                }

                if (lottie_animation_loading_webview != null) {
                    lottie_animation_loading_webview.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);

            }

            // Returning false lets the WebView load the URL itself, and true means this method
            // handled it. When there is no network and the fragment is added, navigation is
            // blocked and a toast is shown. The menu's own URL stays in this WebView. Other URLs
            // containing the site's domain text open in WebViewActivity with the menu name for
            // analytics, and all remaining URLs go to FunctionHelper.loadCustomChromeTab.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (!FunctionHelper.hasNetworkConnection(mContext) && isAdded()) {
                    Toast.makeText(mContext, "网络连接问题", Toast.LENGTH_LONG).show();
                    return true;
                }

                if (mMainMenu.getApi() != null && url.equalsIgnoreCase(mMainMenu.getApi())) { //same url with the one in the parameter.
                    return false;
                } else if (url.contains("chinapress.com.my")) { //same website
                    Intent intent = new Intent(mContext, WebViewActivity.class); //load internal web view
                    intent.putExtra("web_url", url);

                    intent.putExtra("analytic_name", mMainMenu.getMc_name());
                    startActivity(intent);
                } else {  //external website will load using custom tab
                    FunctionHelper.loadCustomChromeTab(mContext, url);
                }
                return true;
            }

        });

        // webView Go load
        webview_main.loadUrl(mMainMenu.getApi());

        // Removes the listener added by the previous load so that only one is active.
        if (mWebViewScrollChangedListener != null) {
            webview_main.getViewTreeObserver().removeOnScrollChangedListener(mWebViewScrollChangedListener);
        }
        // Pull-to-refresh is enabled only while the page is scrolled to the very top. This way a
        // downward swipe inside a scrolled page scrolls the page instead of refreshing it.
        mWebViewScrollChangedListener = () -> {
            if (webview_main.getScrollY() == 0) {
                swipe_main_webview.setEnabled(true);
            } else {
                swipe_main_webview.setEnabled(false);
            }

        };
        webview_main.getViewTreeObserver().addOnScrollChangedListener(mWebViewScrollChangedListener);

    }

    // network observer 定义 代码放在一起避免分散
    private Observer<List<ArticleListing>> listingTypeDataObserver() {
        // Handles a first page. The refresh spinner stops on any result. A non-empty list is
        // appended to mArticleListingContainer and the whole adapter is redrawn. An empty list
        // shows the empty-news message and null shows the network error. When fewer than 20 rows
        // arrive, a Snackbar shows a count of only those rows whose ArticleAds has an ID. For
        // example, 12 rows of which 10 are articles give a count of 10.
        return articleListingList -> {
            if (swipe_main != null && swipe_main.isRefreshing()) {
                swipe_main.setRefreshing(false);
            }
            if (articleListingList != null) {
                loading = false; //reset for next load more call
                if (articleListingList.size() > 0) {
                    if (articleListingList.size() < 20) {
                        int i = 0;
                        for (ArticleListing a : articleListingList) {
                            if (a.getArticleAds() != null && a.getArticleAds().getID() != null) {
                                i++;
                            }
                        }
                        String message = i + " 则新闻";
                        Snackbar.make(coordinatorlayout_main, message, Snackbar.LENGTH_SHORT).show();
                    }
                    lottie_animation_loading.setVisibility(View.GONE); //no more loading spinner
                    mArticleListingContainer.addAll(articleListingList);
                    mArticleListingAdapter.notifyDataSetChanged();
                } else {
                    Snackbar.make(coordinatorlayout_main, R.string.empty_news, Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(coordinatorlayout_main, getString(R.string.network_error), Snackbar.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Appends a load-more page to the list container. An empty page sets loading back to true, so
     * the scroll listener stops requesting more until a refresh's first page resets it, and a
     * no-more-news message is shown.
     */
    private Observer<List<ArticleListing>> moreListingTypeDataObserver() {
        return articleListingList -> {
            if (articleListingList != null) {
                loading = false; //reset for next load more call
                if (articleListingList.size() > 0) {
                    // The new rows are reported as inserted after the old end when the adapter
                    // shows this container.
                    int positionStart = mArticleListingContainer.size();
                    mArticleListingContainer.addAll(articleListingList);
                    if (!SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                        mArticleListingAdapter.notifyItemRangeInserted(positionStart, articleListingList.size());
                    }
                } else { //no more article
                    loading = true;
                    Snackbar.make(coordinatorlayout_main, R.string.no_more_news, Snackbar.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Appends every non-null grid page and redraws the whole adapter, whichever container it
     * currently shows.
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
     * Empty or null pages are ignored, and the insert is announced only in grid mode. For example,
     * with 20 grid rows already present, 10 new rows are announced as inserted from position 20.
     */
    private Observer<List<ArticleListing>> moreGridListingTypeDataObserver() {
        return gridListingList -> {
            if (gridListingList != null && gridListingList.size() > 0) {
                int positionStart = mGridListingContainer.size();
                mGridListingContainer.addAll(gridListingList);
                if (SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
                    mArticleListingAdapter.notifyItemRangeInserted(positionStart, gridListingList.size());
                }
            }
        };
    }

    // split content m_name for multiple category and its term_id into category dao database
    private void splitMcNameTermIdOnArticleClick(ArticleAds articleAds, String mainCatName) {
        // Raises the click count of each category of the clicked article and of the current main
        // menu in the Room menu table. m_name has the form [a][b]. Removing the outer brackets
        // gives "a][b", and splitting on "][" yields "a" and "b". Each update runs on AsyncTask's
        // background executor, which keeps the database calls off the main thread. An exception
        // while parsing, for example from a null or too short m_name, skips the category updates
        // but not the main-menu update.
        try {
            //m_name format: [category][category]...
            String m_name = articleAds.getM_name();
            Log.e(TAG, "Before split: " + m_name);
            String newString = m_name.substring(1, m_name.length() - 1);

            String[] tase1 = newString.split("]\\[");
            for (String s : tase1) {
                Log.e(TAG, "After split: " + s);
                AsyncTask.execute(() -> {
                    int effectCount = MyRoomDatabase.getDatabase(mContext)
                            .mMenuDAO().updateCountClick(s);
                    Log.e(TAG, "Update Category count click success: " + effectCount);
                });
            }
        } catch (Exception e) {
        }
        if (mainCatName != null) {
            Log.e(TAG, "mainCatName: " + mainCatName);
            AsyncTask.execute(() -> {
                int effectCount = MyRoomDatabase.getDatabase(mContext)
                        .mMenuDAO().updateCountClick(mainCatName);
                Log.e(TAG, "UpdateSubCategoryCountClickTask: " + effectCount);
            });
        }
    }

    /**
     * Passes the article and the menu name. It starts the activity through mContext, which is the
     * host activity.
     */
    private void goToNewsWebViewActivity(ArticleAds articleAds) {
        Intent newsWebViewIntent = new Intent(mContext, NewsWebViewActivity.class);
        newsWebViewIntent.putExtra("articleAds", articleAds);
        newsWebViewIntent.putExtra("category_name", mMainMenu.getMc_name());
        mContext.startActivity(newsWebViewIntent);
    }

    // inter Ads load
    private void loadInterstitialAds(ArticleAds articleAds) {
        // Resets the click counter to 0 first, so the next ad comes only after another run of
        // clicks. It then shows the interstitial the matching manager prepared, and the article
        // opens when the ad closes or fails. If the HMS ad is missing or not loaded, or no Google
        // ad exists, the article opens at once.
        SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", 0);
        if ((isHMS && !isGCM) || (isGCM && isHMS)) {

            InterstitialAd ad = AdManagerHuaweiInterstitial.getInstance().getAd();

            if (ad != null && ad.isLoaded()) {
                ad.show();
                ad.setAdListener(new AdListener() {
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
            com.google.android.gms.ads.interstitial.InterstitialAd ad = AdManagerInterstitial.getInstance().getAd();
            if (ad != null) {
                ad.show(requireActivity());
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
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

    // btn 顶部
    @Override
    public void onClick(View v) {
        // Only the FAB is registered with this listener. It jumps the list to the first row
        // without animation.
        switch (v.getId()) {
            case R.id.fab_main: //回顶部
                recycler_view_main.scrollToPosition(0);
                break;

        }
    }

    //刷新Swiped
    @Override
    public void onRefresh() {
        // Resets paging to the first page. WebView menus reload the page. List menus clear all
        // three containers in place, since the adapter holds them by reference, redraw the now
        // empty list and request the first page again.
        mPostOffset = 0;
        if (mMainMenu.getIs_webview() != null && mMainMenu.getIs_webview().equalsIgnoreCase("TRUE")) {
            downloadURLWebView();
        } else {
            if (mArticleListingContainer.size() > 0) {
                mArticleListingContainer.clear();
            }
            if (mGridListingContainer.size() > 0) {
                mGridListingContainer.clear();
            }
            if (swipeLeftRightArticleContainer.size() > 0) {
                swipeLeftRightArticleContainer.clear();
            }
            mArticleListingAdapter.notifyDataSetChanged();
            downloadArticleTask();
        }
    }

    //屏幕滚动顶部
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    /**
     * Sends an analytics event with the tab title when the pager rests on a page, that is when the
     * offset and the pixel offset are both 0. The activity check makes sure the fragment is still
     * attached before FunctionHelper is called.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset == 0 && positionOffsetPixels == 0) {
            //observe on page change screen
            CharSequence tabTitle = mTabPagerAdapter.getPageTitle(position);
            if (getActivity() != null && tabTitle != null) {
                FunctionHelper.sendAnalytics(mContext, tabTitle.toString());
            }
        }
    }

    @Override
    public void onPageSelected(int position) { //no op

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
