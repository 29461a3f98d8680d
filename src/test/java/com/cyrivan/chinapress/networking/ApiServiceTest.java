/*
 * Calls RestAPI methods synchronously against a BackendServer that starts on a free port before
 * each test and stops after it. Each check reads a field or substring of the returned body. Some
 * served URLs are built from the server's own address, so those expectations are formed with
 * backend.url().
 */
package com.cyrivan.chinapress.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrivan.chinapress.models.LiveVideo;
import com.cyrivan.chinapress.tv.model.TVMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.BackendServer;

/** The calls the loading screen makes itself, as it makes them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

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
    public void liveStatusLiveVideoAppDataAndTvMenuAreServed() throws Exception {
        // execute() runs each call on the test thread and returns the response, so no callbacks or
        // looper idling are needed.
        RestAPI api = ApiService.getInstance().getRestApi();
        assertTrue(api.getLiveIndicatorStatus().execute().body().contains("\"live_now\":\"1\""));
        LiveVideo live = api.getLiveVideo().execute().body();
        assertEquals("1", live.getLiveNow());
        assertEquals(backend.url() + "/pages/live", live.getWebviewURL());
        assertTrue(api.getAppDataResource().execute().body().contains("{\"key\":\"mywheels_url\",\"value\":\"" + backend.url()));
        List<TVMenu> tvMenus = api.getCPTVMenuResource().execute().body().getMenuResource();
        // Index 1 is the second TV menu in the served order.
        assertEquals("爆点直播", tvMenus.get(1).getCat_title());
    }
}
