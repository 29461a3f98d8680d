/*
 * Resolves data-binding objects for nineteen layouts of the app. getDataBinder turns an R.layout
 * ID into a small local number, checks that the root view carries the tag expected for that layout
 * and builds the matching binding class. getLayoutId goes the other way, from such a tag string
 * back to the R.layout ID, and convertBrIdToString names the two binding variable IDs.
 * collectDependencies adds one mapper from the data binding library. The constants,
 * INTERNAL_LAYOUT_ID_LOOKUP, the switch in getDataBinder and InnerLayoutIdLookup must all list the
 * same layouts, or the lookups disagree.
 */
package com.cyrivan.chinapress;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyrivan.chinapress.databinding.ActivityWebviewBindingImpl;
import com.cyrivan.chinapress.databinding.AritcleWebShimmerLayoutBindingImpl;
import com.cyrivan.chinapress.databinding.ArticleShimmerLayoutBindingImpl;
import com.cyrivan.chinapress.databinding.CardviewArticleBigImageBindingImpl;
import com.cyrivan.chinapress.databinding.CardviewArticleSmallImageBindingImpl;
import com.cyrivan.chinapress.databinding.CardviewArticleStaggeredgridImageBindingImpl;
import com.cyrivan.chinapress.databinding.CardviewDfpAdsBannerBindingImpl;
import com.cyrivan.chinapress.databinding.CompactListShimmerLayoutBindingImpl;
import com.cyrivan.chinapress.databinding.CustomDialogLocationBindingImpl;
import com.cyrivan.chinapress.databinding.CustomDialogNetworkConnectionBindingImpl;
import com.cyrivan.chinapress.databinding.CustomDialogNotificationBindingImpl;
import com.cyrivan.chinapress.databinding.FragmentViewpagerSliderBindingImpl;
import com.cyrivan.chinapress.databinding.ItemSearchHotKeywordBindingImpl;
import com.cyrivan.chinapress.databinding.ItemSearchSuggestionListBindingImpl;
import com.cyrivan.chinapress.databinding.RecyclerviewHorizontalScrollSubsiteBindingImpl;
import com.cyrivan.chinapress.databinding.TvShimmerLayoutBindingImpl;
import com.cyrivan.chinapress.databinding.ViewholderFeatureVideoSliderBindingImpl;
import com.cyrivan.chinapress.databinding.ViewholderGridLayoutBindingImpl;
import com.cyrivan.chinapress.databinding.ViewholderTvListingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads static tables that are filled once, when the class
 * or its nested holders load.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local IDs start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYWEBVIEW = 1;
    private static final int LAYOUT_ARITCLEWEBSHIMMERLAYOUT = 2;
    private static final int LAYOUT_ARTICLESHIMMERLAYOUT = 3;
    private static final int LAYOUT_CARDVIEWARTICLEBIGIMAGE = 4;
    private static final int LAYOUT_CARDVIEWARTICLESMALLIMAGE = 5;
    private static final int LAYOUT_CARDVIEWARTICLESTAGGEREDGRIDIMAGE = 6;
    private static final int LAYOUT_CARDVIEWDFPADSBANNER = 7;
    private static final int LAYOUT_COMPACTLISTSHIMMERLAYOUT = 8;
    private static final int LAYOUT_CUSTOMDIALOGLOCATION = 9;
    private static final int LAYOUT_CUSTOMDIALOGNETWORKCONNECTION = 10;
    private static final int LAYOUT_CUSTOMDIALOGNOTIFICATION = 11;
    private static final int LAYOUT_FRAGMENTVIEWPAGERSLIDER = 12;
    private static final int LAYOUT_ITEMSEARCHHOTKEYWORD = 13;
    private static final int LAYOUT_ITEMSEARCHSUGGESTIONLIST = 14;
    private static final int LAYOUT_RECYCLERVIEWHORIZONTALSCROLLSUBSITE = 15;
    private static final int LAYOUT_TVSHIMMERLAYOUT = 16;
    private static final int LAYOUT_VIEWHOLDERFEATUREVIDEOSLIDER = 17;
    private static final int LAYOUT_VIEWHOLDERGRIDLAYOUT = 18;
    /**
     * The highest local ID equals the layout count, 19, which is also the capacity given to both
     * lookup tables.
     */
    private static final int LAYOUT_VIEWHOLDERTVLISTING = 19;
    /**
     * Keys are R.layout resource IDs and values are the local constants above; for example
     * R.layout.viewholder_grid_layout maps to 18.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);
    static {
        // Each put pairs one layout resource with its constant; a layout left out here makes
        // getDataBinder return null for it even if a case exists below.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.aritcle_web_shimmer_layout, LAYOUT_ARITCLEWEBSHIMMERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.article_shimmer_layout, LAYOUT_ARTICLESHIMMERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.cardview_article_big_image, LAYOUT_CARDVIEWARTICLEBIGIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.cardview_article_small_image, LAYOUT_CARDVIEWARTICLESMALLIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.cardview_article_staggeredgrid_image, LAYOUT_CARDVIEWARTICLESTAGGEREDGRIDIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.cardview_dfp_ads_banner, LAYOUT_CARDVIEWDFPADSBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.compact_list_shimmer_layout, LAYOUT_COMPACTLISTSHIMMERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.custom_dialog_location, LAYOUT_CUSTOMDIALOGLOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.custom_dialog_network_connection, LAYOUT_CUSTOMDIALOGNETWORKCONNECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.custom_dialog_notification, LAYOUT_CUSTOMDIALOGNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.fragment_viewpager_slider, LAYOUT_FRAGMENTVIEWPAGERSLIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.item_search_hot_keyword, LAYOUT_ITEMSEARCHHOTKEYWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.item_search_suggestion_list, LAYOUT_ITEMSEARCHSUGGESTIONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.recyclerview_horizontal_scroll_subsite, LAYOUT_RECYCLERVIEWHORIZONTALSCROLLSUBSITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.tv_shimmer_layout, LAYOUT_TVSHIMMERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.viewholder_feature_video_slider, LAYOUT_VIEWHOLDERFEATUREVIDEOSLIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.viewholder_grid_layout, LAYOUT_VIEWHOLDERGRIDLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrivan.chinapress.R.layout.viewholder_tv_listing, LAYOUT_VIEWHOLDERTVLISTING);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout ID that is not in the table yields 0, which skips straight to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // The check fails fast here rather than returning null, because without a tag none
                // of the cases below could be tested.
                throw new RuntimeException("view must have a tag");
            }
            // Each case calls equals on a string literal with the Object tag, so a tag of another
            // type, such as an Integer, simply fails the match and leads to the
            // IllegalArgumentException rather than a ClassCastException.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYWEBVIEW: {
                    // This text must be identical to the key for the same layout in
                    // InnerLayoutIdLookup, since getLayoutId looks up the same string.
                    if ("layout/activity_webview_0".equals(tag)) {
                        return new ActivityWebviewBindingImpl(component, view);
                    }
                    // The message carries the received tag; for example a view tagged
                    // layout/tv_shimmer_layout_0 passed with the activity_webview ID reports that
                    // tag here.
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_ARITCLEWEBSHIMMERLAYOUT: {
                    if ("layout/aritcle_web_shimmer_layout_0".equals(tag)) {
                        return new AritcleWebShimmerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for aritcle_web_shimmer_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ARTICLESHIMMERLAYOUT: {
                    if ("layout/article_shimmer_layout_0".equals(tag)) {
                        return new ArticleShimmerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for article_shimmer_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDVIEWARTICLEBIGIMAGE: {
                    if ("layout/cardview_article_big_image_0".equals(tag)) {
                        return new CardviewArticleBigImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cardview_article_big_image is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDVIEWARTICLESMALLIMAGE: {
                    if ("layout/cardview_article_small_image_0".equals(tag)) {
                        return new CardviewArticleSmallImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cardview_article_small_image is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDVIEWARTICLESTAGGEREDGRIDIMAGE: {
                    if ("layout/cardview_article_staggeredgrid_image_0".equals(tag)) {
                        return new CardviewArticleStaggeredgridImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cardview_article_staggeredgrid_image is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDVIEWDFPADSBANNER: {
                    if ("layout/cardview_dfp_ads_banner_0".equals(tag)) {
                        return new CardviewDfpAdsBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cardview_dfp_ads_banner is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPACTLISTSHIMMERLAYOUT: {
                    if ("layout/compact_list_shimmer_layout_0".equals(tag)) {
                        return new CompactListShimmerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for compact_list_shimmer_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMDIALOGLOCATION: {
                    if ("layout/custom_dialog_location_0".equals(tag)) {
                        return new CustomDialogLocationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_dialog_location is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMDIALOGNETWORKCONNECTION: {
                    if ("layout/custom_dialog_network_connection_0".equals(tag)) {
                        return new CustomDialogNetworkConnectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_dialog_network_connection is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMDIALOGNOTIFICATION: {
                    if ("layout/custom_dialog_notification_0".equals(tag)) {
                        return new CustomDialogNotificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_dialog_notification is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVIEWPAGERSLIDER: {
                    if ("layout/fragment_viewpager_slider_0".equals(tag)) {
                        return new FragmentViewpagerSliderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_viewpager_slider is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCHHOTKEYWORD: {
                    if ("layout/item_search_hot_keyword_0".equals(tag)) {
                        return new ItemSearchHotKeywordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_hot_keyword is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCHSUGGESTIONLIST: {
                    if ("layout/item_search_suggestion_list_0".equals(tag)) {
                        return new ItemSearchSuggestionListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_suggestion_list is invalid. Received: " + tag);
                }
                case  LAYOUT_RECYCLERVIEWHORIZONTALSCROLLSUBSITE: {
                    if ("layout/recyclerview_horizontal_scroll_subsite_0".equals(tag)) {
                        return new RecyclerviewHorizontalScrollSubsiteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recyclerview_horizontal_scroll_subsite is invalid. Received: " + tag);
                }
                case  LAYOUT_TVSHIMMERLAYOUT: {
                    if ("layout/tv_shimmer_layout_0".equals(tag)) {
                        return new TvShimmerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tv_shimmer_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWHOLDERFEATUREVIDEOSLIDER: {
                    if ("layout/viewholder_feature_video_slider_0".equals(tag)) {
                        return new ViewholderFeatureVideoSliderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for viewholder_feature_video_slider is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWHOLDERGRIDLAYOUT: {
                    if ("layout/viewholder_grid_layout_0".equals(tag)) {
                        return new ViewholderGridLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for viewholder_grid_layout is invalid. Received: " + tag);
                }
                // Every value the table can produce, 1 through 19, has a case, so for a known
                // layout the switch always returns or throws and never reaches the final null.
                case  LAYOUT_VIEWHOLDERTVLISTING: {
                    if ("layout/viewholder_tv_listing_0".equals(tag)) {
                        return new ViewholderTvListingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for viewholder_tv_listing is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout ID is not in INTERNAL_LAYOUT_ID_LOOKUP, meaning this mapper
        // has no binding for that layout.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup runs its static initializer, so the map is built
        // on the first call rather than when this class loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which would otherwise throw.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so for any of the nineteen layouts with a tagged first view
            // the method ends in the null return below; the missing-tag RuntimeException is the
            // only other outcome.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Holder for variable-ID names; as a nested class it is filled when convertBrIdToString first
     * reads it.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            // The capacity of 2 matches these two entries, IDs 0 and 1.
            sKeys.put(0, "_all");
            sKeys.put(1, "article");
        }
    }

    /**
     * Holder for the tag-to-layout table; as a nested class it is filled only when getLayoutId
     * first uses it.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The capacity of 19 matches the number of entries; the keys are the exact tag strings
         * that getDataBinder checks.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

        static {
            // Each key ends in _0 like the tags compared in getDataBinder; changing one without
            // the other makes getLayoutId and getDataBinder disagree about the same view.
            sKeys.put("layout/activity_webview_0", com.cyrivan.chinapress.R.layout.activity_webview);
            sKeys.put("layout/aritcle_web_shimmer_layout_0", com.cyrivan.chinapress.R.layout.aritcle_web_shimmer_layout);
            sKeys.put("layout/article_shimmer_layout_0", com.cyrivan.chinapress.R.layout.article_shimmer_layout);
            sKeys.put("layout/cardview_article_big_image_0", com.cyrivan.chinapress.R.layout.cardview_article_big_image);
            sKeys.put("layout/cardview_article_small_image_0", com.cyrivan.chinapress.R.layout.cardview_article_small_image);
            sKeys.put("layout/cardview_article_staggeredgrid_image_0", com.cyrivan.chinapress.R.layout.cardview_article_staggeredgrid_image);
            sKeys.put("layout/cardview_dfp_ads_banner_0", com.cyrivan.chinapress.R.layout.cardview_dfp_ads_banner);
            sKeys.put("layout/compact_list_shimmer_layout_0", com.cyrivan.chinapress.R.layout.compact_list_shimmer_layout);
            sKeys.put("layout/custom_dialog_location_0", com.cyrivan.chinapress.R.layout.custom_dialog_location);
            sKeys.put("layout/custom_dialog_network_connection_0", com.cyrivan.chinapress.R.layout.custom_dialog_network_connection);
            sKeys.put("layout/custom_dialog_notification_0", com.cyrivan.chinapress.R.layout.custom_dialog_notification);
            sKeys.put("layout/fragment_viewpager_slider_0", com.cyrivan.chinapress.R.layout.fragment_viewpager_slider);
            sKeys.put("layout/item_search_hot_keyword_0", com.cyrivan.chinapress.R.layout.item_search_hot_keyword);
            sKeys.put("layout/item_search_suggestion_list_0", com.cyrivan.chinapress.R.layout.item_search_suggestion_list);
            sKeys.put("layout/recyclerview_horizontal_scroll_subsite_0", com.cyrivan.chinapress.R.layout.recyclerview_horizontal_scroll_subsite);
            sKeys.put("layout/tv_shimmer_layout_0", com.cyrivan.chinapress.R.layout.tv_shimmer_layout);
            sKeys.put("layout/viewholder_feature_video_slider_0", com.cyrivan.chinapress.R.layout.viewholder_feature_video_slider);
            sKeys.put("layout/viewholder_grid_layout_0", com.cyrivan.chinapress.R.layout.viewholder_grid_layout);
            sKeys.put("layout/viewholder_tv_listing_0", com.cyrivan.chinapress.R.layout.viewholder_tv_listing);
        }
    }
}
