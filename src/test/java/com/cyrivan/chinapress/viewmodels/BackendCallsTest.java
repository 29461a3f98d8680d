/*
 * Checks several view models and the raw REST interface against a local BackendServer whose URL is
 * given to ApiService before each test. LiveData results are read through LiveDataWait.value,
 * while the link converter is called synchronously through Retrofit. The TV test pages the way the
 * listing screen does: it builds the next-page filter from the IDs and last post date that the
 * view model publishes after the first page. Stopping the server mid-test checks that a failed
 * call publishes null.
 */
package com.cyrivan.chinapress.viewmodels;

import static com.cyrivan.chinapress.viewmodels.LiveDataWait.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.cyrivan.chinapress.models.FlashNews;
import com.cyrivan.chinapress.models.LinkConverter;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.search.SearchViewModel;
import com.cyrivan.chinapress.tv.model.TVListing;
import com.cyrivan.chinapress.tv.viewmodel.TVListingViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.backend.BackendServer;

/** Flash news, TV listings, search keywords, the link converter and the location switch. */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void flashNewsSlots() throws Exception {
        // The third slot is position p3 and carries the custom link flag "1".
        List<FlashNews> slots = value(new FlashNewsViewModel().getFlashNewsData());
        assertEquals("p3", slots.get(2).getPosition());
        assertEquals("1", slots.get(2).getIs_custom_link());
    }

    @Test
    public void aTvCategoryPageThenItsNextPageByTheFilterTheListingMakes() throws Exception {
        TVListingViewModel viewModel = new TVListingViewModel();
        // The encoded filter selects videos whose cat_ids contain ,1,.
        String api = backend.url() + "/api/v2/cptv/_table/vw_video?filter=cat_ids%20LIKE%20%27%25,1,%25%27";
        List<TVListing> first = value(viewModel.getCPTVListing(api, 20));
        assertEquals(20, first.size());
        // As TVListingFragment builds it.
        String filter = "(ID NOT IN (" + value(viewModel.getStringBuilder()) + "))AND(post_date<=" + value(viewModel.getLastPostDate()) + ")";
        List<TVListing> next = value(viewModel.getMoreCPTVListing(api, filter, 20));
        // After the first 20, the second page gives the remaining 6, starting with video 921.
        assertEquals(6, next.size());
        assertEquals("921", next.get(0).getId());
        // The live category holds only its own videos.
        String live = backend.url() + "/api/v2/cptv/_table/vw_video?filter=cat_ids%20LIKE%20%27%25,2,%25%27";
        // Every video in category 2 has ,2, in its cat_ids.
        for (TVListing video : value(viewModel.getCPTVListing(live, 20))) assertTrue(video.getCat_ids().contains(",2,"));
    }

    @Test
    public void hotKeywordsAndSuggestionsForWhatWasTyped() throws Exception {
        SearchViewModel viewModel = new SearchViewModel(RuntimeEnvironment.getApplication());
        List<String> hot = value(viewModel.getSearchHotListLiveData("https://api.newsportal.example/mobile_api/search_hot_keywords"));
        assertEquals("经济", hot.get(0));
        assertEquals("体育", hot.get(1));
        // Suggestions for a typed prefix start with an exact completion, followed by numbered
        // variants.
        List<String> suggested = value(viewModel.getSearchSuggestionLiveData("https://api.newsportal.example/mobile_api/search_suggestion/", "国际"));
        assertEquals("国际新闻", suggested.get(0));
        assertTrue(suggested.get(1).startsWith("国际新闻 第"));
        // Once the server is stopped, the hot keyword call fails and publishes null rather than an
        // empty list.
        backend.stop();
        assertNull(value(viewModel.getSearchHotListLiveData("https://api.newsportal.example/mobile_api/search_hot_keywords")));
    }

    @Test
    public void theLinkConverterFindsTheArticleOfAShortLink() throws Exception {
        // execute() on a Retrofit Call runs synchronously, so no looper idling is needed. The
        // request body is the raw JSON string.
        LinkConverter found = ApiService.getInstance().getRestApi()
                .getLinkConverter("{\"url\": \"https://www.newsportal.example/?p=1003\"}").execute().body();
        assertTrue(found.getStatus());
        // A known article link resolves to the same ?p= query on the server's own address.
        assertEquals(backend.url() + "/?p=1003", found.getTo());
        // A link from an unknown host comes back with status false.
        assertFalse(ApiService.getInstance().getRestApi().getLinkConverter("{\"url\": \"https://elsewhere.example/about\"}").execute().body().getStatus());
    }

    @Test
    public void theLocationSwitchRegistersAndRemovesTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fixes the secure ANDROID_ID in the Robolectric settings so registration has a device
        // identity.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SettingViewModel viewModel = new SettingViewModel();
        viewModel.locationNotification(app, true);
        assertTrue(value(viewModel.getLocationNotificationResult()).contains("\"registered\":true"));
        // A separate view model is used for switching off, so its result LiveData holds only the
        // removal answer.
        SettingViewModel off = new SettingViewModel();
        off.locationNotification(app, false);
        assertTrue(value(off.getLocationNotificationResult()).contains("\"registered\":false"));
    }
}
