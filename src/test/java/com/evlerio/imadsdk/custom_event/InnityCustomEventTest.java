/*
 * Exercises the Innity mediation adapter end to end under Robolectric, for the banner and
 * interstitial formats. Each test starts a local backend and points UrlProvider at it. It then
 * requests ads through AdEvents and plays the engage page's navigation to decide the outcome.
 * Finally it checks the strings that reached the app's listeners. setUp and tearDown bracket every
 * test, so the server address is cleared and the backend stopped even when an assertion fails.
 */
package com.evlerio.imadsdk.custom_event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evlerio.imadsdk.engage.endpoint.UrlProvider;
import com.google.android.gms.ads.AdEvents;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InnityCustomEventTest {
    private BackendServer backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // backend.url() is read after start, so UrlProvider gets whatever address this backend
        // actually bound.
        backend = BackendServer.start(0);
        UrlProvider.setServer(backend.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared before the backend stops, so a later test does not inherit this test's address.
        UrlProvider.setServer(null);
        backend.stop();
    }

    @Test
    public void bannerAndInterstitialComeFromTheEngageAd() throws Exception {
        // Maps the unit id "innity" to the banner adapter class with a JSON server parameter; the
        // interstitial below reuses the same unit id and parameter.
        MobileAds.setMediationSetting("innity", InnityCustomEventBanner.class.getName(), "{\"publisher_id\":\"pub-7\",\"zone_id\":\"98229\"}");
        AdEvents ads = new AdEvents();
        BaseAdView banner = ads.banner(activity, "innity", new AdSize(320, 50));
        // The banner must already be requested here, because playEngagePage waits for the engage
        // execution that this request posts and then feeds it the adLoaded navigation;
        // idleUntil(1) then waits for "banner loaded".
        AdEvents.playEngagePage("evlerio://adLoaded?bannerFormat=9|");
        ads.idleUntil(1);
        ads.interstitial(activity, "innity");
        AdEvents.playEngagePage("evlerio://adLoaded?bannerFormat=9|");
        // idleUntil counts the whole list, so 2 means the interstitial's event has arrived after
        // the banner's.
        ads.idleUntil(2);
        ads.show(activity);

        assertEquals(Arrays.asList("banner loaded", "interstitial loaded"), ads.events);
        // A loaded banner holds exactly one child view.
        assertEquals(1, banner.getChildCount());
        // show() started the interstitial activity; Robolectric records the intent instead of
        // launching it.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(InnityInterstitialActivity.class.getName(), shown.getComponent().getClassName());

        // Back closes the ad: the loader reports the close and the activity finishes.
        Activity interstitial = Robolectric.buildActivity(InnityInterstitialActivity.class, shown).setup().get();
        // The activity is built from the recorded intent so that back can be pressed on a running
        // instance.
        interstitial.onBackPressed();
        AdEvents.idle();
        assertEquals("interstitial dismissed", ads.events.get(ads.events.size() - 1));
        assertTrue(interstitial.isFinishing());
        // The loader's static ad reference is cleared once the ad is dismissed.
        assertNull(InnityCustomEventInterstitialLoader.interstitialAd);
    }

    @Test
    public void badParameterAndNoFillFailTheBanner() throws Exception {
        // "innity/bad" has no publisher_id, and "innity/empty" gets the noAdFill navigation below.
        // Only one page is played because the expected events show the bad unit failing on its
        // parameter.
        MobileAds.setMediationSetting("innity/bad", InnityCustomEventBanner.class.getName(), "{\"zone_id\":\"98229\"}");
        MobileAds.setMediationSetting("innity/empty", InnityCustomEventBanner.class.getName(), "{\"publisher_id\":\"pub-7\",\"zone_id\":\"11111\"}");
        AdEvents ads = new AdEvents();
        ads.banner(activity, "innity/bad", new AdSize(320, 50));
        ads.banner(activity, "innity/empty", new AdSize(320, 50));
        AdEvents.playEngagePage("evlerio://noAdFill");
        ads.idleUntil(2);
        // Both failures carry code -1; the order matches the order of the requests.
        assertEquals(Arrays.asList("banner failed -1 Unable to retrieve parameter for Ad Unit", "banner failed -1 No ads to fill"), ads.events);
    }
}
