/*
 * Checks the generated data binding classes against their layouts. Each listed layout, inflated
 * through DataBindingUtil with a themed inflater, must yield the listed Impl class with every
 * public View field of its binding base class filled. Two view bindings must hold views from the
 * tree they inflated.
 */
package com.cyrivan.chinapress.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrivan.chinapress.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The layouts that DataBinderMapperImpl maps, inflated as the adapters and screens inflate them. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Pairs of layout id and expected binding class; a layout that maps to another class, or to
     * none, fails at the class check.
     */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_webview, ActivityWebviewBindingImpl.class},
            {R.layout.aritcle_web_shimmer_layout, AritcleWebShimmerLayoutBindingImpl.class},
            {R.layout.article_shimmer_layout, ArticleShimmerLayoutBindingImpl.class},
            {R.layout.cardview_article_big_image, CardviewArticleBigImageBindingImpl.class},
            {R.layout.cardview_article_small_image, CardviewArticleSmallImageBindingImpl.class},
            {R.layout.cardview_article_staggeredgrid_image, CardviewArticleStaggeredgridImageBindingImpl.class},
            {R.layout.cardview_dfp_ads_banner, CardviewDfpAdsBannerBindingImpl.class},
            {R.layout.compact_list_shimmer_layout, CompactListShimmerLayoutBindingImpl.class},
            {R.layout.custom_dialog_location, CustomDialogLocationBindingImpl.class},
            {R.layout.custom_dialog_network_connection, CustomDialogNetworkConnectionBindingImpl.class},
            {R.layout.custom_dialog_notification, CustomDialogNotificationBindingImpl.class},
            {R.layout.fragment_viewpager_slider, FragmentViewpagerSliderBindingImpl.class},
            {R.layout.item_search_hot_keyword, ItemSearchHotKeywordBindingImpl.class},
            {R.layout.item_search_suggestion_list, ItemSearchSuggestionListBindingImpl.class},
            {R.layout.recyclerview_horizontal_scroll_subsite, RecyclerviewHorizontalScrollSubsiteBindingImpl.class},
            {R.layout.tv_shimmer_layout, TvShimmerLayoutBindingImpl.class},
            {R.layout.viewholder_feature_video_slider, ViewholderFeatureVideoSliderBindingImpl.class},
            {R.layout.viewholder_grid_layout, ViewholderGridLayoutBindingImpl.class},
            {R.layout.viewholder_tv_listing, ViewholderTvListingBindingImpl.class},
    };

    /**
     * Inflates under AppTheme, so theme attributes the layouts reference resolve as they do in
     * screens with that theme.
     */
    private static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    @Test
    public void eachDataBindingLayoutInflatesToItsImplWithEveryView() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(themed());
        for (Object[] row : LAYOUTS) {
            // A null parent and attach set to false leave each binding's root standing alone.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (int) row[0], null, false);
            assertEquals(row[1], binding.getClass());
            // The view fields are declared on the binding class the Impl extends, so the
            // superclass is scanned; e.g. for ActivityWebviewBindingImpl that is
            // ActivityWebviewBinding.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                    // A null field means the layout lacks a view the binding expects; the message
                    // names the class and the field.
                    assertNotNull(row[1] + "." + field.getName(), field.get(binding));
                }
            }
        }
    }

    @Test
    public void webPageBindingsFindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(themed());
        ActivityWebviewHomeBinding home = ActivityWebviewHomeBinding.inflate(inflater);
        // On a detached tree getRootView returns the tree's top, so equal roots show the field's
        // view came from this inflation.
        assertEquals(home.getRoot(), home.webviewElection.getRootView());
        ActivityWebviewInboxBinding inbox = ActivityWebviewInboxBinding.inflate(inflater);
        assertEquals(inbox.getRoot(), inbox.tvInboxCount.getRootView());
    }
}
