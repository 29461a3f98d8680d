/*
 * Runs ArticleListingViewModel against a local BackendServer and reads each LiveData it returns
 * through LiveDataWait.value. Each test gets its own server, and ApiService and
 * SharedPreferencesHelper are set up before the view model is built. The articles helper flattens
 * listing rows into plain articles, so pages can be compared by ID, date and menu name. The tests
 * cover a category's first page and its continuation from the last post date, the search, tag,
 * recommend, special slider and daily push listings, and the null that failures give.
 */
package com.cyrivan.chinapress.viewmodels;

import static com.cyrivan.chinapress.viewmodels.LiveDataWait.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrivan.chinapress.enums.ViewType;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.backend.BackendServer;

/** The article listings the screens ask for, as they ask for them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListingViewModelTest {

    private static final String SEARCH = "https://api.newsportal.example/mobile_api/search/";
    private static final String TAG = "https://api.news.example/mobile_api/tag/posts/";

    private BackendServer backend;
    private ArticleListingViewModel viewModel;

    @Before
    public void start() throws Exception {
        // Passing 0 and reading backend.url() afterwards means every address in the tests comes
        // from the running server rather than a fixed port.
        backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        viewModel = new ArticleListingViewModel();
    }

    @After
    public void stop() {
        // Stopping here means each test's start gets a fresh server.
        backend.stop();
    }

    /**
     * Slider rows give all their slider articles. Other rows give their ArticleAds only when it
     * exists and has no dfp_id. For example, rows [slider of 5, article, row with a dfp_id] give 6
     * articles.
     */
    private static List<ArticleAds> articles(List<ArticleListing> rows) {
        List<ArticleAds> articles = new ArrayList<>();
        for (ArticleListing row : rows) {
            if (row.getViewType() == ViewType.ARTICLE_SLIDER) articles.addAll(row.getSliderContainer());
            else if (row.getArticleAds() != null && row.getArticleAds().getDfp_id() == null) articles.add(row.getArticleAds());
        }
        return articles;
    }

    @Test
    public void aCategoryPageThenItsNextPageFromTheLastPostDateOn() throws Exception {
        MainMenu home = new MainMenu();
        home.setMc_name("主页");
        String api = backend.url() + "/api/v2/chinapress/_table/vw_article";

        // A null last post date and a null filter ask for the first page, which puts the slider
        // row first and includes a banner ad row.
        List<ArticleListing> first = value(viewModel.getArticleListing(home, null, api, null, null));
        assertEquals(ViewType.ARTICLE_SLIDER, first.get(0).getViewType());
        assertTrue(first.stream().anyMatch(row -> row.getViewType() == ViewType.BANNER_ADS));
        List<ArticleAds> firstArticles = value(viewModel.getArticleNewsContainerLiveData());
        // The first page fills the container LiveData with 20 articles, so index 19 is the last
        // one.
        assertEquals(20, firstArticles.size());
        String lastPostDate = value(viewModel.getLastPostDate());
        // The cursor for the next page is the post date of that 20th article.
        assertEquals(firstArticles.get(19).getPost_date(), lastPostDate);

        // The next page must share no ID with the first. Dates may equal the cursor (<= 0),
        // because the string compareTo only orders them, and repeats are caught by the ID check
        // instead.
        List<ArticleAds> next = articles(value(viewModel.getMoreArticleListing(home, null, api, lastPostDate, null)));
        assertEquals(20, next.size());
        Set<String> seen = new HashSet<>();
        for (ArticleAds article : firstArticles) seen.add(article.getID());
        for (ArticleAds article : next) {
            assertFalse(seen.contains(article.getID()));
            assertTrue(article.getPost_date().compareTo(lastPostDate) <= 0);
        }

        // A menu's own filter (oriCategory) is kept on every page.
        for (ArticleAds article : articles(value(viewModel.getArticleListing(home, null, api, null, "m_termid=5")))) {
            // Passing m_termid=5 as the menu filter keeps only articles of that one menu name.
            assertEquals("[车动力]", article.getM_name());
        }
    }

    @Test
    public void searchTagRecommendSpecialSliderAndDailyPushListings() throws Exception {
        // Page 1 of the search holds only titles that contain the query.
        List<ArticleAds> found = articles(value(viewModel.getSearchListing(SEARCH, "天气", 1)));
        assertFalse(found.isEmpty());
        for (ArticleAds article : found) assertTrue(article.getPost_title().contains("天气"));
        // Page 9 of the same query comes back empty, so paging ends with an empty list, not null.
        assertTrue(value(viewModel.getMoreSearchListing(SEARCH, "天气", 9)).isEmpty());

        List<ArticleAds> tagged = articles(value(viewModel.getTagListing(TAG + "交通", null, null)));
        assertFalse(tagged.isEmpty());
        // The last tagged article's date becomes the cursor. Unlike the category page, the next
        // tag page must be strictly older (< 0).
        String last = tagged.get(tagged.size() - 1).getPost_date();
        for (ArticleAds article : articles(value(viewModel.getMoreTagListing(TAG + "交通", last, null)))) {
            assertTrue(article.getPost_date().compareTo(last) < 0);
        }

        List<ArticleAds> recommended = articles(value(viewModel.getArticleAdsRecommendListing(backend.url() + "/mobile_api/recommend/?page=1")));
        // view_count is a string, so it is parsed before checking that the first recommendation
        // has at least as many views as the second.
        assertTrue(Integer.parseInt(recommended.get(0).getView_count()) >= Integer.parseInt(recommended.get(1).getView_count()));

        // The filter and limit travel inside the URL, giving exactly 5 articles of menu 5.
        List<ArticleAds> slider = value(viewModel.getSpecialSliderLiveData(backend.url() + "/api/v2/chinapress/_table/vw_article?filter=m_termid%3D5&limit=5"));
        assertEquals(5, slider.size());
        for (ArticleAds article : slider) assertEquals("[车动力]", article.getM_name());

        // Without a location only the national pushes; near Kuala Lumpur also that region's.
        assertEquals(1, articles(value(viewModel.getDailyPushListing(null, null))).size());
        // With coordinates there are two pushes, and the regional one comes first.
        List<ArticleAds> nearKl = articles(value(viewModel.getDailyPushListing("3.15", "101.7")));
        assertEquals(2, nearKl.size());
        assertEquals("[吉隆坡]", nearKl.get(0).getM_name());
    }

    @Test
    public void aFailedListingIsNullAndAnErrorAnswerOrBadFilterToo() throws Exception {
        // A filter the server cannot use gives a null listing rather than an empty one.
        assertNull(value(viewModel.getTagListing(TAG + "交通", null, "post_date IN 1")));
        // With the server gone the call fails outright, and that also ends in null.
        backend.stop();
        assertNull(value(viewModel.getSearchListing(SEARCH, "天气", 1)));
    }
}
