/*
 * Robolectric tests that launch the search, article, tag listing and daily push screens against a
 * BackendServer started for each test. They check layout in window coordinates: which view sits
 * below which, that lists filled from the backend are shown, and that controls are at least 48dp
 * square with an icon or text. setUp points ApiService at the server before any screen launches.
 * tearDown stops the server and clears the static SharedPreferencesHelper and MyRoomDatabase
 * instances so the next test does not reuse them. The helpers top, bottom, assertTappable and rows
 * turn views into the numbers the assertions compare.
 */
package com.cyrivan.chinapress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.AndroidHost;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.search.SearchActivity;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/** The news screens as a user sees them: in order, with words, images and controls a finger can tap. */
@RunWith(RobolectricTestRunner.class)
public class NewsLayoutsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // Must run before any activity is launched, so that every screen's requests go to this
        // test's server.
        ApiService.setBaseUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
        // Static instances outlive a single Robolectric test in the same process; nulling them
        // keeps one test's preferences and database away from the next.
        ReflectionHelpers.setStaticField(SharedPreferencesHelper.class, "mSharedPreferences", null);
        ReflectionHelpers.setStaticField(MyRoomDatabase.class, "INSTANCE", null);
    }

    /**
     * getLocationInWindow fills [x, y], so index 1 is the top edge measured from the window's top.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        // For example, a view at top 56px with height 112px has its bottom at 168px.
        return top(view) + view.getHeight();
    }

    private static void assertTappable(View view) {
        // 48dp in pixels: at density 2.0 the minimum is 96px. The view's resource entry name is
        // the failure message, so a failing check names the control.
        float min = 48 * view.getResources().getDisplayMetrics().density;
        assertTrue(view.getResources().getResourceEntryName(view.getId()), view.isShown() && view.getWidth() >= min && view.getHeight() >= min);
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // An adapter may not be set yet while the screen is loading, so this counts 0 and stays
        // safe to poll.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void searchShowsTheResultsPanelInPlaceOfTheHotKeywords() throws Exception {
        Activity search = AndroidHost.launch(new Intent(AndroidHost.app(), SearchActivity.class)).get();
        // Waits up to 10 seconds for the hot keyword list to be filled from the backend.
        assertTrue(AndroidHost.awaitMain(() -> rows(search, R.id.rv_hot_search) > 0, 10000));
        View hot = search.findViewById(R.id.rv_hot_search);
        // The hot keyword list must start at or below the bottom edge of the app bar.
        assertTrue(hot.isShown() && top(hot) >= bottom(search.findViewById(R.id.ab_layout)));
        assertTappable(search.findViewById(R.id.iv_search));
        assertNotNull(((ImageView) search.findViewById(R.id.iv_search)).getDrawable());
        assertTappable(search.findViewById(R.id.iv_close_screen));
        // The close control is a TextView, so besides its size it must carry text.
        assertTrue(((TextView) search.findViewById(R.id.iv_close_screen)).length() > 0);

        EditText keyword = search.findViewById(R.id.view_search);
        keyword.setText("天气");
        // IME_ACTION_DONE submits the keyword the way the keyboard's done key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AndroidHost.awaitMain(() -> rows(search, R.id.rv_search_result) > 0, 10000));
        // The condition never holds, so this is a fixed 200 ms wait that lets the layout settle
        // after the results arrive; its result is ignored.
        AndroidHost.awaitMain(() -> false, 200);
        // Once results are shown, the hot keywords and their title must be hidden, not merely
        // covered.
        assertFalse(hot.isShown());
        assertFalse(search.findViewById(R.id.tv_title).isShown());
        assertTrue(search.findViewById(R.id.rv_search_result).getHeight() > 0);
        assertTappable(search.findViewById(R.id.iv_close));
    }

    @Test
    public void articlePageHasItsToolbarThePageAndTheBottomBarInOrder() throws Exception {
        ArticleAds article = new ArticleAds();
        article.setID("1001");
        article.setWebview_url(backend.url() + "/mobile-article/?articleid=1001");
        Activity page = AndroidHost.launch(new Intent(AndroidHost.app(), NewsWebViewActivity.class).putExtra("articleAds", article)).get();
        // A fixed wait, since no condition marks the end of the page's layout.
        AndroidHost.awaitMain(() -> false, 300);

        // The page fills the space between the app bar and the bottom bar (a WebView under
        // Robolectric takes no frame, so its measured height tells).
        int pageTop = bottom(page.findViewById(R.id.appbarlayout_main));
        int pageBottom = top(page.findViewById(R.id.bottom_view));
        // The toolbar ends inside the app bar, and the page area between the two bars must not be
        // empty.
        assertTrue(bottom(page.findViewById(R.id.toolbar)) <= pageTop && pageTop < pageBottom);
        // The measured height must equal the gap exactly, so the page neither overlaps a bar nor
        // leaves space unused.
        assertEquals(pageBottom - pageTop, page.findViewById(R.id.news_webview).getMeasuredHeight());
        // The bar icons are ImageViews: each must be large enough to tap and must have a drawable
        // set.
        for (int id : new int[]{R.id.iv_comment, R.id.iv_save, R.id.iv_share, R.id.search_icon, R.id.notification_icon}) {
            assertTappable(page.findViewById(id));
            assertNotNull(((ImageView) page.findViewById(id)).getDrawable());
        }
        assertTappable(page.findViewById(R.id.linearLayout_emoji));
        assertTappable(page.findViewById(R.id.whatsapp_click));
        assertTrue(((TextView) page.findViewById(R.id.whatsapp_click)).length() > 0);
    }

    @Test
    public void tagListingStartsBelowItsToolbar() throws Exception {
        Activity tag = AndroidHost.launch(new Intent(AndroidHost.app(), TagListingActivity.class).putExtra("tagName", "天气")).get();
        assertTrue(AndroidHost.awaitMain(() -> rows(tag, R.id.rv_tag_listing) > 0, 10000));
        AndroidHost.awaitMain(() -> false, 200);
        View first = ((RecyclerView) tag.findViewById(R.id.rv_tag_listing)).getChildAt(0);
        // The first row of the list must not sit under the toolbar.
        assertTrue(top(first) >= bottom(tag.findViewById(R.id.toolbar)));
        assertTappable(first.findViewById(R.id.img_bookmark));
        assertTappable(first.findViewById(R.id.img_share));
    }

    @Test
    public void dailyPushHasABackButtonAboveItsListAndSaysWhenNothingCameBack() throws Exception {
        Activity push = AndroidHost.launch(new Intent(AndroidHost.app(), DailyPushActivity.class)).get();
        assertTrue(AndroidHost.awaitMain(() -> rows(push, R.id.rv_daily_push) > 0, 10000));
        Toolbar toolbar = push.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown() && toolbar.getHeight() > 0 && toolbar.getNavigationIcon() != null);
        // The list starts at or below the toolbar's bottom edge.
        assertTrue(top(push.findViewById(R.id.rv_daily_push)) >= bottom(toolbar));

        // The backend can't be reached: the list's place tells so.
        backend.stop();
        // A second screen is launched after the server has stopped, so its request fails; the
        // first activity is not checked again.
        Activity failed = AndroidHost.launch(new Intent(AndroidHost.app(), DailyPushActivity.class)).get();
        TextView empty = failed.findViewById(R.id.tv_daily_push_empty);
        // The failure arrives asynchronously, so visibility of the empty-state text is polled for
        // up to 10 seconds.
        assertTrue(AndroidHost.awaitMain(empty::isShown, 10000));
        assertTrue(empty.length() > 0);
    }
}
