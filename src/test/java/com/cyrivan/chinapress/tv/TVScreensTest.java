/*
 * Exercises the video tab of the main screen against a local BackendServer. Setup points the API
 * at the server, initialises Firebase once per process, and stores the TV menu, fetched
 * synchronously, under the key the tab reads. The test opens the tab, checks its category pages
 * and lets the first category's list load and load more. It then bookmarks the first video,
 * confirms the row in Room, feeds a view count through the player's script bridge and opens the
 * video page. settle and titles let the test wait for posted work and read what the list shows.
 */
package com.cyrivan.chinapress.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.tv.model.TVListing;
import com.cyrivan.chinapress.tv.ui.TVBottomTabFragment;
import com.cyrivan.chinapress.tv.util.TvURLBuilder;
import com.cyrivan.chinapress.ui.activity.MainActivity;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** The video tab: categories as tabs, a category's videos with load-more, favourite, the video page. */
@RunWith(RobolectricTestRunner.class)
public class TVScreensTest {

    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
        // FirebaseApp.initializeApp fails if the default app already exists, so it is called only
        // when no app is registered yet.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        // As the loading screen stores them.
        SharedPreferencesHelper.setCPTVMenuList("TV_MENU_PREF_KEY",
                ApiService.getInstance().getRestApi().getCPTVMenuResource().execute().body().getMenuResource());
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Idles the main looper a hundred times with 10 ms pauses, about a second in all, so network
     * and database results posted back to the main thread are applied. It then measures and lays
     * the list out at 1000 by 1000 so its visible rows exist as children.
     */
    private static void settle(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    /**
     * Reads the title text of the rows currently laid out, not of every adapter item.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void videoTabListsACategoryLoadsMoreFavouritesAndOpensAVideoPage() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.main_bottom_navbar)).setSelectedItemId(R.id.bottom_nav_video);
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom tab fragment is tagged with the string form of its menu item id.
        TVBottomTabFragment tab = (TVBottomTabFragment) activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.bottom_nav_video));
        ViewPager pager = tab.getView().findViewById(R.id.viewpager_tv);
        assertEquals("精选", pager.getAdapter().getPageTitle(0));
        assertEquals("爆点直播", pager.getAdapter().getPageTitle(1));

        RecyclerView list = pager.findViewById(R.id.recyclerview_cptv_listing);
        settle(list);
        // The first request asks for 20 videos, the same page size passed in the direct request
        // below.
        assertEquals(20, list.getAdapter().getItemCount());
        // The same first page is fetched directly from the server, so the expected title comes
        // from the server's data rather than being written into the test.
        List<TVListing> firstPage = ApiService.getInstance().getRestApi()
                .getCPTVListingResource(backend.url() + "/api/v2/cptv/_table/vw_video?filter=cat_ids%20LIKE%20%27%25,1,%25%27", 20)
                .execute().body().getResource();
        assertEquals(firstPage.get(0).getPost_title(), titles(list).get(0));

        // Scrolling near the end asks the next page, without the videos already shown.
        list.scrollToPosition(19);
        list.scrollBy(0, 10);
        settle(list);
        // All 26 videos of the category, none twice.
        assertEquals(26, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        settle(list);
        list.getChildAt(0).findViewById(R.id.img_bookmark).performClick();
        // The bookmark write is not finished when the click returns. The pause and settle give it
        // time before the row is read.
        Thread.sleep(300);
        settle(list);
        int[] stored = new int[1];
        // Room is queried from a separate thread that is then joined, and the one-element array
        // carries the count out of the lambda.
        Thread reader = new Thread(() -> stored[0] = MyRoomDatabase.getDatabase(activity).favouriteTVDao().getFavouriteTV(firstPage.get(0).getId()));
        reader.start();
        reader.join();
        assertEquals(1, stored[0]);

        // The player page reports the view count through its bridge.
        WebView player = list.getChildAt(0).findViewById(R.id.webview_tv_player);
        ((com.cyrivan.chinapress.tv.viewholder.TVListingViewHolder) shadowOf(player).getJavascriptInterface("AppInterface")).sendVideoViewCount("1234");
        // Idling runs any main-thread work the bridge call posted before the count text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1234", ((TextView) list.getChildAt(0).findViewById(R.id.txt_tv_view_count)).getText().toString());

        list.getChildAt(0).findViewById(R.id.txt_tv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The more link opens the video page as a child fragment of the tab inside its content
        // frame, after which the tab reports it can go back.
        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.framelayout_tv_content_page);
        WebView webView = page.getView().findViewById(R.id.webview_cptv_content_page);
        assertEquals(TvURLBuilder.buildTvContentPageURL(firstPage.get(0).getId(), activity.getResources()),
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(tab.isCanGoBack());
        controller.pause().stop().destroy();
    }
}
