/*
 * Opens an ad's click target and hosts web landing pages. openAdLandingPage creates a fresh event
 * processor for the ad and then routes the URL. A non-empty click action list takes priority and
 * is turned into a chain of handlers. Otherwise the URL's scheme, whether it resolves to an app,
 * and a host blacklist decide between a fast app, the app market, an app intent, a blocked-URL
 * handler, or this activity. Once this activity is showing, onResume stamps the presenter's open
 * time and reports a web open once. onStop derives the viewing duration from that state and
 * reports the close.
 */
package com.huawei.hms.ads.vast.openalliance.ad.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.cyrivan.chinapress.R;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.strategy.event.EventStrategyFactory;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ApkUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.openalliance.ad.webview.PPSWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.AdLandingPageData;
import unnamed.BlockedUrlHandler;
import unnamed.ClickActionHandler;
import unnamed.ContentRecord;
import unnamed.ContentRecordConverter;
import unnamed.EventStrategy;
import unnamed.GenericActionHandler;
import unnamed.EventType;
import unnamed.LandingPageActionHandler;
import unnamed.ListUtil;
import unnamed.Logger2;
import unnamed.RecordActionHandler;
import unnamed.SharedMaps;
import unnamed.WebDetailPresenter;

public class LandingPageActivity extends Activity {
    /**
     * Static and replaced on every openAdLandingPage call, so intent results are reported for the
     * most recently routed ad; null before the first call.
     */
    public static EventProcessor eventProcessor;
    public String webUrl;
    public PPSWebView webView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE and must be requested before setContentView; flag 67108864
        // is FLAG_TRANSLUCENT_STATUS.
        requestWindowFeature(1);
        getWindow().addFlags(67108864);
        setContentView(R.layout.activity_landing_page);
        // If reading the extra throws, webUrl stays null and the empty-URL check below skips
        // loading entirely.
        try {
            this.webUrl = getIntent().getStringExtra("web_url");
        } catch (Throwable e) {
            Logger2.warnFormat("LandingPageActivity", "get intent error: %s", e.getClass().getSimpleName());
        }
        this.webView = findViewById(R.id.id_landing_webview);
        // Inflated with no parent and handed to the web view to show when a page fails to load.
        this.webView.setErrorPageView(getLayoutInflater().inflate(R.layout.hiad_layout_page_load_fail, null));
        // A failed read or cast is only logged, leaving the page without landing data.
        try {
            this.webView.setAdLandingPageData((AdLandingPageData) getIntent().getSerializableExtra("landing_page_data"));
        } catch (Exception e) {
            Log.w("LandingPageActivity", "intent get adLandingPageData extra exception");
        }
        PPSWebView pageView = this.webView;
        String url = this.webUrl;
        // The web view is initialised before the URL is loaded, and only when a URL arrived;
        // otherwise the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            pageView.url = url;
            pageView.presenter.initWebView(pageView.webView);
            pageView.presenter.loadUrl(pageView.webView, url);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The inner WebView is destroyed explicitly so it does not outlive the activity; it is
        // null-checked before use.
        WebView innerWebView = this.webView.webView;
        if (innerWebView != null) {
            innerWebView.destroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PPSWebView pageView = this.webView;
        WebDetailPresenter presenter = pageView.presenter;
        long currentTimeMillis = System.currentTimeMillis();
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("WebDetailPresenter", "setWebOpenTime, webOpenTime= %s", Long.valueOf(currentTimeMillis));
        }
        // Clearing lastStartTime makes the next onStop measure from this resume time.
        presenter.webOpenTime = currentTimeMillis;
        presenter.lastStartTime = null;
        // Report the web open event only once per page.
        if (!pageView.webOpenReported) {
            pageView.webOpenReported = true;
            IEventProcessor processor = WebDetailPresenter.eventProcessor;
            if (processor != null) {
                processor.onWebOpen();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        PPSWebView pageView = this.webView;
        WebDetailPresenter presenter = pageView.presenter;
        int closeType = pageView.closeType;
        // Duration prefers lastStartTime and otherwise uses webOpenTime. For example, a resume at
        // 1000 and a stop at 4500 give 3500; webOpenTime is then reset to 0, so a second stop
        // without a resume reports 0.
        long duration = 0;
        if (presenter.lastStartTime != null) {
            duration = System.currentTimeMillis() - presenter.lastStartTime.longValue();
            presenter.lastStartTime = null;
        } else if (presenter.webOpenTime > 0) {
            duration = System.currentTimeMillis() - presenter.webOpenTime;
            presenter.webOpenTime = 0;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("WebDetailPresenter", "onWebClose, duration: %s", Long.valueOf(duration));
        }
        IEventProcessor processor = WebDetailPresenter.eventProcessor;
        if (processor != null) {
            // Reported even when duration is 0; closeType comes from the page view as it is at
            // stop time.
            processor.onWebClose(closeType, duration);
        }
    }

    public static void openAdLandingPage(
            final Context context,
            final String url,
            final AdLandingPageData landingPageData) {
        // A new processor is built per call and stored in the static field, so later intent
        // reports are tied to this ad's content record.
        EventStrategy createEventStrategy = EventStrategyFactory.createEventStrategy(context, 60);
        eventProcessor = new EventProcessor(createEventStrategy);
        WebDetailPresenter.eventProcessor = eventProcessor;
        ContentRecord contentRecord = ContentRecordConverter.fromLandingPageData(landingPageData);
        eventProcessor.setContentRecord(contentRecord);
        // A non-empty click action list overrides all of the URL checks below, even for a blank
        // URL.
        if (!ListUtil.isEmpty(contentRecord.clickActionList)) {
            Logger2.info("LandingPageActivity", "handle url by clickActionList.");
            ClickActionHandler buildHandlerChain;
            // With no context, no action handlers are built and a default GenericActionHandler
            // handles the URL.
            if (context != null) {
                List clickActionList = contentRecord.clickActionList;
                List arrayList;
                if (ListUtil.isEmpty(clickActionList)) {
                    arrayList = Collections.emptyList();
                } else {
                    ArrayList clickActions = new ArrayList();
                    Iterator it = clickActionList.iterator();
                    while (it.hasNext()) {
                        Integer num = (Integer) it.next();
                        ClickActionHandler actionHandler;
                        // Maps action codes to handlers. Codes 2 to 5 share GenericActionHandler
                        // with differing third arguments, and 6 and 7 both build a
                        // LandingPageActionHandler through different constructors. Unknown codes
                        // are logged and dropped; for example, [1, 9, 6] yields a record handler
                        // followed by a landing page handler.
                        switch (num.intValue()) {
                            case 1:
                                actionHandler = new RecordActionHandler(contentRecord, context);
                                break;
                            case 2:
                                actionHandler = new GenericActionHandler(contentRecord, context, 2);
                                break;
                            case 3:
                                actionHandler = new GenericActionHandler(contentRecord, context, 0);
                                break;
                            case 4:
                                actionHandler = new GenericActionHandler(contentRecord, context, 1);
                                break;
                            case 5:
                                actionHandler = new GenericActionHandler(contentRecord, context, 4);
                                break;
                            case 6:
                                LandingPageActionHandler landingHandler = new LandingPageActionHandler(contentRecord, context);
                                actionHandler = landingHandler;
                                landingHandler.landingPageData = landingPageData;
                                break;
                            case 7:
                                actionHandler = new LandingPageActionHandler(contentRecord, landingPageData, context);
                                break;
                            default:
                                Logger2.warn("z3", "unsupport action:" + num);
                                actionHandler = null;
                                break;
                        }
                        if (actionHandler != null) {
                            clickActions.add(actionHandler);
                        }
                    }
                    arrayList = clickActions;
                }
                // If every code was unsupported, a default handler is used so the URL is still
                // handled.
                if (ListUtil.isEmpty(arrayList)) {
                    buildHandlerChain = new GenericActionHandler();
                } else {
                    // Link the handlers into a chain, each one pointing to the next.
                    ClickActionHandler preHandler = null;
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        ClickActionHandler actionHandler2 = (ClickActionHandler) it2.next();
                        if (preHandler != null) {
                            preHandler.nextHandler = actionHandler2;
                        }
                        preHandler = actionHandler2;
                    }
                    // The chain starts at the first handler in list order; the rest are reached
                    // through nextHandler.
                    buildHandlerChain = (ClickActionHandler) arrayList.get(0);
                }
            } else {
                buildHandlerChain = new GenericActionHandler();
            }
            buildHandlerChain.handle(url);
            return;
        } else if (StringUtils.isBlank(url)) {
            Logger2.warn("LandingPageActivity", "launch detail page, url is empty");
            return;
        } else if ("hwfastapp".equals(Uri.parse(url).getScheme())) {
            Logger2.info("LandingPageActivity", "open fast app");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startIntentAndReport(context, 2, intent);
            return;
        } else if ("market".equals(Uri.parse(url).getScheme())) {
            Logger2.info("LandingPageActivity", "open app market");
            Uri parse = Uri.parse(url);
            Intent intent2 = new Intent("android.intent.action.VIEW", parse);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets startActivity work from a
            // non-activity context; market links report type 3.
            intent2.addFlags(268435456);
            startIntentAndReport(context, 3, intent2);
            return;
        } else if (SharedMaps.toSafeIntent(Uri.parse(url)) != null) {
            SafeIntent intent3 = SharedMaps.toSafeIntent(Uri.parse(url));
            Logger2.info("LandingPageActivity", "open app");
            Set queryIntentActivities = ApkUtil.queryIntentActivities(context, intent3);
            ApkUtil.ActivityInfo activityInfo = null;
            // Only a single resolving activity counts. Zero or several matches report INTENTFAIL
            // with type 1 and reason 1 and launch nothing; the loop merely takes the one element.
            if (queryIntentActivities != null && queryIntentActivities.size() == 1) {
                Iterator it3 = queryIntentActivities.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        activityInfo = (ApkUtil.ActivityInfo) it3.next();
                        break;
                    }
                    break;
                }
            }
            if (activityInfo == null) {
                IEventProcessor processor = eventProcessor;
                if (processor != null) {
                    processor.onIntentOpenEvent(EventType.INTENTFAIL, Integer.valueOf(1), Integer.valueOf(1));
                    return;
                }
                return;
            }
            startIntentAndReport(context, 1, intent3);
            return;
        } else if (SpHandler.getInstance(context).isInLandPageBlackList(StringUtils.getUrlHost(url))) {
            Logger2.warn("LandingPageActivity", "blocked url.");
            new BlockedUrlHandler().handle(landingPageData);
            return;
        } else {
            Logger2.info("LandingPageActivity", "open web url.");
            // Reopens this activity with the same extra keys that onCreate reads back: "web_url"
            // for loading and "landing_page_data" for the web view.
            Intent intent4 = new Intent(context, LandingPageActivity.class);
            intent4.putExtra("web_url", url);
            intent4.putExtra("landing_page_data", landingPageData);
            context.startActivity(intent4);
            return;
        }
    }

    /**
     * Starts the intent and reports the outcome under the caller's type (1 app, 2 fast app, 3
     * market). Success is reported with a null reason. Only ActivityNotFoundException is caught;
     * any other exception propagates to the caller.
     */
    public static void startIntentAndReport(Context context, int type, Intent intent) {
        try {
            context.startActivity(intent);
            if (eventProcessor != null) {
                eventProcessor.onIntentOpenEvent(EventType.INTENTSUCCESS, Integer.valueOf(type), null);
            }
        } catch (ActivityNotFoundException e) {
            // Reason 1 means the intent's package is not installed, and 2 means it is installed
            // but no activity accepted the intent.
            final int failReason = !ApkUtil.isPackageInstalled(context, intent.getPackage()) ? 1 : 2;
            if (eventProcessor != null) {
                eventProcessor.onIntentOpenEvent(EventType.INTENTFAIL, Integer.valueOf(type), Integer.valueOf(failReason));
            }
        }
    }
}
