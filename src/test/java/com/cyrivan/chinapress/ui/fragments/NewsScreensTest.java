/*
 * Robolectric tests that open the app's news screens the way the app reaches them: from the
 * launcher, or by intent to an article, search, tag, daily push or favourites screen. A
 * BackendServer per test provides the data, and the tests check rows, visible texts, started
 * intents, stored favourites and EventBus events. setUp points ApiService at the server and clears
 * sticky events. tearDown stops the server, unregisters this test from EventBus and clears the
 * SharedPreferencesHelper and MyRoomDatabase instances. Room queries run through background, and
 * AndroidHost.awaitMain polls conditions with a time limit. firstArticle fetches a listing row
 * through ArticleListingViewModel, and the last tests build ArticleListingAdapter directly to
 * check view types and the read mark.
 */
package com.cyrivan.chinapress.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cyrivan.chinapress.AndroidHost;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ArticleListingAdapter;
import com.cyrivan.chinapress.enums.ViewType;
import com.cyrivan.chinapress.eventbus.ListGridModeEvent;
import com.cyrivan.chinapress.eventbus.RefreshListingEvent;
import com.cyrivan.chinapress.favourite.FavouriteActivity;
import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.favourite.model.FavouriteTV;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.search.SearchActivity;
import com.cyrivan.chinapress.ui.activity.DailyPushActivity;
import com.cyrivan.chinapress.ui.activity.NewsWebViewActivity;
import com.cyrivan.chinapress.ui.activity.TagListingActivity;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.utils.TriangleDraw;
import com.cyrivan.chinapress.viewholders.GridOriginalSizeImageViewHolder;
import com.cyrivan.chinapress.viewmodels.ArticleListingViewModel;
import com.cyrivan.chinapress.viewmodels.LiveDataWait;
import com.facebook.FacebookActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import stubs.backend.BackendServer;

