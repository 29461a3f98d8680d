/*
 * Loads one engage ad into a WebView-based EngageAdView and reports the result through the
 * AdLoadCallback. run() works on an executor thread: it prepares either a demo container URL or
 * inline HTML for the zone, posts view creation and loading to the main thread, then blocks on a
 * lock condition. The wait ends when the view calls onAdLoaded or the execution is stopped. On
 * success it posts adReady with a new EngageAd and releases its own references but keeps the view,
 * which the ad now holds. stop(), onAdUnloaded and a no-fill report from the page each end the
 * wait and destroy the view.
 */
package com.evlerio.imadsdk.engage.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.Window;

import com.evlerio.imadsdk.common.util.Logger;
import com.evlerio.imadsdk.core.ad.AdUnit;
import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.sdk.SdkConfiguration;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.engage.EngageAdConfiguration;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.evlerio.imadsdk.engage.download.EngageUtils;
import com.evlerio.imadsdk.engage.endpoint.UrlProvider;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;
import com.evlerio.imadsdk.engage.view.EngageAdView;
import com.evlerio.imadsdk.engage.view.action.AdLoadListener;
import com.evlerio.imadsdk.engage.view.action.BannerFormatEightHandler;
import com.evlerio.imadsdk.engage.view.action.BannerFormatElevenHandler;
import com.evlerio.imadsdk.engage.view.action.BannerFormatNineHandler;
import com.evlerio.imadsdk.engage.view.action.BannerFormatOneHandler;
import com.evlerio.imadsdk.engage.view.action.BannerFormatSevenHandler;
import com.evlerio.imadsdk.engage.view.action.BannerFormatTenHandler;
import com.evlerio.imadsdk.engage.view.action.BannerFormatThirteenHandler;
import com.evlerio.imadsdk.engage.view.action.BannerFormatTwelveHandler;
import com.evlerio.imadsdk.engage.view.action.CreateCalendarEventHandler;
import com.evlerio.imadsdk.engage.view.action.NoAdFillHandler;
import com.evlerio.imadsdk.engage.view.action.OpenUrlHandler;
import com.evlerio.imadsdk.engage.view.action.SaveToGalleryHandler;
import com.evlerio.imadsdk.engage.view.action.TelephoneHandler;

