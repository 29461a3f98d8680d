/*
 * Runs as a Robolectric test with no assertions, so it fails only if a call throws. It builds a
 * linear request and an ad-pods request and prints each with its accepted creative types. It then
 * initialises the SDK with the Robolectric application and asks LandingPageActivity to open a
 * landing page from a plain host activity. Finally it follows the recorded intent into a newly
 * built LandingPageActivity and prints the URL its WebView was given.
 */
package com.huawei.hms.ads.vast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.VastSdkConfiguration;
import com.huawei.hms.ads.vast.adapter.requestinfo.AdPodsRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.LinearRequestInfo;
import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdLandingPageData;
import unnamed.RequestOptions;

/** Example: builds a linear and an ad-pods request, then opens an ad's landing page (README command). */
@RunWith(RobolectricTestRunner.class)
public class VastExample {

    @Test
    public void run() {
        LinearRequestInfo linear = new LinearRequestInfo.Builder("linear-slot", 1280, 720, 30, 0, new RequestOptions()).build();
        AdPodsRequestInfo pods = new AdPodsRequestInfo.Builder("pods-slot", 1280, 720, 3, 90, 0, new RequestOptions())
                .setLinearity(2).build();
        System.out.println("linear request: " + linear + " accepts " + linear.getAcceptedCreativeTypes());
        System.out.println("ad-pods request: " + pods + " accepts " + pods.getAcceptedCreativeTypes());

        SdkFactory.init(RuntimeEnvironment.getApplication(), new VastSdkConfiguration("example-app"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdLandingPageData data = new AdLandingPageData();
        data.id = "example-content";
        // Robolectric records an activity start instead of launching it, so the next line takes
        // the intent from the host's shadow. If nothing was started, getNextStartedActivity
        // returns null and the getComponent call below throws.
        LandingPageActivity.openAdLandingPage(host, "http://127.0.0.1:8080/landing", data);
        Intent started = shadowOf(host).getNextStartedActivity();
        System.out.println("started: " + started.getComponent().getClassName() + " web_url=" + started.getStringExtra("web_url"));
        // Builds the landing page by hand from the recorded intent, so it gets the same extras,
        // web_url among them.
        LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, started).setup().get();
        // The shadow of the inner WebView reports the last URL passed to it through loadUrl.
        System.out.println("landing page WebView was given: " + shadowOf(page.webView.webView).getLastLoadedUrl());
    }
}
