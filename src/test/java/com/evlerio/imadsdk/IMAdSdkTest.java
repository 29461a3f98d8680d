package com.evlerio.imadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;

import com.evlerio.imadsdk.core.ad.AdUnit;
import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.browser.InAppBrowser;
import com.evlerio.imadsdk.core.network.NetworkClient;
import com.evlerio.imadsdk.core.sdk.IDMPBuilder;
import com.evlerio.imadsdk.core.sdk.IMAdSdk;
import com.evlerio.imadsdk.core.sdk.IMAdSdkBuilder;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.evlerio.imadsdk.engage.ad.EngageAd;
import com.evlerio.imadsdk.engage.endpoint.UrlProvider;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.action.BannerFormatNineHandler;
import com.evlerio.imadsdk.engage.view.action.CreateCalendarEventHandler;
import com.evlerio.imadsdk.engage.view.action.OpenUrlHandler;
import com.evlerio.imadsdk.engage.view.EngageAdJsInterface;
import com.evlerio.imadsdk.engage.view.EngageAdView;
import com.evlerio.imadsdk.native_ad.IMAdNative;
import com.evlerio.imadsdk.native_ad.ad.NativeAd;
import com.evlerio.imadsdk.native_video.IMAdNativeVideo;
import com.evlerio.imadsdk.native_video.ad.NativeVideoAd;
import com.evlerio.imadsdk.native_video.view.IMAdNativeVideoView;
import com.evlerio.imadsdk.video_interstitial.IMAdVideoInterstitial;
import com.evlerio.imadsdk.video_interstitial.ad.VideoInterstitialAd;
import com.evlerio.imadsdk.video_interstitial.view.IMAdVideoInterstitialActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import stubs.backend.AdBackend;
import stubs.backend.BackendServer;
import unnamed.AdLoadException;

