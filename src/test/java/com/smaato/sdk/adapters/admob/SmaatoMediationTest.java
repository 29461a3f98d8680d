/*
 * Drives the Smaato AdMob adapters under Robolectric. Each test maps ad unit names to an adapter
 * class and a parameter string with MobileAds.setMediationSetting, then requests banners and
 * interstitials through an AdEvents recorder. After calling AdEvents.idle, it compares the
 * recorded event strings, in order, with the expected list. The first test covers loading,
 * showing, an impression and a click; the second covers parameters without an ad space id and a
 * format the base adapter refuses.
 */
package com.smaato.sdk.adapters.admob;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.AdEvents;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.smaato.sdk.banner.widget.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SmaatoMediationTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity, already
     * taken through setup.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bannerAndInterstitialLoadThroughTheirAdapters() {
        // The banner's parameters use a lower-case key and carry an extra pair, and the test still
        // expects the banner to load.
        MobileAds.setMediationSetting("smaato/banner", SMAAdMobSmaatoBannerAdapter.class.getName(), "adspaceid=130563103&x=1");
        MobileAds.setMediationSetting("smaato/interstitial", SMAAdMobSmaatoInterstitialAdapter.class.getName(), "adSpaceId=130626426");
        AdEvents ads = new AdEvents();
        BaseAdView banner = ads.banner(activity, "smaato/banner", new AdSize(300, 250));
        ads.interstitial(activity, "smaato/interstitial");
        AdEvents.idle();
        ads.show(activity);
        // Only the five events listed may have been recorded at this point, and in this order:
        // both banner events come before any interstitial event.
        assertEquals(Arrays.asList("banner loaded", "banner impression", "interstitial loaded",
                "interstitial showed", "interstitial dismissed"), ads.events);
        // The Smaato view is expected as the first child of the AdMob banner; anything else there
        // makes this cast throw ClassCastException.
        BannerView bannerView = (BannerView) banner.getChildAt(0);
        assertEquals("SMAAdMobSmaatoBannerAdapter", bannerView.getMediationNetworkName());

        // A click on the shown banner counts as a click, not as a second impression.
        ((BannerView.EventListener) ReflectionHelpers.getField(bannerView, "eventListener")).onAdClicked(bannerView);
        // Skips the five events checked above, so the click must add exactly one event and nothing
        // else.
        assertEquals(Arrays.asList("banner clicked"), ads.events.subList(5, ads.events.size()));
    }

    @Test
    public void missingAdSpaceIdAndUnsupportedFormatFail() {
        MobileAds.setMediationSetting("smaato/none", SMAAdMobSmaatoBannerAdapter.class.getName(), "zone=1");
        MobileAds.setMediationSetting("smaato/none2", SMAAdMobSmaatoInterstitialAdapter.class.getName(), "");
        MobileAds.setMediationSetting("smaato/shell", SMAAdMobAdapter.class.getName(), "adSpaceId=1");
        AdEvents ads = new AdEvents();
        ads.banner(activity, "smaato/none", new AdSize(320, 50));
        ads.interstitial(activity, "smaato/none2");
        ads.interstitial(activity, "smaato/shell");
        AdEvents.idle();
        // The list must match exactly and in order: the base adapter's refusal comes first though
        // it was requested last, and each request without an ad space id fails with
        // INVALID_REQUEST.
        assertEquals(Arrays.asList("interstitial failed 1 SMAAdMobAdapter does not support interstitial ads.",
                "banner failed 1 Smaato banner ad failed to load. Error: INVALID_REQUEST",
                "interstitial failed 1 Smaato interstitial ad failed to load. Error: INVALID_REQUEST"), ads.events);
    }
}