/** The news screens, each opened as the app leads there, showing what they loaded from the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // Must precede any launch, so every screen loads from this test's server.
        ApiService.setBaseUrl(backend.url());
        // A text size chosen in an earlier test's app is not this app's.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Only some tests register themselves, so the check avoids unregistering a subscriber that
        // was never registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        ReflectionHelpers.setStaticField(SharedPreferencesHelper.class, "mSharedPreferences", null);
        // Each test's app starts with its own, empty database.
        ReflectionHelpers.setStaticField(MyRoomDatabase.class, "INSTANCE", null);
    }

    private static <T> T background(Callable<T> work) throws Exception {
        // Room rejects queries on the main thread unless the database allows them, so DAO calls
        // run on a new single-thread executor. get() blocks until the result is ready and rethrows
        // a failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // The list view may not be inflated yet, or may have no adapter, while the screen loads;
        // both cases count as 0 rows.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = AndroidHost.visibleTexts(activity.getWindow().getDecorView());
        // Printing the texts leaves a record in the test output of what each screen showed.
        System.out.println(activity.getClass().getSimpleName() + ": " + texts);
        return texts;
    }

    /** The first article of the home category, as the list gets it. */
    private ArticleAds firstArticle() throws Exception {
        // A home category named 主页 is built by hand, so the view model requests the same listing
        // the main tab shows.
        MainMenu home = new MainMenu();
        home.setMc_name("主页");
        List<ArticleListing> listing = LiveDataWait.value(new ArticleListingViewModel()
                .getArticleListing(home, null, backend.url() + "/api/v2/chinapress/_table/vw_article", null, null));
        for (ArticleListing row : listing) {
            // Skips rows without an article and rows whose article has a dfp id. For example, if
            // row 0's article has a dfp id and row 1's has none, row 1's article is returned.
            if (row.getArticleAds() != null && row.getArticleAds().getDfp_id() == null) return row.getArticleAds();
        }
        // Falls back to the first slider item of row 0; this throws if the listing is empty or row
        // 0 has no slider items.
        return listing.get(0).getSliderContainer().get(0);
    }

    @Test
    public void mainTabShowsTheFirstCategoryWithItsArticles() throws Exception {
        // Starts the manifest's content providers, as the system would before the app runs.
        AndroidHost.installProviders();
        AndroidHost.launch(AndroidHost.launcherIntent());
        // The launcher activity leads on to the next screen; its intent is awaited for up to 20
        // seconds and then launched.
        Activity main = AndroidHost.launch(AndroidHost.awaitNextActivity(20000)).get();
        // More than 3 rows shows that articles arrived, not only the headers.
        assertTrue(AndroidHost.awaitMain(() -> rows(main, R.id.rv_news_list) > 3, 20000));
        List<String> texts = texts(main);
        assertTrue(texts.contains("主页"));
        assertTrue(texts.contains("热门"));
        // The category label may carry more text after its name, so a prefix match is used.
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("国内新闻")));

        RecyclerView list = main.findViewById(R.id.rv_news_list);

        // A row whose page is on the portal's site opens in the in-app article page, and the tap is counted.
        shadowOf(AndroidHost.app()).clearNextStartedActivities();
        // Scrolls one position at a time, with a 100 ms wait after each so the holder is laid out,
        // until a row's item view contains an article card. Rows of other layouts return null and
        // the loop continues.
        View card = null;
        for (int i = 0; card == null; i++) {
            list.scrollToPosition(i);
            AndroidHost.awaitMain(() -> false, 100);
            card = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cv_news_item);
        }
        card.performClick();
        // Started activities are recorded on the application's shadow; peek only looks, and the
        // get on the next line consumes the intent.
        assertTrue(AndroidHost.awaitMain(() -> shadowOf(AndroidHost.app()).peekNextStartedActivity() != null, 5000));
        Intent opened = shadowOf(AndroidHost.app()).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The tap must also have been counted once in the stored click counter.
        assertEquals(1, SharedPreferencesHelper.getInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY"));

        // Compact (grid) mode: the list shows its articles two to a row.
        SharedPreferencesHelper.setBooleanPref("IS_GRID_MODE_PREF_KEY", true);
        // The flag is stored first, because the list reads it when the event makes it rebuild.
        EventBus.getDefault().post(new ListGridModeEvent(true));
        AndroidHost.awaitMain(() -> false, 300);
        RecyclerView.Adapter<?> grid = ((RecyclerView) main.findViewById(R.id.rv_news_list)).getAdapter();
        // At least one row must take view type 10008 after the switch.
        assertTrue(java.util.stream.IntStream.range(0, grid.getItemCount()).anyMatch(i -> grid.getItemViewType(i) == 10008));

        // A category with sub categories shows their tabs, the first one with its list.
        ((ViewPager) main.findViewById(R.id.viewpager_tab_category)).setCurrentItem(texts.indexOf("地方") - texts.indexOf("主页"));
        // The page number above is the distance from 主页 to 地方 in the visible texts, which assumes
        // the tabs appear in page order with 主页 at page 0. For example, indices 4 and 7 select
        // page 3.
        assertTrue(AndroidHost.awaitMain(() -> rows(main, R.id.recycler_sub) > 0, 20000));
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("吉隆坡", "槟城")));
    }

    @Test
    public void mainTabScrolledToItsEndLoadsTheNextPage() throws Exception {
        AndroidHost.installProviders();
        AndroidHost.launch(AndroidHost.launcherIntent());
        Activity main = AndroidHost.launch(AndroidHost.awaitNextActivity(20000)).get();
        assertTrue(AndroidHost.awaitMain(() -> rows(main, R.id.rv_news_list) > 3, 20000));
        // Scrolling to the last row of the first page must trigger the next page, so the row count
        // grows past it.
        int firstPage = rows(main, R.id.rv_news_list);
        ((RecyclerView) main.findViewById(R.id.rv_news_list)).scrollToPosition(firstPage - 1);
        assertTrue(AndroidHost.awaitMain(() -> rows(main, R.id.rv_news_list) > firstPage, 20000));
    }

    @Test
    public void articlePageLoadsTheArticleBookmarksAndShares() throws Exception {
        ArticleAds article = firstArticle();
        // The device is online, as the page checks before it loads the article.
        ConnectivityManager connectivity = AndroidHost.app().getSystemService(ConnectivityManager.class);
        // A network with the INTERNET capability is set as the active one, so the page's online
        // check passes.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Activity page = AndroidHost.launch(new Intent(AndroidHost.app(), NewsWebViewActivity.class)
                .putExtra("articleAds", article).putExtra("category_name", "主页").putExtra("refresh_list", "mainFragment")).get();
        WebView webView = page.findViewById(R.id.news_webview);
        // The shadow records the last URL handed to the WebView.
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The loaded URL must be the article's page URL with the dark_mode=false parameter at its
        // end; the URL doubles as the failure message.
        assertTrue(loaded, loaded.startsWith(article.getWebview_url()) && loaded.endsWith("&dark_mode=false"));

        // The page names the article it shows; the bookmark then stores it.
        Object bridge = shadowOf(webView).getJavascriptInterface("AppArticleInterface");
        // Calls the bridge's sendMessage by reflection, as the page's JavaScript would. The JSON
        // names the article's id, short link and title, and the bookmark then saves the article
        // named there.
        ReflectionHelpers.callInstanceMethod(bridge, "sendMessage", ReflectionHelpers.ClassParameter.from(String.class,
                "{\"current_post\":\"primary\",\"post_id\":\"" + article.getID() + "\",\"sharing_url\":\"" + article.getShort_url()
                        + "\",\"post_title\":\"" + article.getPost_title() + "\"}"));
        // A fixed wait so the message is handled before the bookmark is tapped.
        AndroidHost.awaitMain(() -> false, 300);
        page.findViewById(R.id.iv_save).performClick();
        // The favourite is keyed by the numeric article id; a non-numeric id throws here.
        int newsId = Integer.parseInt(article.getID());
        // Polls the database off the main thread; any exception counts as not saved yet, so
        // polling continues until the 5 second limit.
        assertTrue(AndroidHost.awaitMain(() -> {
            try {
                return background(() -> MyRoomDatabase.getDatabase(page).favouriteDAO().getFavourite(newsId)) == 1;
            } catch (Exception e) {
                return false;
            }
        }, 5000));

        // Sharing offers the sheet; WhatsApp and "more" carry the title and the short link.
        page.findViewById(R.id.iv_share).performClick();
        // The share tap shows a dialog; the latest dialog is the sharing sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        AndroidHost.awaitMain(() -> false, 200);
        RecyclerView menu = sheet.findViewById(R.id.recyclerview_social_sharing);
        // The sheet offers six entries, and the positions used below depend on their order.
        assertEquals(6, menu.getAdapter().getItemCount());
        // Both share paths must carry the title and the short link separated by a newline.
        String text = article.getPost_title() + "\n" + article.getShort_url();
        // Position 3 starts WhatsApp with the text appended to the URI's text parameter.
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent whatsapp = shadowOf(AndroidHost.app()).getNextStartedActivity();
        assertEquals("whatsapp://send?text=" + text, whatsapp.getDataString());
        // The sheet is opened again for the next choice.
        page.findViewById(R.id.iv_share).performClick();
        AndroidHost.awaitMain(() -> false, 200);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_social_sharing))
                .findViewHolderForAdapterPosition(5).itemView.performClick();
        // Position 5 starts a chooser that wraps an ACTION_SEND intent in its EXTRA_INTENT.
        Intent chooser = shadowOf(AndroidHost.app()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
        // A tag link that names no tag leaves the page open.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.news-portal.example/tag");
        // A tag link that names no tag leaves the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void facebookOnTheShareSheetOpensFacebooksShareDialog() throws Exception {
        // As Android does: the manifest's normal permissions are granted, its providers start.
        shadowOf(AndroidHost.app()).grantPermissions(Manifest.permission.INTERNET);
        // Runs after the permission grant, matching the order in which the system prepares the
        // app.
        AndroidHost.installProviders();
        ArticleAds article = firstArticle();
        Activity page = AndroidHost.launch(new Intent(AndroidHost.app(), NewsWebViewActivity.class)
                .putExtra("articleAds", article).putExtra("refresh_list", "mainFragment")).get();
        page.findViewById(R.id.iv_share).performClick();
        AndroidHost.awaitMain(() -> false, 200);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_social_sharing))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 starts the Facebook SDK's activity, which carries the short link in the
        // params bundle of its method arguments.
        Intent facebook = shadowOf(AndroidHost.app()).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals(article.getShort_url(), facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));
    }

    /**
     * Collects the value of RefreshListingEvent.isMainFragment, which here names the list the
     * favourite was saved from, such as "tagActivity".
     */
    private final List<String> refreshedOrigins = new java.util.ArrayList<>();

    /**
     * With EventBus's default POSTING mode, this runs on the posting thread.
     */
    @Subscribe
    public void onRefreshListingEvent(RefreshListingEvent event) {
        refreshedOrigins.add(event.isMainFragment());
    }

    @Test
    public void aFavouriteSavedOnTheArticlePageNamesItsListWhenRemoved() throws Exception {
        ArticleAds article = firstArticle();
        Activity page = AndroidHost.launch(new Intent(AndroidHost.app(), NewsWebViewActivity.class)
                .putExtra("articleAds", article).putExtra("refresh_list", "tagActivity")).get();
        // The favourite is saved with the origin given by the refresh_list extra, "tagActivity".
        page.findViewById(R.id.iv_save).performClick();
        Activity favourites = AndroidHost.launch(new Intent(AndroidHost.app(), FavouriteActivity.class)).get();
        assertTrue(AndroidHost.awaitMain(() -> rows(favourites, R.id.rv_fav_news_list) == 1, 10000));
        // Registered only after the list has its row, so only the event caused by the removal
        // below is collected.
        EventBus.getDefault().register(this);
        ((RecyclerView) favourites.findViewById(R.id.rv_fav_news_list)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.img_bookmark).performClick();
        // The wait's result is ignored; if no event came, get(0) on the next line throws and fails
        // the test.
        AndroidHost.awaitMain(() -> !refreshedOrigins.isEmpty(), 10000);
        assertEquals("tagActivity", refreshedOrigins.get(0));
    }

    @Test
    public void searchShowsHotKeywordsThenTheResultsOfAKeyword() throws Exception {
        Activity search = AndroidHost.launch(new Intent(AndroidHost.app(), SearchActivity.class)).get();
        assertTrue(AndroidHost.awaitMain(() -> rows(search, R.id.rv_hot_search) > 0, 10000));
        EditText keyword = search.findViewById(R.id.view_search);
        keyword.setText("天气");
        // IME_ACTION_DONE submits the keyword the way the keyboard's done key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AndroidHost.awaitMain(() -> rows(search, R.id.rv_search_result) > 0, 10000));
        assertTrue(texts(search).stream().anyMatch(t -> t.contains("天气")));

        // A keyword with more results than a page: the next page comes at the end of the list.
        keyword.setText("新闻");
        // This keyword is expected to have more results than fit on one page.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AndroidHost.awaitMain(() -> rows(search, R.id.rv_search_result) > 2, 10000));
        int firstPage = rows(search, R.id.rv_search_result);
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        results.scrollToPosition(firstPage - 1);
        // Scrolling to the last row of the first page must append the next page.
        assertTrue(AndroidHost.awaitMain(() -> rows(search, R.id.rv_search_result) > firstPage, 10000));
    }

    @Test
    public void aSecondSearchWithNoResultShowsNoRowsOfTheFirst() throws Exception {
        Activity search = AndroidHost.launch(new Intent(AndroidHost.app(), SearchActivity.class)).get();
        EditText keyword = search.findViewById(R.id.view_search);
        keyword.setText("天气");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AndroidHost.awaitMain(() -> rows(search, R.id.rv_search_result) > 0, 10000));
        // A keyword with no results, searched right after one that had results.
        keyword.setText("无此关键词");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The results panel stays shown, but no text from the first search's rows may remain in
        // the list.
        assertTrue(AndroidHost.awaitMain(() -> search.findViewById(R.id.linear_search_result).isShown(), 10000));
        assertEquals(java.util.Collections.emptyList(), AndroidHost.visibleTexts(search.findViewById(R.id.rv_search_result)));
    }

    @Test
    public void tagListingShowsTheArticlesOfTheTag() throws Exception {
        Activity tag = AndroidHost.launch(new Intent(AndroidHost.app(), TagListingActivity.class)
                .putExtra("tagName", "天气").putExtra("tagUrl", backend.url() + "/tag/天气")).get();
        // Waits up to 10 seconds for the tag's articles to arrive.
        assertTrue(AndroidHost.awaitMain(() -> rows(tag, R.id.rv_tag_listing) > 0, 10000));
        List<String> texts = texts(tag);
        assertTrue(texts.stream().anyMatch(t -> t.contains("天气")));
    }

    @Test
    public void dailyPushListsTheDaysPushesAndCountsThem() throws Exception {
        Activity push = AndroidHost.launch(new Intent(AndroidHost.app(), DailyPushActivity.class)).get();
        assertTrue(AndroidHost.awaitMain(() -> rows(push, R.id.rv_daily_push) > 0, 10000));
        // The call only prints what the screen shows; its result is not checked.
        texts(push);
        // Loading the pushes also stores a positive count of them.
        assertTrue(SharedPreferencesHelper.getInt(SharedPreferencesHelper.PREF_NOTIFICATION_COUNT) > 0);
    }

    @Test
    public void tagListingScrolledToItsEndLoadsTheNextPage() throws Exception {
        Activity tag = AndroidHost.launch(new Intent(AndroidHost.app(), TagListingActivity.class)
                .putExtra("tagName", "天气").putExtra("tagUrl", backend.url() + "/tag/天气")).get();
        assertTrue(AndroidHost.awaitMain(() -> rows(tag, R.id.rv_tag_listing) > 0, 10000));
        int firstPage = rows(tag, R.id.rv_tag_listing);
        ((RecyclerView) tag.findViewById(R.id.rv_tag_listing)).scrollToPosition(firstPage - 1);
        assertTrue(AndroidHost.awaitMain(() -> rows(tag, R.id.rv_tag_listing) > firstPage, 10000));
    }

    @Test
    public void dailyPushWithAGrantedLocationListsTheNearestRegionsPushes() throws Exception {
        // With location permissions granted, GPS enabled and a last known fix at latitude 5.41 and
        // longitude 100.33, the list is expected to show that region's pushes.
        shadowOf(AndroidHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = AndroidHost.app().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location penang = new Location(LocationManager.GPS_PROVIDER);
        penang.setLatitude(5.41);
        penang.setLongitude(100.33);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, penang);
        Activity push = AndroidHost.launch(new Intent(AndroidHost.app(), DailyPushActivity.class)).get();
        assertTrue(AndroidHost.awaitMain(() -> rows(push, R.id.rv_daily_push) > 0, 10000));
        // This exact push title must be among the visible texts.
        assertTrue(texts(push).contains("槟城新闻 第8则：教育"));
    }

    @Test
    public void favouritesListTheBookmarkedNewsAndVideos() throws Exception {
        // The favourite is inserted directly through the DAO before the screen opens, so the
        // screen must show stored rows it did not create.
        Favourite favourite = new Favourite();
        favourite.setNews_id(1001);
        favourite.setTitle("国内新闻 第1则：天气");
        favourite.setDatetime("2026-12-17 09:01:00");
        favourite.setWebview_url(backend.url() + "/mobile-article/?articleid=1001");
        favourite.setShort_url(backend.url() + "/?p=1001");
        background(() -> MyRoomDatabase.getDatabase(AndroidHost.app()).favouriteDAO().insertFav(favourite));
        Activity favourites = AndroidHost.launch(new Intent(AndroidHost.app(), FavouriteActivity.class)).get();
        assertTrue(AndroidHost.awaitMain(() -> rows(favourites, R.id.rv_fav_news_list) == 1, 10000));
        assertTrue(texts(favourites).contains("国内新闻 第1则：天气"));

        // Un-bookmarking a row removes it from Room and from the list.
        ((RecyclerView) favourites.findViewById(R.id.rv_fav_news_list)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.img_bookmark).performClick();
        // The row must leave the list, and the DAO lookup that follows must count 0 for its id.
        assertTrue(AndroidHost.awaitMain(() -> rows(favourites, R.id.rv_fav_news_list) == 0, 10000));
        // The cast unboxes the Integer, so assertEquals compares two ints.
        assertEquals(0, (int) background(() -> MyRoomDatabase.getDatabase(AndroidHost.app()).favouriteDAO().getFavourite(1001)));

        // The video option shows the bookmarked videos instead.
        FavouriteTV video = new FavouriteTV();
        // A video favourite is inserted the same way for the video option.
        video.setId("501");
        video.setPost_title("视频 501");
        video.setPost_date("2026-12-17 09:01:00");
        background(() -> MyRoomDatabase.getDatabase(AndroidHost.app()).favouriteTVDao().insertFavTV(video));
        ((RadioGroup) favourites.findViewById(R.id.radioGroup)).check(R.id.video_selection);
        // Checking the video option fills the video list and hides the news list.
        assertTrue(AndroidHost.awaitMain(() -> rows(favourites, R.id.rv_fav_tv_list) == 1, 10000));
        assertEquals(View.GONE, favourites.findViewById(R.id.rv_fav_news_list).getVisibility());
        // Removes the inserted video row after the checks.
        background(() -> MyRoomDatabase.getDatabase(AndroidHost.app()).favouriteTVDao().deleteFavouriteTV("501"));
    }

    @Test
    public void articleRowsTakeTheHolderOfTheirListAndFollowTheBookmark() {
        // The adapter reads the grid mode flag from these preferences when it chooses a view type.
        SharedPreferencesHelper.init(AndroidHost.app());
        ArticleAds article = new ArticleAds();
        article.setIsFavourite(false);
        ArticleListing row = new ArticleListing();
        row.setViewType(ViewType.ARTICLE_SMALL_IMAGE);
        row.setArticleAds(article);
        // Row 0 holds an article and row 1 is an empty ArticleListing, so one adapter shows both
        // an article type and another type.
        List<ArticleListing> rows = new java.util.ArrayList<>(java.util.Arrays.asList(row, new ArticleListing()));
        MainMenu hot = new MainMenu();
        hot.setMc_name("热门");
        MainMenu cityTalk = new MainMenu();
        cityTalk.setTag("city_talk");

        // Worked cases: without a menu or origin the article row is 10006 and the empty row 11000.
        // Origin tagActivity gives 10015, and the menu 热门 with mainFragment gives 10014. A menu
        // tagged city_talk keeps 10006 until grid mode is stored on, which gives 10016.
        assertEquals(10006, adapter(rows, null, null).getItemViewType(0));
        assertEquals(11000, adapter(rows, null, null).getItemViewType(1));
        assertEquals(10015, adapter(rows, null, "tagActivity").getItemViewType(0));
        assertEquals(10014, adapter(rows, hot, "mainFragment").getItemViewType(0));
        assertEquals(10006, adapter(rows, cityTalk, "mainFragment").getItemViewType(0));
        SharedPreferencesHelper.setBooleanPref("IS_GRID_MODE_PREF_KEY", true);
        assertEquals(10016, adapter(rows, cityTalk, "mainFragment").getItemViewType(0));

        // The article page bookmarked the row's article: the row shows it bookmarked.
        adapter(rows, null, null).updateBookmarkStatusLinear(0);
        // The call must set the row's article to favourite, so the row shows it bookmarked.
        assertTrue(article.isFavourite());
    }

    @Test
    public void aRowMarksOnlyItsOwnArticleReadAndABookmarkTappedBeforeItsLookupSaves() throws Exception {
        SharedPreferencesHelper.init(AndroidHost.app());
        ArticleAds article = firstArticle();
        ArticleListing row = new ArticleListing();
        row.setArticleAds(article);
        MainMenu hot = new MainMenu();
        hot.setMc_name("热门");
        ArticleListingAdapter adapter = new ArticleListingAdapter(null, null, AndroidHost.app(), null, null, null,
                Glide.with(AndroidHost.app()), java.util.Collections.singletonList(row), null, null, null, hot, null, "mainFragment");
        // An unattached parent, used only so view holders can be inflated.
        FrameLayout parent = new FrameLayout(AndroidHost.app());

        // An article whose id only begins another read article's id is not read.
        SharedPreferencesHelper.putString("readNews", "[" + article.getID() + "1]");
        // For an article with id 1001, the stored list "[10011]" must not count it as read, so the
        // read mark stays VISIBLE; after "[1001]" is stored, the mark turns INVISIBLE.
        RecyclerView.ViewHolder plain = adapter.onCreateViewHolder(parent, 10007);
        adapter.onBindViewHolder(plain, 0);
        assertEquals(View.VISIBLE, readMark((ViewGroup) plain.itemView).getVisibility());
        SharedPreferencesHelper.putString("readNews", "[" + article.getID() + "]");
        adapter.onBindViewHolder(plain, 0);
        assertEquals(View.INVISIBLE, readMark((ViewGroup) plain.itemView).getVisibility());

        // The bookmark is tapped while the row still asks Room whether the article is saved.
        RecyclerView.ViewHolder recommended = adapter.onCreateViewHolder(parent, 10014);
        // Binding starts the row's Room lookup of the saved status, and the bookmark is tapped
        // right away, before that lookup answers.
        adapter.onBindViewHolder(recommended, 0);
        recommended.itemView.findViewById(R.id.img_bookmark).performClick();
        int newsId = Integer.parseInt(article.getID());
        assertTrue(AndroidHost.awaitMain(() -> {
            try {
                return background(() -> MyRoomDatabase.getDatabase(AndroidHost.app()).favouriteDAO().getFavourite(newsId)) == 1;
            } catch (Exception e) {
                return false;
            }
        }, 5000));

        // The original-size grid row marks its read article the same way.
        GridOriginalSizeImageViewHolder grid = new GridOriginalSizeImageViewHolder(
                LayoutInflater.from(new ContextThemeWrapper(AndroidHost.app(), R.style.AppTheme)).inflate(R.layout.viewholder_grid_layout, parent, false),
                null, Glide.with(AndroidHost.app()));
        // readNews still holds the article's exact id from above, so the grid row must hide its
        // read mark too.
        grid.bindView(java.util.Collections.singletonList(article));
        assertEquals(View.INVISIBLE, readMark((ViewGroup) grid.itemView).getVisibility());
    }

    /**
     * Depth-first search that returns the first TriangleDraw found in the tree, or null if there
     * is none; a matching subtree is searched twice, once to test and once to return.
     */
    private static TriangleDraw readMark(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TriangleDraw) return (TriangleDraw) child;
            if (child instanceof ViewGroup && readMark((ViewGroup) child) != null) return readMark((ViewGroup) child);
        }
        return null;
    }

    /**
     * Builds an adapter with only the context, rows, menu and origin set, which are the inputs the
     * view type checks vary.
     */
    private static ArticleListingAdapter adapter(List<ArticleListing> rows, MainMenu menu, String origin) {
        return new ArticleListingAdapter(null, null, AndroidHost.app(), null, null, null, null, rows, null, null, null, menu, null, origin);
    }
}