/** The ad SDK's jobs through its public calls, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class IMAdSdkTest {
    private BackendServer backend;
    private Activity activity;
    private IMAdSdk sdk;
    /**
     * One queue serves every load in a test, so each result() takes the oldest outcome not yet
     * consumed, in callback order.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    /**
     * Success and failure land in the same queue, and each test casts the result to the type it
     * expects.
     */
    private final AdExecutor.AdLoadCallback callback = new AdExecutor.AdLoadCallback() {
        @Override
        public void adReady(AdUnit unit) {
            results.add(unit);
        }

        @Override
        public void adFailed(String adId, Exception e) {
            results.add(e);
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        UrlProvider.setServer(backend.url());
        AdBackend.hits().clear();
        // Every data source reports a 4000 ms duration with no preparation delay, so the quartiles
        // fall at 1000, 2000 and 3000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new IMAdSdkBuilder(activity).build();
    }

    @After
    public void tearDown() {
        // UrlProvider's server is static, so it is reset before the next test class could see this
        // server's address.
        UrlProvider.setServer(null);
        backend.stop();
    }

    /** Runs the main looper until the value shows (background work posts to it). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Up to 500 rounds of idle and 10 ms sleep, so the wait gives up after roughly five
        // seconds.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // Both null and Boolean.FALSE mean not yet, so one helper can wait for a queued object
            // and for a true condition.
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private Object result() throws InterruptedException {
        // poll removes the head, so each outcome is consumed exactly once.
        return await(results::poll);
    }

    private void play(long millis) {
        // Advances the looper clock in 250 ms steps rather than all at once, so tasks posted
        // during playback run between steps. For example, 4500 ms means 18 steps.
        for (long t = 0; t < millis; t += 250) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private void awaitHits(String... paths) throws InterruptedException {
        // Waits for each path in turn until AdBackend has recorded it.
        for (String path : paths) await(() -> AdBackend.hits().contains(path));
    }

    /** The execution's ad view, once the main thread has built it. */
    private static EngageAdView engageView(AdExecutor.AdExecution execution) throws Exception {
        // Reads the execution's field named view. await keeps polling while it is still null,
        // because the view is built later on the main thread.
        java.lang.reflect.Field view = execution.getClass().getDeclaredField("view");
        view.setAccessible(true);
        return await(() -> {
            try {
                return (EngageAdView) view.get(execution);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static AdWebView webView(EngageAdView view) {
        // The AdWebView is the first child of the EngageAdView's first child.
        return (AdWebView) ((android.view.ViewGroup) view.getChildAt(0)).getChildAt(0);
    }

    /** The navigation the ad page makes once its page or ad script (fetched from the server) has run. */
    private static String pageNavigation(AdWebView web) throws Exception {
        // Some formats load a URL directly. Zone ads load HTML instead, and then the page is the
        // src of its first script tag.
        String page = shadowOf(web).getLastLoadedUrl();
        if (page == null) {
            java.util.regex.Matcher src = java.util.regex.Pattern.compile("<script src='([^']+)'")
                    .matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
            assertTrue(src.find());
            page = src.group(1);
        }
        String script = new String(NetworkClient.execute("GET", page, null, null).getBody());
        return script.substring(script.indexOf("evlerio://"), script.lastIndexOf('\''));
    }

    @Test
    public void engageAdLoadsItsPageAndReactsToThePage() throws Exception {
        TargetProperties properties = new TargetProperties();
        properties.setProperty("lang", "EN");
        List<String> events = new java.util.ArrayList<>();
        // The proxy records the name of each event callback in call order; the return value of
        // events.add is ignored for void methods.
        IMAdEngage.AdEventCallback eventCallback = (IMAdEngage.AdEventCallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IMAdEngage.AdEventCallback.class}, (proxy, method, args) -> events.add(method.getName()));
        AdExecutor.AdExecution execution = IMAdEngage.with(sdk, "pub-7").load(activity, "98229", properties, callback, eventCallback, null);

        EngageAdView view = engageView(execution);
        AdWebView web = webView(view);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The HTML is loaded with the server's /synd/ path as its base URL.
        assertEquals(backend.url() + "/synd/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        // The page request carries the zone, the publisher, and the target properties encoded as
        // sub0=lang%3DEN.
        assertTrue(page, page.contains(backend.url() + "/synd/?zone=98229&") && page.contains("&pub=pub-7&sub0=lang%3DEN&"));
        EngageAdJsInterface bridge = (EngageAdJsInterface) shadowOf(web).getJavascriptInterface("innity_ad_sdk");
        // The bridge registered under innity_ad_sdk answers screen size as JSON with a positive
        // width.
        assertTrue(new JSONObject(bridge.getScreenSize()).getDouble("width") > 0);

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Feeding the page's own navigation completes the load, and the ready EngageAd wraps the
        // same view.
        client.shouldOverrideUrlLoading(web, pageNavigation(web));
        EngageAd ad = (EngageAd) result();
        assertSame(view, ad.getView());

        // A tel: link is taken by the client and starts a dial intent with the same number.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:+60312345678"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:+60312345678", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "evlerio://open?url=" + backend.url() + "/imad/click/98229"));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(InAppBrowser.class.getName(), open.getComponent().getClassName());
        assertEquals(backend.url() + "/imad/click/98229", open.getStringExtra(InAppBrowser.EXTRA_URL));
        // Only the open link fires events, in this order. The tel: link adds none.
        assertEquals(List.of("adActionWillBegin", "adActionWillLeaveApplication", "adWasClicked"), events);
    }

    @Test
    public void engagePageFileInputOffersTheCameraAndGetsTheChosenFile() throws Exception {
        // FileProvider keeps its roots in a static map, which outlives the app of an earlier test.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new java.util.HashMap<>());
        // The host is a ComponentActivity, and the chooser's result is delivered to it through
        // receiveResult below.
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // Both permissions are granted so the chooser can offer the camera.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AdWebView web = webView(engageView(IMAdEngage.with(sdk, "pub-7").load(host, "98229", null, callback, null, null)));
        List<Uri[]> chosen = new java.util.ArrayList<>();
        WebChromeClient.FileChooserParams images = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // Returning true means the page's file input is handled by the chooser.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, images));

        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        // The chooser's first initial intent is the camera capture, whose output is a content Uri.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // The picked image's Uri is passed back unchanged to the page's file callback.
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("content://media/external/images/media/7", chosen.get(0)[0].toString());
    }

    @Test
    public void engagePageWithoutAnAdEndsInAdFailed() throws Exception {
        // Zone 11111 has no ad, so its page's navigation ends in adFailed with the server's
        // message.
        AdExecutor.AdExecution execution = IMAdEngage.with(sdk, "pub-7").load(activity, "11111", null, callback, null, null);
        EngageAdView view = engageView(execution);
        AdWebView web = webView(view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pageNavigation(web)));
        assertEquals("No ads to fill", ((Exception) result()).getMessage());
    }

    @Test
    public void engageTestFormatLoadsItsContainerPage() throws Exception {
        AdExecutor.AdExecution execution = IMAdEngage.with(sdk, "pub-7").load(activity, "medium_rectangle", null, callback, null, null);
        AdWebView web = webView(engageView(execution));
        // A test format loads its container page directly, with a _t query parameter, instead of
        // building HTML.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.url() + "/jasphere/imad/mrec/test_container.html?_t="));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pageNavigation(web));
        assertEquals("medium_rectangle", ((EngageAd) result()).getZoneId());
    }

    @Test
    public void nativeAdLoadsItsImagesTracksOneImpressionAndOpensItsClick() throws Exception {
        IMAdNative.with(sdk).load("98301", null, callback);
        NativeAd ad = (NativeAd) result();
        assertEquals("Fresh Coffee Daily", ad.getTitle());
        // The thumbnail is decoded to a 16-pixel-wide bitmap.
        assertEquals(16, ad.getThumbnail().getWidth());
        assertNotNull(ad.getLandscapeImage());
        ad.displayed();
        // displayed is called twice, but the two-hit count below shows only one impression is
        // sent.
        ad.displayed();
        ad.click(activity);
        awaitHits("/imad/track/98301/impression", "/imad/track/98301/click");
        assertEquals(2, AdBackend.hits().size());
        // The click opens InAppBrowser on the ad's click URL.
        assertEquals(backend.url() + "/imad/click/98301", shadowOf(activity).getNextStartedActivity().getStringExtra(InAppBrowser.EXTRA_URL));
    }

    @Test
    public void nativeVideoAdPlaysInItsViewAndTracksEachQuartile() throws Exception {
        IMAdNativeVideo.with(sdk).load("98302", null, callback);
        NativeVideoAd ad = (NativeVideoAd) result();
        ad.setVideoView(new IMAdNativeVideoView(activity));
        ad.displayed();
        // 4500 ms runs past the 4000 ms video, so every quartile and complete is reached.
        play(4500);
        awaitHits("/imad/track/98302/impression", "/imad/track/98302/start", "/imad/track/98302/firstQuartile",
                "/imad/track/98302/midpoint", "/imad/track/98302/thirdQuartile", "/imad/track/98302/complete");
    }

    @Test
    public void videoInterstitialPlaysInItsActivityAndTracksPlayback() throws Exception {
        // The landscape qualifier is set before loading, so the interstitial runs in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        IMAdVideoInterstitial.with(sdk).load("98303", null, callback);
        VideoInterstitialAd ad = (VideoInterstitialAd) result();
        ad.show(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // show only starts an intent, so the test builds the interstitial activity from that
        // intent itself.
        ActivityController<IMAdVideoInterstitialActivity> video = Robolectric.buildActivity(IMAdVideoInterstitialActivity.class, intent).setup();
        play(1000);
        // Left for a moment and back: the video plays on to its end.
        video.pause().resume();
        play(1000);
        // The process dies while the ad shows: the restored activity still tracks the playback.
        Bundle saved = new Bundle();
        video.pause().saveInstanceState(saved).stop();
        // Clearing the static adTracking simulates a dead process, so the restored activity has to
        // rebuild tracking from the saved state.
        IMAdVideoInterstitialActivity.adTracking = null;
        Robolectric.buildActivity(IMAdVideoInterstitialActivity.class, intent).setup(saved);
        play(4500);
        awaitHits("/imad/track/98303/impression", "/imad/track/98303/playStart", "/imad/track/98303/play50", "/imad/track/98303/playComplete");
    }

    @Test
    public void dmpEventIsAcceptedForAKnownAccountOnly() throws Exception {
        JSONObject properties = new JSONObject().put("section", "sports");
        // trackEvent returns a future, and get waits for the server's answer.
        assertTrue(new IDMPBuilder().trackEvent("acc-1001", "u-1", "view", "article", "a-1", 1.0, null, "2026-12-18T10:00:00Z", properties).get());
        assertFalse(new IDMPBuilder().trackEvent("acc-9", "u-1", "view", "article", "a-1", 1.0, null, "2026-12-18T10:00:00Z", properties).get());
    }

    @Test
    public void sameZoneAgainWithinTheWindowIsRefused() throws Exception {
        // The first load of a zone returns an execution.
        assertNotNull(IMAdNative.with(sdk).load("98301", null, callback));
        result();
        // A second load of the same zone within the window returns null and reports
        // AdLoadException code 20 through the callback.
        assertNull(IMAdNative.with(sdk).load("98301", null, callback));
        assertEquals(20, ((AdLoadException) result()).getCode());
        // The refusal is per zone across ad kinds: an Engage load of the native zone is refused
        // too.
        assertNull(IMAdEngage.with(sdk, "pub-7").load(activity, "98301", null, callback, null, null));
        assertEquals(20, ((AdLoadException) result()).getCode());
        // Another zone is not refused, but its answer fails to parse and reports a JSONException.
        assertNotNull(IMAdNative.with(sdk).load("11111", null, callback));
        assertTrue(result() instanceof org.json.JSONException);
    }

    @Test
    public void handlersTakeOnlyTheirOwnUrlsAndReadTheirParameters() {
        // Null arguments are enough here, because these calls only use the handlers' matching and
        // parameter reading.
        AdEventNotifier notifier = new AdEventNotifier(null, null);
        BannerFormatNineHandler nine = new BannerFormatNineHandler(null, activity, false);
        // Only bannerFormat=9 matches.
        assertTrue(nine.matches(Uri.parse("evlerio://adLoaded?bannerFormat=9|")));
        assertFalse(nine.matches(Uri.parse("evlerio://adLoaded?bannerFormat=10|")));
        assertFalse(nine.matches(Uri.parse("evlerio://noAdFill")));
        OpenUrlHandler open = new OpenUrlHandler(activity, notifier, 1752);
        assertTrue(open.matches(Uri.parse("https://example.org/a")));
        assertFalse(open.matches(Uri.parse("evlerio://open")));
        assertTrue(open.handle(Uri.parse("evlerio://open?url=https%3A%2F%2Fexample.org%2Fb"), null));
        assertEquals("https://example.org/b", shadowOf(activity).getNextStartedActivity().getDataString());

        CreateCalendarEventHandler calendar = new CreateCalendarEventHandler(activity, notifier);
        assertTrue(calendar.handle(Uri.parse("evlerio://createCalendarEvent?description=City%20Run&location=KL"
                + "&start=2026-12-20T08:00:00%2B0800&end=2026-12-20T10:00:00%2B0800"), null));
        Intent event = shadowOf(activity).getNextStartedActivity();
        // The description becomes the event title.
        assertEquals("City Run", event.getStringExtra("title"));
        assertEquals(1797724800000L, event.getLongExtra("beginTime", 0));
        // The two offsets give a two-hour event, 7200000 ms between begin and end.
        assertEquals(7200000L, event.getLongExtra("endTime", 0) - event.getLongExtra("beginTime", 0));
        // With only a start date and no end, the event is refused.
        assertFalse(calendar.handle(Uri.parse("evlerio://createCalendarEvent?start=2026-12-20"), null));

        // A device without a calendar app refuses the event instead of crashing the page.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(calendar.handle(Uri.parse("evlerio://createCalendarEvent?description=City%20Run"
                + "&start=2026-12-20T08:00:00%2B0800&end=2026-12-20T10:00:00%2B0800"), null));
    }
}
