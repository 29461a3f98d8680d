/*
 * Walks LandingPageActivity.openAdLandingPage through each kind of click target in one sequence.
 * The targets are a web URL, a market link, an app link with and without a matching activity, a
 * black-listed host, and a click-action list. Starts are seen through the application's shadow,
 * which records intents instead of launching them. Reports are read back from the event database
 * that EventDbManager keeps. The SDK is initialised, given a VAST version and license acceptance
 * first. The black list set part-way stays in force for the final step.
 */
package com.huawei.hms.ads.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.VastSdkConfiguration;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdLandingPageData;
import unnamed.EventDbManager;

/** How LandingPageActivity opens an ad's click target, and what the opened page reports. */
@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {

    /**
     * Returns event_type from every row in table order; rows pile up across the test, so contains
     * checks any earlier report.
     */
    private static List<String> reportedEvents(Application app) {
        List<String> events = new ArrayList<>();
        // try-with-resources closes the cursor.
        try (Cursor cursor = EventDbManager.getDbHelper(app).getReadableDatabase()
                .rawQuery("SELECT event_type FROM " + EventDbManager.TABLE, null)) {
            while (cursor.moveToNext()) {
                events.add(cursor.getString(0));
            }
        }
        return events;
    }

    @Test
    public void opensWebAppOrMarketTargetsAndRefusesBlackListedHosts() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialisation, version and license acceptance all come before the first open.
        SdkFactory.init(app, new VastSdkConfiguration("test-app"));
        SdkFactory.setCurrentVastVersion(VastVersion.VAST_30);
        SdkFactory.userAcceptAdLicense(true);
        AdLandingPageData data = new AdLandingPageData();
        // id and slotId go with every event this data produces.
        data.id = "content-1";
        data.slotId = "slot-1";
        // The player's "ad detail" button calls in with its activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // A web URL opens in the activity itself; the page loads it and reports open and close.
        LandingPageActivity.openAdLandingPage(host, "http://127.0.0.1:9/landing", data);
        // The intent is recorded on the application's shadow, not the host activity's.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<LandingPageActivity> controller = Robolectric.buildActivity(LandingPageActivity.class, page).setup();
        // Robolectric records the loaded URL without fetching it, so the unreachable port does not
        // matter.
        assertEquals("http://127.0.0.1:9/landing", shadowOf(controller.get().webView.webView).getLastLoadedUrl());
        // Pausing and stopping the page is what produces the webclose report.
        controller.pause().stop();
        assertTrue(reportedEvents(app).contains("webclose"));

        // A market link goes to the market app and its success is reported.
        LandingPageActivity.openAdLandingPage(host, "market://details?id=com.example.game", data);
        Intent market = shadowOf(app).getNextStartedActivity();
        // The market intent carries the link itself as its data.
        assertEquals(Uri.parse("market://details?id=com.example.game"), market.getData());
        assertTrue(reportedEvents(app).contains("intentSuccess"));

        // An app link opens only when exactly one app activity takes it.
        LandingPageActivity.openAdLandingPage(host, "exampleapp://open/1", data);
        // With no activity to take the link, nothing starts.
        assertNull(shadowOf(app).getNextStartedActivity());
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "com.example.app";
        resolveInfo.activityInfo.name = "com.example.app.Main";
        // Registers one activity for exactly this ACTION_VIEW intent, so the link resolves to a
        // single target.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://open/1")), resolveInfo);
        LandingPageActivity.openAdLandingPage(host, "exampleapp://open/1", data);
        assertEquals(Uri.parse("exampleapp://open/1"), shadowOf(app).getNextStartedActivity().getData());

        // A black-listed host is refused: nothing opens.
        SpHandler.getInstance(app).setLandPageWebBlackList(Arrays.asList("blocked.test"));
        // "blocked.test" also refuses the subdomain ads.blocked.test.
        LandingPageActivity.openAdLandingPage(host, "https://ads.blocked.test/page", data);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A click-action list decides instead of the URL: 1 records the click, 6 opens the page in-app.
        data.clickActionList = Arrays.asList(1, 6);
        LandingPageActivity.openAdLandingPage(host, "https://ads.blocked.test/page", data);
        // The same blocked URL now opens in the activity, passed as the web_url extra.
        assertEquals("https://ads.blocked.test/page", shadowOf(app).getNextStartedActivity().getStringExtra("web_url"));
    }
}
