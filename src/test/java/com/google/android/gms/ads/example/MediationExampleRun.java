/*
 * Demonstrates several mediation adapters through AdEvents in one sequential test. Each block
 * registers unit ids whose mediation setting names an adapter class and its server parameter, then
 * loads through the usual Google Mobile Ads entry points and waits for the expected event count.
 * print then shows any loaded full-screen ads and prints that block's events. Each block has its
 * own AdEvents, so its list holds only its own events. Only the Innity block needs the local
 * backend and engage page playback.
 */
package com.google.android.gms.ads.example;

import android.app.Activity;

import com.bririlor.anymanagermediation.AnyManagerAdMobCustomEvent;
import com.bririlor.anymanagermediation.AnyManagerGAMCustomEvent;
import com.bririlor.sasadapter.AnyManagerSASGMACustomEventNative;
import com.evlerio.imadsdk.custom_event.InnityCustomEventBanner;
import com.evlerio.imadsdk.engage.endpoint.UrlProvider;
import com.google.android.gms.ads.AdEvents;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.smaato.sdk.adapters.admob.SMAAdMobSmaatoBannerAdapter;
import com.smaato.sdk.adapters.admob.SMAAdMobSmaatoInterstitialAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/**
 * Example: ad units whose mediation settings name each adapter class with its server parameter;
 * each format is loaded (and the full-screen ones shown) as an app does, and what reached the
 * app's listeners is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExampleRun {
    /**
     * One activity, built with the test instance, serves every block.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * show runs before printing, so any show and dismiss events are included in the printed list.
     */
    private void print(String title, AdEvents ads) {
        ads.show(activity);
        System.out.println(title + ": " + ads.events);
    }

    @Test
    public void run() throws Exception {
        // Both AnyManager adapters get all four formats. For example, unit
        // "AnyManagerGAMCustomEvent/rewarded" carries adID "/6499/rewarded".
        for (Class<?> adapter : new Class<?>[] {AnyManagerAdMobCustomEvent.class, AnyManagerGAMCustomEvent.class}) {
            AdEvents ads = new AdEvents();
            for (String format : new String[] {"banner", "interstitial", "native", "rewarded"}) {
                MobileAds.setMediationSetting(adapter.getSimpleName() + "/" + format, adapter.getName(), "{\"adID\":\"/6499/" + format + "\"}");
            }
            ads.banner(activity, adapter.getSimpleName() + "/banner", new AdSize(320, 50));
            ads.interstitial(activity, adapter.getSimpleName() + "/interstitial");
            ads.nativeAd(activity, adapter.getSimpleName() + "/native");
            ads.rewarded(activity, adapter.getSimpleName() + "/rewarded");
            // Waits for four events, one per requested format.
            ads.idleUntil(4);
            print(adapter.getSimpleName(), ads);
        }
        // The load error is set on the inner unit named by adID, so the adapter's own request for
        // it fails with no fill.
        MobileAds.setLoadError("/6499/nofill", AdRequest.ERROR_CODE_NO_FILL);
        MobileAds.setMediationSetting("anymanager/nofill", AnyManagerAdMobCustomEvent.class.getName(), "{\"adID\":\"/6499/nofill\"}");
        AdEvents noFill = new AdEvents();
        noFill.banner(activity, "anymanager/nofill", new AdSize(320, 50));
        noFill.idleUntil(1);
        print("AnyManager, inner ad unit without fill", noFill);

        // This adapter's parameter is a plain slash-separated string, not JSON.
        MobileAds.setMediationSetting("sas/native", AnyManagerSASGMACustomEventNative.class.getName(), "1234/home/5678");
        AdEvents sas = new AdEvents();
        sas.nativeAd(activity, "sas/native");
        sas.idleUntil(1);
        print("Equativ native (site 1234, page home, format 5678)", sas);

        // Smaato parameters are key=value strings.
        MobileAds.setMediationSetting("smaato/banner", SMAAdMobSmaatoBannerAdapter.class.getName(), "adSpaceId=130563103");
        MobileAds.setMediationSetting("smaato/interstitial", SMAAdMobSmaatoInterstitialAdapter.class.getName(), "adSpaceId=130626426");
        AdEvents smaato = new AdEvents();
        smaato.banner(activity, "smaato/banner", new AdSize(300, 250));
        smaato.interstitial(activity, "smaato/interstitial");
        smaato.idleUntil(2);
        print("Smaato", smaato);

        // The backend runs only for the Innity block and is cleared and stopped right after it.
        BackendServer backend = BackendServer.start(0);
        UrlProvider.setServer(backend.url());
        MobileAds.setMediationSetting("innity", InnityCustomEventBanner.class.getName(), "{\"publisher_id\":\"pub-7\",\"zone_id\":\"98229\"}");
        AdEvents innity = new AdEvents();
        innity.banner(activity, "innity", new AdSize(320, 50));
        // The same sequence as InnityCustomEventTest: request, play the page, wait, then the
        // interstitial.
        AdEvents.playEngagePage("evlerio://adLoaded?bannerFormat=9|");
        innity.idleUntil(1);
        innity.interstitial(activity, "innity");
        AdEvents.playEngagePage("evlerio://adLoaded?bannerFormat=9|");
        innity.idleUntil(2);
        print("Innity (engage page played: ad loaded)", innity);
        UrlProvider.setServer(null);
        backend.stop();
    }
}