import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EngageAdExecution extends AdExecutor.AdExecution implements AdLoadListener {
    /**
     * Guards the loaded flag and the readyCondition wait; onAdLoaded and stop() both signal while
     * holding it.
     */
    private Lock lock;
    /**
     * The format string from IMAdEngage, used as the demo-URL key, as the zone in the generated
     * HTML, as the ad id in failures and as the EngageAd's zone.
     */
    private String url = null;
    /**
     * Numeric format, passed only to BannerFormatOneHandler.
     */
    private int format;
    private TargetProperties targetProperties;
    private EngageAdConfiguration configuration;
    private SdkConfiguration sdkConfiguration;
    /**
     * Set by stop() and checked at the start of run() and in the wait loop. The wait loop reads it
     * under the lock that stop() takes before signalling.
     */
    private boolean stopped;
    private String publisher;
    /**
     * Created on the main thread inside the posted runnable in run(), so it stays null until that
     * runnable has executed.
     */
    private EngageAdView view;
    private AdEventNotifier eventRelay;
    private Activity activity;
    private Condition readyCondition;
    /**
     * Set by onAdLoaded. It ends the wait, and it also makes the no-fill handler ignore any
     * failure after a successful load.
     */
    private boolean loaded;

    public EngageAdExecution(Activity activity, String url, String publisher, int format, TargetProperties targetProperties, IMAdEngage.AdEventCallback eventCallback, IMAdEngage.ExpandCallback expandCallback, EngageAdConfiguration config, SdkConfiguration sdkConfiguration) {
        lock = new ReentrantLock();
        readyCondition = lock.newCondition();
        stopped = false;
        this.activity = activity;
        this.url = url;
        this.publisher = publisher;
        this.format = format;
        this.targetProperties = targetProperties;
        this.configuration = config;
        this.sdkConfiguration = sdkConfiguration;

        // The relay passes view events to the app's event and expand callbacks; it is given the
        // EngageAd only after adReady.
        this.eventRelay = new AdEventNotifier(eventCallback, expandCallback);
    }

    /**
     * Called by the view when its content has loaded. It sets the flag under the lock and wakes
     * the worker blocked in run(); if the worker has not started waiting yet, the loop sees loaded
     * and does not wait.
     */
    @Override
    public void onAdLoaded() {
        // signal loaded
        lock.lock();

        try {
            loaded = true;
            readyCondition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Treats an unload from the view as a stop, which wakes the worker and destroys the view.
     */
    @Override
    public void onAdUnloaded() {
        stop();
    }

    @Override
    public void run() {
        try {
            // An execution stopped before the executor reached it does nothing.
            if (stopped) return;

            // Both sources are prepared: a known demo format gives a container URL, which is then
            // loaded instead of the HTML.
            final String adUrl = getAdUrl(url);
            // getHtml needs the activity for the package name and advertising id, and uses the
            // same string as the zone.
            final String html = getHtml(activity, url);
            final Window window = activity.getWindow();

            Logger.log("Engage", "url1: " + adUrl);
            Logger.log("Engage", "html: " + html);

            // With neither source, the failure is reported on the worker thread and the execution
            // is released, destroying any view.
            if (adUrl == null && html == null) {
                if (callback != null) {
                    callback.adFailed(url, new Exception("Invalid Ads URL"));
                }

                release(true);
            } else {
                // Posts to the activity's main looper because WebView-based views must be created
                // and loaded on the UI thread.
                Handler uiHandler = new Handler(activity.getMainLooper());

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // true marks a remote source for the view and the URL handlers. Inline
                        // HTML is loaded with the ad server URL as its base URL.
                        if (adUrl != null) {
                            Logger.log("Engage", "url: " + adUrl);
                            view = new EngageAdView(activity, window, true, EngageAdExecution.this, eventRelay, configuration);
                            view.setUriHandler(createUriHandlers(true));
                            view.loadUrl(adUrl);
                        } else {
                            Logger.log("Engage", "html: " + html);
                            view = new EngageAdView(activity, window, false, EngageAdExecution.this, eventRelay, configuration);
                            view.setUriHandler(createUriHandlers(false));
                            view.loadDataWithBaseUrl(html, UrlProvider.getAdServerUrl());
                        }
                    }
                });

                // wait until loaded
                try {
                    // The loop rechecks both flags after each wakeup, which covers spurious
                    // wakeups and a load or stop that happened before the wait began.
                    lock.lock();
                    while (!loaded && !stopped) readyCondition.await();

                    if (stopped) {
                        return; // cleanup will be done in stop() method
                    }

                    // adReady is posted to the UI thread, so it never runs on the worker. When the
                    // runnable executes it reads callback; if stop() ran in between, callback is
                    // null and nothing is reported.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                EngageAd ad = new EngageAd(url, view);
                                callback.adReady(ad);
                                // The event relay receives the ad only when a callback exists.
                                eventRelay.setAd(ad);
                            }
                            // release(false) drops the activity and callback but leaves the view
                            // alive, because the EngageAd now holds it.
                            release(false);
                        }
                    });

                } catch (InterruptedException e) {
                    Logger.log("EngageAd", "interrupted", e);
                } catch (Exception e) {
                    Logger.log("EngageAd", "common exception", e);
                } finally {
                    // Pairs with lock() above; the posted runnable runs later, outside the lock.
                    lock.unlock();
                }
            }
        } catch (Exception e) {
            Logger.log("EngageAd", "Exception", e);
        }
    }

    /**
     * Sets stopped before signalling so that the woken worker sees it and returns without
     * reporting. release(true) then clears the activity and callback and destroys the view if one
     * was created.
     */
    public void stop() {
        stopped = true;

        if (readyCondition != null) {
            lock.lock();

            try {
                readyCondition.signalAll();
            } finally {
                lock.unlock();
            }
        }

        release(true);
    }

    /**
     * Builds the handler list passed to the view for URLs requested by the ad page. remoteSource
     * tells the banner handlers whether the content came from the container URL or from inline
     * HTML. OpenUrlHandler receives the click-tag mode from the SDK configuration.
     */
    private ArrayList<AdWebViewClient.UrlHandler> createUriHandlers(boolean remoteSource) {
        ArrayList<AdWebViewClient.UrlHandler> handlers = new ArrayList<>();

        handlers.add(new BannerFormatSevenHandler(this, activity, remoteSource, eventRelay));
        handlers.add(new BannerFormatTenHandler(this, activity, remoteSource));
        handlers.add(new BannerFormatNineHandler(this, activity, remoteSource));
        handlers.add(new BannerFormatEightHandler(this, activity, remoteSource, eventRelay));
        handlers.add(new BannerFormatTwelveHandler(this, activity, remoteSource, eventRelay));
        handlers.add(new BannerFormatThirteenHandler(this, activity, remoteSource, eventRelay));
        handlers.add(new BannerFormatElevenHandler(this, activity, remoteSource, eventRelay));
        handlers.add(new BannerFormatOneHandler(this, activity, format, remoteSource, eventRelay));
        handlers.add(new CreateCalendarEventHandler(activity, eventRelay));
        handlers.add(new TelephoneHandler(activity, eventRelay));
        handlers.add(new OpenUrlHandler(activity, eventRelay, sdkConfiguration.getClickTagMode()));
        handlers.add(new SaveToGalleryHandler(activity));
        // A no-fill also ends this execution, so its worker thread stops waiting for a load.
        handlers.add(new NoAdFillHandler(new AdExecutor.AdLoadCallback() {
            @Override
            public void adReady(AdUnit unit) {
            }

            @Override
            public void adFailed(String adId, Exception e) {
                // Once the ad has loaded, a later no-fill report is ignored, so an ad that is
                // already shown is not torn down.
                if (loaded) return;
                // The callback is copied first because stop() calls release, which sets the field
                // to null; the saved reference is then used to report the failure.
                AdExecutor.AdLoadCallback loadCallback = callback;
                stop();
                if (loadCallback != null) loadCallback.adFailed(adId, e);
            }
        }, url));

        return handlers;
    }

    /**
     * Drops the activity and callback so a finished execution does not keep them. Passing false is
     * used after success, when the EngageAd holds the view.
     */
    private void release(boolean destroyCurrentView) {
        activity = null;

        if (view != null && destroyCurrentView) {
            view.destroy();
            view = null;
        }

        callback = null;
    }

    /**
     * Maps a known format name to a fixed demo container URL plus a cache-busting "?_t=" query,
     * then lets UrlProvider swap the host if an override server is set. For example, "spin" gives
     * the mobileSpin container path with the query appended. Any other name gives null, which
     * makes run() load the generated HTML instead.
     */
    private String getAdUrl(String format) {
        String cb = "?_t=" + EngageUtils.getCacheBuster();
        String url;
        if ("pull".equals(format)) {
            url = "http://demo.adhost.example/apps/imadsdkdemos/pull/container.html" + cb;
        } else if ("interstitial".equals(format)) {
            url = "http://demo.adhost.example/apps/imadsdkdemos/interstitial/container.html" + cb;
        } else if ("mobile_leaderboard".equals(format)) {
            url = "http://demo.adhost.example/jasphere/imad/mobileLeaderboard/test_container.html" + cb;
        } else if ("medium_rectangle".equals(format)) {
            url = "http://demo.adhost.example/jasphere/imad/mrec/test_container.html" + cb;
        } else if ("spin".equals(format)) {
            url = "http://demo.adhost.example/jasphere/imad/mobileSpin/test_container.html" + cb;
        } else if ("spin_plus".equals(format)) {
            url = "http://demo.adhost.example/jasphere/imad/mobileSpinPlus/test_container.html" + cb;
        } else if ("spin_lite".equals(format)) {
            url = "http://demo.adhost.example/jasphere/imad/mobileSpinLite/test_container.html" + cb;
        } else if ("revolver".equals(format)) {
            url = "http://demo.adhost.example/jasphere/imad/revolver/test_container.html" + cb;
        } else if ("revolver_no_wait".equals(format)) {
            url = "http://demo.adhost.example/jasphere/imad/revolver/test_container_no_wait.html" + cb;
        } else if ("splash_spin_lite".equals(format)) {
            url = "http://demo.adhost.example/jasphere/imad/splash_spin/test_container.html" + cb;
        } else if ("splash_cards".equals(format)) {
            url = "http://demo.adhost.example/jasphere/imad/splash_card/test_container.html" + cb;
        } else if ("mobile_cards".equals(format)) {
            url  = "http://demo.adhost.example/jasphere/imad/mobile_cards/test_container.html" + cb;
        } else if ("medium_rectangle_cube".equals(format)) {
            url  = "http://demo.adhost.example/jasphere/imad/mrec_cube/test_container.html" + cb;
        } else if ("medium_rectangle_slider".equals(format)) {
            url  = "http://demo.adhost.example/jasphere/imad/mrec_slider/test_container.html" + cb;
        } else {
            url = null;
        }
        // resolve returns a null url unchanged, so an unknown format still ends up as null.
        return UrlProvider.resolve(url);
    }

    /**
     * Builds an inline page that loads the ad server's script for the zone. The package name,
     * advertising id, cache buster, publisher, targeting string and version string are passed as
     * page variables and query parameters.
     */
    private String getHtml(Activity activity, String zone) {
        String baseUrl = UrlProvider.getAdServerUrl();

        String appID;
        String appIDFA;

        appID = activity.getPackageName();
        appIDFA = EngageUtils.getAdvertisingId(activity);

        String cb = EngageUtils.getCacheBuster();
        String sub = "";
        // Without targeting properties, sub0 is sent empty.
        if (targetProperties != null) sub = targetProperties.getTargetingString();
        String ver = "2.2";

        // The advertising id fills both the page variable and the idfa parameter.
        String uid = appIDFA;

        // The head script reports no-fill by briefly inserting an iframe whose src uses the SDK's
        // custom scheme. This happens on a script load error, after a 30-second timeout, or when
        // polling finds a particular analytics script tag. Polling starts 200 ms after the load
        // and repeats every second, up to 20 checks.
        String html_part1 = "<html>\n" +
                "\t<head>\n" +
                "\t\t<meta name='viewport' content='initial-scale=1.0,maximum-scale=1.0' />\n" +
                "\t\t<script>var scriptTimeoutId = null; var checkIntervalId = null; var checkingCalled = 0; var timeoutFired = false; scriptTimeoutId = setTimeout(onScriptTimeout, 30000); function reportNoFill() { var iframe = document.createElement('IFRAME'); iframe.setAttribute('src', 'evlerio://noAdFill'); document.documentElement.appendChild(iframe); iframe.parentNode.removeChild(iframe); iframe = null; } function checkOnLoad() { console.log('script tag on load'); checkingCalled ++; if (timeoutFired) { return; } clearTimeout(scriptTimeoutId); var scriptList = document.getElementsByTagName('script'); for (var index = 0; index < scriptList.length; index++) { var scriptTag = scriptList[index]; if (scriptTag['src'] == 'http://cdn.adnet.example/analytics.js' || scriptTag['src'] == 'https://cdn.adnet.example/analytics.js') { console.log('no ads'); reportNoFill(); return; } } if (checkingCalled < 20) { setTimeout(checkOnLoad, 1000); } } function onScriptError() { console.log('script error'); if (timeoutFired) { return; } clearTimeout(scriptTimeoutId); reportNoFill(); } function onScriptTimeout() { console.log('script tag timeout'); timeoutFired = true; reportNoFill(); }</script>" +
                "\t\t<script>\n" +
                "\t\t\tvar innityapps_appID = '%s';\n" +
                "\t\t\tvar innityapps_appIDFA = '%s';\n" +
                "\t\t</script>\n" +
                "\t</head>\n" +
                "\t<body style='margin:0; padding:0;overflow:hidden;'>\n" +
                "\t\t<script src='%s?zone=%s&cb=%s&pub=%s&sub0=%s&ver=%s&output=js&idfa=%s' onload='javascript:setTimeout(checkOnLoad, 200);' onerror='javascript:onScriptError()'></script>\n" +
                "\t</body>\n" +
                "</html>";

        // The nine %s slots are filled in order: appID, uid, baseUrl, zone, cb, publisher, sub,
        // ver, uid.
        String html_part2 = String.format(html_part1, appID, uid, baseUrl, zone, cb, publisher, sub, ver, uid);

        return html_part2;
    }
}
