/*
 * Records, as strings in one events list, what ad loads report to an app's listeners and callbacks
 * for the banner, interstitial, rewarded and native formats. It also keeps the loaded full-screen
 * and native ads so that show() can present them. Results arrive later through the main looper, so
 * callers request ads first and then call idleUntil(n) to pump the looper until n events exist.
 * For Innity custom events, playEngagePage must come between the request and the wait, because it
 * searches the main message queue for the engage execution.
 */
package com.google.android.gms.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evlerio.imadsdk.engage.ad.EngageAdExecution;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helper: loads ads through the Google Mobile Ads stand-in as an app does and records what reaches its listeners. */
public class AdEvents {
    /**
     * Entries read "<format> <event>", e.g. "banner failed -1 No ads to fill", in arrival order.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * The next three fields are set by the load callbacks and stay null until a load succeeds.
     */
    public InterstitialAd interstitial;
    public RewardedAd rewarded;
    public NativeAd nativeAd;

    public static void idle() {
        // Runs only the tasks due now; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until count events arrived (answers from other threads come later). */
    public void idleUntil(int count) throws InterruptedException {
        // At most 3000 rounds of 10 ms, about 30 s. It returns quietly at the limit, so the
        // caller's assertion reports the shortfall. The count is the list's total size, so with
        // two loads, idleUntil(2) waits for both.
        for (int i = 0; i < 3000 && events.size() < count; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class, not its superclasses, so the name must
        // be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Plays the page of the Engage ad an Innity custom event started (a WebView loads no page under
     * Robolectric): finds the execution's view once it is posted, then the page navigates to uri.
     */
    public static void playEngagePage(String uri) throws Exception {
        // Up to 30 s: the engage load runs on the SDK's threads, slow on a loaded machine. Due tasks run
        // one at a time, each after a look at the queue, so the execution's post is seen before it runs.
        for (int i = 0; i < 3000; ) {
            // Reads the head of MessageQueue's private linked list and walks it through each
            // Message's next field.
            Message head = (Message) field(Looper.getMainLooper().getQueue(), "mMessages");
            for (Message message = head; message != null; message = (Message) field(message, "next")) {
                Runnable callback = message.getCallback();
                // Matches callbacks whose class name begins with EngageAdExecution's name plus
                // "$"; this$0 then gives the enclosing execution of such an inner class.
                if (callback != null && callback.getClass().getName().startsWith(EngageAdExecution.class.getName() + "$")) {
                    Object execution = field(callback, "this$0");
                    // Runs the found post and anything else due, so the execution's view hierarchy
                    // exists before it is read.
                    idle();
                    // Relies on the WebView being the first child of the first child of the
                    // execution's view.
                    WebView web = (WebView) ((ViewGroup) ((ViewGroup) field(execution, "view")).getChildAt(0)).getChildAt(0);
                    // The navigation is handed straight to the WebViewClient, as the page itself
                    // would do.
                    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, uri);
                    return;
                }
            }
            // Runs one due task and then rescans. Only the sleeping branch advances i, so time
            // spent running tasks does not use up the wait budget.
            if (head != null && head.getWhen() <= SystemClock.uptimeMillis()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
                i++;
            }
        }
        throw new AssertionError("no engage ad started");
    }

    private void add(String event) {
        events.add(event);
    }

    /**
     * Shared by banner and native loads; format prefixes each event.
     */
    public AdListener listener(String format) {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                add(format + " failed " + error.getCode() + " " + error.getMessage());
            }

            @Override
            public void onAdLoaded() {
                add(format + " loaded");
            }

            @Override
            public void onAdClicked() {
                add(format + " clicked");
            }

            @Override
            public void onAdImpression() {
                add(format + " impression");
            }
        };
    }

    private FullScreenContentCallback fullScreen(String format) {
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                add(format + " showed");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                add(format + " dismissed");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                add(format + " failed to show " + adError.getCode());
            }
        };
    }

    public BaseAdView banner(Context context, String adUnitId, AdSize adSize) {
        AdManagerAdView view = new AdManagerAdView(context);
        view.setAdUnitId(adUnitId);
        view.setAdSizes(adSize);
        view.loadAd(new AdRequest.Builder().build());
        // The listener is attached after loadAd; results reach it only once the looper is idled,
        // by which time it is in place.
        view.setAdListener(listener("banner"));
        return view;
    }

    public void interstitial(Context context, String adUnitId) {
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                add("interstitial loaded");
                interstitial = ad;
                // Attached on load, so the later show and dismissal are recorded under
                // "interstitial".
                ad.setFullScreenContentCallback(fullScreen("interstitial"));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                add("interstitial failed " + error.getCode() + " " + error.getMessage());
            }
        });
    }

    public void rewarded(Context context, String adUnitId) {
        RewardedAd.load(context, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                add("rewarded loaded");
                rewarded = ad;
                ad.setFullScreenContentCallback(fullScreen("rewarded"));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                add("rewarded failed " + error.getCode() + " " + error.getMessage());
            }
        });
    }

    public void nativeAd(Context context, String adUnitId) {
        new AdLoader.Builder(context, adUnitId).forNativeAd(ad -> {
            // The native event includes the headline, so a printout shows which ad arrived.
            add("native loaded " + ad.getHeadline());
            nativeAd = ad;
        }).withAdListener(listener("native")).build().loadAd(new AdRequest.Builder().build());
    }

    /** Shows the loaded full-screen ads. */
    public void show(Activity activity) {
        // Each ad is shown only if its load succeeded, the interstitial first; a rewarded grant is
        // recorded with its amount and type.
        if (interstitial != null) {
            interstitial.show(activity);
        }
        if (rewarded != null) {
            rewarded.show(activity, item -> add("rewarded earned " + item.getAmount() + " " + item.getType()));
        }
        // Runs the tasks that showing posted.
        idle();
    }
}
