/*
 * Robolectric tests that run both mediation adapters, the AdMob and the Ad Manager custom events,
 * through each ad format and compare the ordered event strings that AdEvents records. The adapters
 * are wired up by mediation settings whose JSON parameter names an inner ad unit, and
 * AdEvents.idle lets queued loading finish before the events are read.
 */
package com.bririlor.anymanagermediation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.AdEvents;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnyManagerMediationTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Configures one ad unit per format for the adapter, loads each and shows the full-screen ones. */
    private List<String> loadEachFormat(Class<?> adapter, String parameterFormat) {
        AdEvents ads = new AdEvents();
        String prefix = adapter.getSimpleName() + "/";
        for (String format : new String[] {"banner", "interstitial", "native", "rewarded"}) {
            // The parameter format takes the format name, so {"adID":"inner/%s"} becomes
            // {"adID":"inner/banner"} for the banner unit.
            MobileAds.setMediationSetting(prefix + format, adapter.getName(), String.format(parameterFormat, format));
        }
        BaseAdView banner = ads.banner(activity, prefix + "banner", new AdSize(320, 50));
        ads.interstitial(activity, prefix + "interstitial");
        ads.nativeAd(activity, prefix + "native");
        ads.rewarded(activity, prefix + "rewarded");
        AdEvents.idle();
        ads.show(activity);
        // The banner's child count is recorded last: 1 when the adapter added its inner ad view, 0
        // when loading failed.
        ads.events.add("banner views " + banner.getChildCount());
        return ads.events;
    }

    /**
     * Expected events when every format fails with the same error; the banner then has no child
     * view.
     */
    private static List<String> failed(String error) {
        return Arrays.asList("banner failed " + error, "interstitial failed " + error, "native failed " + error,
                "rewarded failed " + error, "banner views 0");
    }

    @Test
    public void eachFormatLoadsThroughAdMobAndAdManager() {
        List<String> loaded = Arrays.asList("banner loaded", "interstitial loaded", "native loaded null", "rewarded loaded",
                "interstitial showed", "interstitial dismissed", "rewarded showed", "rewarded earned 1 reward",
                "rewarded dismissed", "banner views 1");
        // Both adapters must produce exactly the same ordered events; the AdMob parameters also
        // carry DBG.
        assertEquals(loaded, loadEachFormat(AnyManagerAdMobCustomEvent.class, "{\"adID\":\"inner/%s\",\"DBG\":\"1\"}"));
        assertEquals(loaded, loadEachFormat(AnyManagerGAMCustomEvent.class, "{\"adID\":\"inner/%s\"}"));
    }

    @Test
    public void aBannerStillReportsClicksAndImpressionsAfterItsLandingPageCloses() {
        for (Class<?> adapter : new Class<?>[] {AnyManagerAdMobCustomEvent.class, AnyManagerGAMCustomEvent.class}) {
            AdEvents ads = new AdEvents();
            MobileAds.setMediationSetting("closed/" + adapter.getSimpleName(), adapter.getName(), "{\"adID\":\"inner/banner\"}");
            BaseAdView banner = ads.banner(activity, "closed/" + adapter.getSimpleName(), new AdSize(320, 50));
            AdEvents.idle();
            // The banner's first child is the inner ad view, and its listener is the one the
            // adapter installed; calling it directly simulates the inner ad's events.
            AdListener inner = ((BaseAdView) banner.getChildAt(0)).getAdListener();
            inner.onAdClicked();
            inner.onAdClosed();
            inner.onAdClicked();
            inner.onAdImpression();
            // The close produces no event of its own, and the click after it is still forwarded.
            assertEquals(Arrays.asList("banner loaded", "banner clicked", "banner clicked", "banner impression"), ads.events);
        }
    }

    @Test
    public void parameterAndLoadErrorsReachTheApp() {
        // This parameter lacks its closing brace, and the Ad Manager one below has no adID; both
        // must fail with error 1 for every format.
        assertEquals(failed("1 Missing adId."), loadEachFormat(AnyManagerAdMobCustomEvent.class, "{\"adID\":\"inner/%s\""));
        assertEquals(failed("1 Missing adId."), loadEachFormat(AnyManagerGAMCustomEvent.class, "{\"DBG\":\"1\"}"));
        // Error code 3 from the inner load must reach the app unchanged as a no-fill failure for
        // every format.
        MobileAds.setLoadError("inner/nofill", AdRequest.ERROR_CODE_NO_FILL);
        assertEquals(failed("3 No fill."), loadEachFormat(AnyManagerAdMobCustomEvent.class, "{\"adID\":\"inner/nofill\"}"));

        MobileAds.setVideoAdUnit("inner/video");
        MobileAds.setMediationSetting("video", AnyManagerGAMCustomEvent.class.getName(), "{\"adID\":\"inner/video\"}");
        AdEvents ads = new AdEvents();
        ads.nativeAd(activity, "video");
        AdEvents.idle();
        // A native unit that the inner ad unit serves as video fails at load with error 1.
        assertEquals(Arrays.asList("native failed 1 Can not play Video Native Ads"), ads.events);
    }
}
