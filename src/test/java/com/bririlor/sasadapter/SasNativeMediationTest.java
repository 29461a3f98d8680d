/*
 * Runs native ad loads through a mediation setting that names the custom event class, and checks
 * the first ad event each load records. One placement string maps to a loaded headline, while a
 * malformed string and a registered no-ad placement each fail with their own message.
 */
package com.bririlor.sasadapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.AdEvents;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.AdPlacement;
import unnamed.LoadAdSuspendFunction;

@RunWith(RobolectricTestRunner.class)
public class SasNativeMediationTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Keys the setting by "sas/" plus the parameter, so each parameter gets its own ad unit; a
     * fresh AdEvents per call makes index 0 this load's event.
     */
    private String load(String parameter) throws InterruptedException {
        MobileAds.setMediationSetting("sas/" + parameter, AnyManagerSASGMACustomEventNative.class.getName(), parameter);
        AdEvents ads = new AdEvents();
        ads.nativeAd(activity, "sas/" + parameter);
        ads.idleUntil(1);
        return ads.events.get(0);
    }

    @Test
    public void nativeAdIsMappedWithPlaceholderTexts() throws InterruptedException {
        assertEquals("native loaded headline", load("1234/home/5678"));
    }

    @Test
    public void badPlacementAndNoAdFail() throws InterruptedException {
        LoadAdSuspendFunction.noAdPlacements.add(new AdPlacement(1, "empty", 2, "sport"));
        assertEquals(Arrays.asList("native failed 1 Invalid Equativ placement IDs. Please check server parameters string",
                        "native failed 3 No ad to deliver"),
                Arrays.asList(load("home/1234"), load("1/empty/2/sport")));
    }
}
