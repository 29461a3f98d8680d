/*
 * Feeds a RecyclerView with a mixed news feed: article cards, sliders, banner and Huawei native
 * ads, a web-view banner, a sub-site strip, a feature-video slider and loading rows.
 * getItemViewType maps each row's ViewType enum to an int id, and sends the plain article kinds
 * through articleRowType so the screen's origin, menus and grid preference can swap their holder.
 * onCreateViewHolder inflates a holder for that id, and onBindViewHolder feeds it according to the
 * holder's class. Holders share the adapter's context, view models and Glide manager, and the same
 * sub-site list and FeatureVideo that the reset methods clear.
 */
package com.cyrivan.chinapress.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.databinding.CardviewArticleSmallImageBinding;
import com.cyrivan.chinapress.databinding.CardviewArticleStaggeredgridImageBinding;
import com.cyrivan.chinapress.enums.ViewType;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.models.FeatureVideo;
import com.cyrivan.chinapress.models.SubSite;
import com.cyrivan.chinapress.viewholders.ArticleBigImageViewHolder;
import com.cyrivan.chinapress.viewholders.ArticleNoImageViewHolder;
import com.cyrivan.chinapress.viewholders.ArticleRecommendedViewHolder;
import com.cyrivan.chinapress.viewholders.ArticleSliderViewHolder;
import com.cyrivan.chinapress.viewholders.ArticleSmallImageViewHolder;
import com.cyrivan.chinapress.viewholders.ArticleStaggeredGridImageViewHolder;
import com.cyrivan.chinapress.viewholders.ArticleTagViewHolder;
import com.cyrivan.chinapress.viewholders.BannerAdsViewHolder;
import com.cyrivan.chinapress.viewholders.FeatureVideoSliderViewHolder;
import com.cyrivan.chinapress.viewholders.GridLayoutViewHolder;
import com.cyrivan.chinapress.viewholders.GridOriginalSizeImageViewHolder;
import com.cyrivan.chinapress.viewholders.HorizontalScrollSubSiteViewHolder;
import com.cyrivan.chinapress.viewholders.HuaweiBannerAdsViewHolder;
import com.cyrivan.chinapress.viewholders.HuaweiMediumNativeAdsViewHolder;
import com.cyrivan.chinapress.viewholders.HuaweiSmallNativeAdsViewHolder;
import com.cyrivan.chinapress.viewholders.ProgressViewHolder;
import com.cyrivan.chinapress.viewholders.WebViewBannerViewHolder;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class ArticleListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /* Constant Declaration */
    private final static int ARTICLE_BIG_IMAGE = 10003;
    /**
     * Row kind ids returned by getItemViewType and matched in onCreateViewHolder; each must differ
     * from the others, because RecyclerView pools and reuses holders by this int.
     */
    private final static int ARTICLE_SLIDER = 10001;
    private final static int BANNER_ADS = 10002;
    private final static int WEBVIEW_BANNER = 10004;
    private final static int HORIZONTAL_SCROLL_SUBSITE = 10005;
    private final static int ARTICLE_SMALL_IMAGE = 10006;
    private final static int ARTICLE_NO_IMAGE = 10007;
    private final static int TWO_GRID_LAYOUT = 10008;
    private final static int HUAWEI_MEDIUM_NATIVE_ADS = 10009;
    private final static int HUAWEI_SMALL_NATIVE_ADS = 10010;
    private final static int HUAWEI_VIDEO_NATIVE_ADS = 10011;
    private final static int HUAWEI_BANNER_ADS = 10012;
    private final static int FEATURE_VIDEO_SLIDER = 10013;
    // Article rows of the newer screens: recommend (热门), tag/daily-push lists, city_talk grid.
    private final static int ARTICLE_RECOMMENDED = 10014;
    private final static int ARTICLE_TAG = 10015;
    private final static int ARTICLE_STAGGERED_GRID = 10016;
    /**
     * Returned for every ViewType that getItemViewType does not list explicitly, so such rows
     * always get the loading holder.
     */
    private final static int PROGRESS_VIEW = 11000;


    /* Variable Declaration */
    private Context mContext;
    /**
     * Held by reference, not copied: the size and every per-position lookup read the caller's list
     * directly, so the caller must notify the adapter after changing it.
     */
    private List<ArticleListing> mArticleListingContainer;
    /**
     * Passed whole to the horizontal sub-site holder on bind, and emptied in place by
     * resetSubSiteHorizontalScrollContainer.
     */
    private List<SubSite> mSubSiteList;
    private RequestManager mGlideRequestManager;
    private FragmentManager mFragmentManager;
    private MainActivityViewModel mMainActivityViewModel;
    /**
     * One object shared by every feature-video slider holder, both through its constructor and on
     * bind; resetFeatureVideoSlider clears its loaded flag.
     */
    private FeatureVideo mFeatureVideo;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private Activity mActivity;
    private IMAdEngage mIMAdEngage;
    /**
     * When non-null and non-empty, this list is bound instead of each slider row's own slider
     * container.
     */
    private List<ArticleAds> mSpecialSlider;
    /**
     * Menus and origin are set only by the longer constructor; with the shorter one all three stay
     * null, and articleRowType then returns the row's own kind, because origin is null, no main
     * menu exists and a null tag fails the city_talk test.
     */
    private MainMenu mMainMenu;
    private SubMenu mSubMenu;
    // Where the list is shown: "mainFragment", "subFragment", "tagActivity" or null.
    private String mOrigin;


    /* Constructor */
    public ArticleListingAdapter(IMAdEngage iMAdEngage, Activity activity, Context context, MainActivityViewModel mainActivityViewModel, MobileArticleClickedViewModel mobileArticleClickedViewModel,
                                 FragmentManager fragmentManager, RequestManager requestManager, List<ArticleListing> articleListings, List<SubSite> subSiteList, FeatureVideo featureVideo) {
        // Stores references as given; because articleListings and subSiteList are not copied,
        // later changes to them show up here.
        this.mContext = context;
        this.mMainActivityViewModel = mainActivityViewModel;
        this.mMobileArticleClickedViewModel = mobileArticleClickedViewModel;
        this.mFragmentManager = fragmentManager;
        this.mGlideRequestManager = requestManager;
        this.mArticleListingContainer = articleListings;
        this.mSubSiteList = subSiteList;
        this.mFeatureVideo = featureVideo;
        this.mIMAdEngage = iMAdEngage;
        this.mActivity = activity;
    }

    public ArticleListingAdapter(IMAdEngage iMAdEngage, Activity activity, Context context, MainActivityViewModel mainActivityViewModel, MobileArticleClickedViewModel mobileArticleClickedViewModel,
                                 FragmentManager fragmentManager, RequestManager requestManager, List<ArticleListing> articleListings, List<ArticleAds> specialSlider,
                                 List<SubSite> subSiteList, FeatureVideo featureVideo, MainMenu mainMenu, SubMenu subMenu, String origin) {
        // Sets the common fields first, then adds the slider override and the screen context that
        // articleRowType and the newer article holders read.
        this(iMAdEngage, activity, context, mainActivityViewModel, mobileArticleClickedViewModel, fragmentManager, requestManager, articleListings, subSiteList, featureVideo);
        this.mSpecialSlider = specialSlider;
        this.mMainMenu = mainMenu;
        this.mSubMenu = subMenu;
        this.mOrigin = origin;
    }

    /** The holder kind for an article row: by the list it is in, else by its own ViewType. */
    private int articleRowType(int viewType) {
        // The sub menu's tag wins over the main menu's; when neither is present the tag is null
        // and the city_talk branch cannot match.
        String tag = mSubMenu != null ? mSubMenu.getTag() : mMainMenu != null ? mMainMenu.getTag() : null;
        // The checks run in order, so a tag-activity list always gets ARTICLE_TAG, even under a 热门
        // main menu or a city_talk grid.
        if ("tagActivity".equals(mOrigin)) {
            return ARTICLE_TAG;
        } else if (mMainMenu != null && "热门".equalsIgnoreCase(mMainMenu.getMc_name())) {
            // Only the main menu's name is tested here, so every sub menu under a 热门 main menu
            // also gets recommended rows.
            return ARTICLE_RECOMMENDED;
        } else if ("city_talk".equalsIgnoreCase(tag) && SharedPreferencesHelper.getBooleanPref("IS_GRID_MODE_PREF_KEY")) {
            // Example: a big-image row in a city_talk sub menu with the grid preference on becomes
            // ARTICLE_STAGGERED_GRID; with the preference off it stays ARTICLE_BIG_IMAGE.
            return ARTICLE_STAGGERED_GRID;
        }
        // In all other cases the caller's constant, such as ARTICLE_NO_IMAGE, passes through
        // unchanged.
        return viewType;
    }

    /** The article page changed the bookmark of the row's article: show the other state. */
    public void updateBookmarkStatusLinear(int position) {
        // Toggles without comparing article ids, so position must still point at the row whose
        // article was opened.
        toggleBookmark(mArticleListingContainer.get(position).getArticleAds());
    }

    /**
     * Toggles only when the row's article id, compared as text, matches newsId: for newsId 512,
     * getID() must return "512". A moved or replaced row is left alone.
     */
    public void updateBookmarkStatusStaggeredGrid(int position, int newsId) {
        ArticleAds articleAds = mArticleListingContainer.get(position).getArticleAds();
        if (articleAds != null && String.valueOf(newsId).equals(articleAds.getID())) {
            toggleBookmark(articleAds);
        }
    }

    /** In a two-article grid row, gridPos says which of the pair ("firstpos" or "secondpos"). */
    public void updateBookmarkStatusGrid(int position, int newsId, List<ArticleAds> gridContainer, String gridPos) {
        // An explicit gridContainer is used in preference to the pair stored at position.
        List<ArticleAds> row = gridContainer != null ? gridContainer : mArticleListingContainer.get(position).getGridContainer();
        // Any gridPos other than "secondpos", including null, selects the first item of the pair.
        int index = "secondpos".equals(gridPos) ? 1 : 0;
        // The size check keeps a one-item row from being indexed at 1; the id must also match, as
        // in the staggered-grid case.
        if (row != null && row.size() > index && String.valueOf(newsId).equals(row.get(index).getID())) {
            toggleBookmark(row.get(index));
        }
    }

    /**
     * Changes the model in place and does not notify the adapter itself. A null isFavourite is
     * left null rather than unboxed.
     */
    private void toggleBookmark(ArticleAds articleAds) {
        if (articleAds != null && articleAds.isFavourite() != null) {
            articleAds.setIsFavourite(!articleAds.isFavourite());
        }
    }

    @Override
    public int getItemCount() {
        // One adapter position per ArticleListing, including entries that are shown as loading
        // rows.
        return mArticleListingContainer.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the three plain article kinds go through articleRowType; sliders, ads, banners and
        // the two-item grid keep a fixed id whatever the screen.
        if (mArticleListingContainer.get(position).getViewType() == ViewType.ARTICLE_SLIDER) {
            return ARTICLE_SLIDER;
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.BANNER_ADS) {
            return BANNER_ADS;
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.WEBVIEW_BANNER_URL) {
            return WEBVIEW_BANNER;
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.HORIZONTAL_SCROLL_SUBSITE) {
            return HORIZONTAL_SCROLL_SUBSITE;
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.ARTICLE_SMALL_IMAGE) {
            return articleRowType(ARTICLE_SMALL_IMAGE);
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.ARTICLE_NO_IMAGE) {
            return articleRowType(ARTICLE_NO_IMAGE);
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.TWO_GRID_LAYOUT) {
            return TWO_GRID_LAYOUT;
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.ARTICLE_BIG_IMAGE) {
            return articleRowType(ARTICLE_BIG_IMAGE);
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.HUAWEI_BANNER_ADS) {
            return HUAWEI_BANNER_ADS;
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.HUAWEI_MEDIUM_NATIVE_ADS) {
            return HUAWEI_MEDIUM_NATIVE_ADS;
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.HUAWEI_VIDEO_NATIVE_ADS) {
            return HUAWEI_VIDEO_NATIVE_ADS;
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.HUAWEI_SMALL_NATIVE_ADS) {
            return HUAWEI_SMALL_NATIVE_ADS;
        } else if (mArticleListingContainer.get(position).getViewType() == ViewType.FEATURE_VIDEO_SLIDER) {
            return FEATURE_VIDEO_SLIDER;
        } else {
            // Any other ViewType, including null, becomes the loading row.
            return PROGRESS_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class, and each holder reads its own part of the row: a single
        // ArticleAds, the slider or grid list, or the banner URL. The sub-site strip and the
        // feature-video slider instead get adapter-wide data. A ProgressViewHolder matches no
        // branch and is left unbound.
        if (holder instanceof ArticleBigImageViewHolder) {
            ((ArticleBigImageViewHolder) holder).bindView(mArticleListingContainer.get(position).getArticleAds());
        } else if (holder instanceof BannerAdsViewHolder) {
            ((BannerAdsViewHolder) holder).bindView(mArticleListingContainer.get(position).getArticleAds());
        } else if (holder instanceof HuaweiBannerAdsViewHolder) {
            ((HuaweiBannerAdsViewHolder) holder).bindView(mArticleListingContainer.get(position).getArticleAds());
        } else if (holder instanceof ArticleSliderViewHolder) {
            ((ArticleSliderViewHolder) holder).bindView(mSpecialSlider != null && !mSpecialSlider.isEmpty() ? mSpecialSlider : mArticleListingContainer.get(position).getSliderContainer());
        } else if (holder instanceof WebViewBannerViewHolder) {
            ((WebViewBannerViewHolder) holder).bindView(mArticleListingContainer.get(position).getWebViewBannerURL());
        } else if (holder instanceof HorizontalScrollSubSiteViewHolder) {
            ((HorizontalScrollSubSiteViewHolder) holder).bindView(mSubSiteList);
        } else if (holder instanceof ArticleSmallImageViewHolder) {
            ((ArticleSmallImageViewHolder) holder).bindView(mArticleListingContainer.get(position).getArticleAds());
        } else if (holder instanceof ArticleNoImageViewHolder) {
            ((ArticleNoImageViewHolder) holder).bindView(mArticleListingContainer.get(position).getArticleAds());
        } else if (holder instanceof GridLayoutViewHolder) {
            ((GridLayoutViewHolder) holder).bindView(mArticleListingContainer.get(position).getGridContainer());
        } else if (holder instanceof GridOriginalSizeImageViewHolder) {
            ((GridOriginalSizeImageViewHolder) holder).bindView(mArticleListingContainer.get(position).getGridContainer());
        } else if (holder instanceof HuaweiMediumNativeAdsViewHolder) {
            ((HuaweiMediumNativeAdsViewHolder) holder).bindView(mArticleListingContainer.get(position).getArticleAds());
        } else if (holder instanceof HuaweiSmallNativeAdsViewHolder) {
            ((HuaweiSmallNativeAdsViewHolder) holder).bindView(mArticleListingContainer.get(position).getArticleAds());
        } else if (holder instanceof FeatureVideoSliderViewHolder) {
            ((FeatureVideoSliderViewHolder) holder).bindView(mFeatureVideo);
        } else if (holder instanceof ArticleRecommendedViewHolder) {
            ((ArticleRecommendedViewHolder) holder).bindView(mArticleListingContainer.get(position).getArticleAds());
        } else if (holder instanceof ArticleTagViewHolder) {
            ((ArticleTagViewHolder) holder).bindView(mArticleListingContainer.get(position).getArticleAds());
        } else if (holder instanceof ArticleStaggeredGridImageViewHolder) {
            ((ArticleStaggeredGridImageViewHolder) holder).bindView(mArticleListingContainer.get(position).getArticleAds());
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Layouts are inflated with attachToRoot false so that RecyclerView can attach the view
        // itself; the three newer article kinds inflate through view binding instead and also
        // receive the menu context.
        if (viewType == ARTICLE_BIG_IMAGE) {
            // Show big image
            View v = LayoutInflater.from(mContext).inflate(R.layout.cardview_article_big_image, parent, false);
            return new ArticleBigImageViewHolder(v, mContext, mMobileArticleClickedViewModel, mGlideRequestManager);
        } else if (viewType == BANNER_ADS) {
            // Show banner ads
            View v = LayoutInflater.from(mContext).inflate(R.layout.cardview_dfp_ads_banner, parent, false);
            return new BannerAdsViewHolder(v, mContext, mIMAdEngage, mActivity);
        } else if (viewType == ARTICLE_SLIDER) {
            // Show Swipe article slider
            View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_viewpager_slider, parent, false);
            return new ArticleSliderViewHolder(v, mContext, mFragmentManager);
        } else if (viewType == WEBVIEW_BANNER) {
            // Show Webview Banner URL
            View v = LayoutInflater.from(mContext).inflate(R.layout.webview_banner_listing, parent, false);
            return new WebViewBannerViewHolder(v, mContext, mMainActivityViewModel);
        } else if (viewType == HORIZONTAL_SCROLL_SUBSITE) {
            // Show Horizontal scroll subsite recyclerview
            View v = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_horizontal_scroll_subsite, parent, false);
            return new HorizontalScrollSubSiteViewHolder(v, mContext, mGlideRequestManager);
        } else if (viewType == ARTICLE_SMALL_IMAGE) {
            // Show small image
            View v = LayoutInflater.from(mContext).inflate(R.layout.cardview_article_small_image, parent, false);
            return new ArticleSmallImageViewHolder(v, mContext, mMobileArticleClickedViewModel, mGlideRequestManager);
        } else if (viewType == ARTICLE_NO_IMAGE) {
            // Show no image articles
            View v = LayoutInflater.from(mContext).inflate(R.layout.cardview_article_no_image, parent, false);
            return new ArticleNoImageViewHolder(v, mContext, mMobileArticleClickedViewModel);
        } else if (viewType == TWO_GRID_LAYOUT) {
            // Show two grid layout
            View v = LayoutInflater.from(mContext).inflate(R.layout.viewholder_grid_layout, parent, false);
            return new GridLayoutViewHolder(v, mContext, mMobileArticleClickedViewModel, mGlideRequestManager);
        } else if (viewType == HUAWEI_BANNER_ADS) {
            // Show Huawei banner ads
            View v = LayoutInflater.from(mContext).inflate(R.layout.viewholder_huawei_banner_ads, parent, false);
            return new HuaweiBannerAdsViewHolder(v, mContext);
        } else if (viewType == HUAWEI_MEDIUM_NATIVE_ADS || viewType == HUAWEI_VIDEO_NATIVE_ADS) {
            // Show Huawei medium/video ads
            View v = LayoutInflater.from(mContext).inflate(R.layout.viewholder_huawei_native_ads, parent, false);
            // Medium and video native rows share this layout and holder; the small kind below uses
            // the same layout with its own holder.
            return new HuaweiMediumNativeAdsViewHolder(v, mContext);
        } else if (viewType == HUAWEI_SMALL_NATIVE_ADS) {
            // Show Huawei small native ads
            View v = LayoutInflater.from(mContext).inflate(R.layout.viewholder_huawei_native_ads, parent, false);
            return new HuaweiSmallNativeAdsViewHolder(v, mContext);
        } else if (viewType == FEATURE_VIDEO_SLIDER){
            // Show Feature Videos
            View v = LayoutInflater.from(mContext).inflate(R.layout.viewholder_feature_video_slider, parent, false);
            // Receives the shared FeatureVideo at creation as well as on each bind.
            return new FeatureVideoSliderViewHolder(v, mFeatureVideo, mGlideRequestManager);
        } else if (viewType == ARTICLE_RECOMMENDED) {
            // Recommended rows also receive the origin; tag rows below do not.
            return new ArticleRecommendedViewHolder(CardviewArticleSmallImageBinding.inflate(LayoutInflater.from(mContext), parent, false),
                    mContext, mMobileArticleClickedViewModel, mGlideRequestManager, mMainMenu, mSubMenu, mOrigin);
        } else if (viewType == ARTICLE_TAG) {
            return new ArticleTagViewHolder(CardviewArticleSmallImageBinding.inflate(LayoutInflater.from(mContext), parent, false),
                    mContext, mMobileArticleClickedViewModel, mGlideRequestManager, mMainMenu, mSubMenu);
        } else if (viewType == ARTICLE_STAGGERED_GRID) {
            // The staggered-grid card takes the main menu and origin but not the sub menu.
            return new ArticleStaggeredGridImageViewHolder(CardviewArticleStaggeredgridImageBinding.inflate(LayoutInflater.from(mContext), parent, false),
                    mContext, mMobileArticleClickedViewModel, mGlideRequestManager, mMainMenu, mOrigin);
        } else {
            // Show loading view
            View v = LayoutInflater.from(mContext).inflate(R.layout.progress_item, parent, false);
            // Reached by PROGRESS_VIEW and by any id not matched above.
            return new ProgressViewHolder(v);
        }

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

        // Calls each listed holder's cleanup method as it leaves the screen; the Huawei native
        // holders name theirs recyclerView(). No-image, grid, web-view banner and loading holders
        // get no call.
        if (holder instanceof ArticleBigImageViewHolder) {
            ((ArticleBigImageViewHolder) holder).recycledView();
        } else if (holder instanceof BannerAdsViewHolder) {
            ((BannerAdsViewHolder) holder).recycledView();
        } else if (holder instanceof HuaweiBannerAdsViewHolder) {
            ((HuaweiBannerAdsViewHolder) holder).recycledView();
        } else if (holder instanceof ArticleSliderViewHolder) {
            ((ArticleSliderViewHolder) holder).recycledView();
        } else if (holder instanceof ArticleSmallImageViewHolder) {
            ((ArticleSmallImageViewHolder) holder).recycledView();
        } else if (holder instanceof HorizontalScrollSubSiteViewHolder) {
            ((HorizontalScrollSubSiteViewHolder) holder).recycledView();
        } else if (holder instanceof HuaweiMediumNativeAdsViewHolder) {
            ((HuaweiMediumNativeAdsViewHolder) holder).recyclerView();
        } else if (holder instanceof HuaweiSmallNativeAdsViewHolder) {
            ((HuaweiSmallNativeAdsViewHolder) holder).recyclerView();
        } else if (holder instanceof FeatureVideoSliderViewHolder){
            ((FeatureVideoSliderViewHolder) holder).recycledView();
        } else if (holder instanceof ArticleRecommendedViewHolder) {
            ((ArticleRecommendedViewHolder) holder).recycledView();
        } else if (holder instanceof ArticleTagViewHolder) {
            ((ArticleTagViewHolder) holder).recycledView();
        } else if (holder instanceof ArticleStaggeredGridImageViewHolder) {
            ((ArticleStaggeredGridImageViewHolder) holder).recycledView();
        }

    }

    public void resetFeatureVideoSlider(){
        // Does nothing when no feature video was supplied; otherwise it clears the flag on the
        // same object the slider holders hold.
        if (mFeatureVideo != null){
            mFeatureVideo.setLoaded(false);
        }
    }

    /**
     * Clears each sub-site's loaded flag and empties its article list in place, acting on the same
     * SubSite objects the horizontal strip was bound with.
     */
    public void resetSubSiteHorizontalScrollContainer() {
        try {
            // A null or empty list has nothing to reset.
            if (mSubSiteList != null && mSubSiteList.size() > 0) {
                for (SubSite subSite : mSubSiteList) {
                    subSite.setLoaded(false);

                    if (subSite.getArticleAdsList() != null) {
                        subSite.getArticleAdsList().clear();
                    }
                }

            }
        } catch (NullPointerException npe){
            // A null element makes setLoaded throw; the trace is printed and the loop stops there,
            // so the sites after it are not reset.
            npe.printStackTrace();
        }
    }
}
