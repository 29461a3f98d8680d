/*
 * Runs SdkExample under Robolectric against a local backend and does the host app's part. It
 * advances the main looper in a polling loop so SDK callbacks run, and it launches the video
 * interstitial activity when the SDK starts it. At the end it prints the tracking calls the
 * backend recorded. Every media source is given a fixed duration so the video player can prepare
 * without real media.
 */
package com.evlerio.imadsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evlerio.imadsdk.engage.endpoint.UrlProvider;
import com.evlerio.imadsdk.video_interstitial.view.IMAdVideoInterstitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import stubs.backend.AdBackend;
import stubs.backend.BackendServer;

/**
 * Runs SdkExample under Robolectric against the backend replacement, doing the host's part: it
 * lets the main looper run, starts the activities the SDK asks for, and lists the tracking calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SdkExampleRun {

    @Test
    public void run() throws Exception {
        BackendServer backend = BackendServer.start(0);
        UrlProvider.setServer(backend.url());
        // MediaInfo(4000, 0) gives every source a 4000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SdkExample(activity).start();
        // 60 rounds of a 50 ms real sleep plus 100 ms of looper time come to about 3 s of wall
        // time and 6 s of looper time. The sleep lets answers from the SDK's threads arrive.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // Extra keys are printed through a TreeSet, so they appear sorted.
                System.out.println("Started " + next.getComponent().getShortClassName() + " " + new java.util.TreeSet<>(next.getExtras().keySet()));
                if (next.getComponent().getClassName().equals(IMAdVideoInterstitialActivity.class.getName())) {
                    // Only the video interstitial activity is actually built; other started
                    // activities are only printed.
                    Robolectric.buildActivity(IMAdVideoInterstitialActivity.class, next).setup();
                }
            }
        }
        // Gives tracking requests still in flight time to reach the backend before its hits are
        // read.
        Thread.sleep(500);
        System.out.println("Tracking calls: " + AdBackend.hits());
        backend.stop();
    }
}
