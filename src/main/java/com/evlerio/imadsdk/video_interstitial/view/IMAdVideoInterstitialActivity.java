/*
 * Shows a video interstitial and turns its events into tracking calls. onCreate reads extras and
 * saved state, then builds an IMAdVideoInterstitialView only when the configuration is already
 * landscape, and registers itself as its listener. onResume starts or resumes playback and sends
 * the impression once. Playback reports drive quartile tracking through lastTrackPercent, while
 * engage, replay and skip each send their URL list through the static AdTracker. Resume time, last
 * milestone and impression flag survive recreation through the saved bundle.
 */
package com.evlerio.imadsdk.video_interstitial.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.evlerio.imadsdk.common.tracking.AdTracker;
import com.evlerio.imadsdk.common.tracking.TrackingSource;
import com.evlerio.imadsdk.core.browser.InAppBrowser;

import java.util.concurrent.Executors;

public class IMAdVideoInterstitialActivity extends Activity implements IMAdVideoInterstitialView.Listener {
    /**
     * Shared by every instance of the activity; onCreate creates one only when it is still null.
     */
    public static AdTracker adTracking;
    private IMAdVideoInterstitialView videoView;
    private boolean landscape = false;
    private String engageUrl;
    /**
     * Read in readTrackingExtras; it defaults to 1358 when the extra is absent, and only 1752
     * selects the external browser in onAdEngage.
     */
    private int clickTagMode;

    private String[] impressionUrls;
    private String[] playStartUrls;
    private String[] play25Urls;
    private String[] play50Urls;
    private String[] play75Urls;
    private String[] playCompleteUrls;
    private String[] replayUrls;
    private String[] skipUrls;
    private String[] clickUrls;

    private int playbackPosition = 0;
    private int resumeTime = 0;
    /**
     * Highest milestone already sent: -1 for none, then 0, 25, 50, 75 and 100. It only rises, so
     * each list goes out at most once per ad and a replay sends none of them again.
     */
    private int lastTrackPercent = -1;
    private boolean impressionSent = false;

    private void readTrackingExtras() {
        Intent intent = getIntent();
        this.impressionUrls = intent.getStringArrayExtra("kTracking_Impression");

        this.play25Urls = intent.getStringArrayExtra("kTracking_play25");
        this.play50Urls = intent.getStringArrayExtra("kTracking_play50");
        this.play75Urls = intent.getStringArrayExtra("kTracking_play75");
        this.playCompleteUrls = intent.getStringArrayExtra("kTracking_playComplete");
        this.playStartUrls = intent.getStringArrayExtra("kTracking_playStart");
        this.replayUrls = intent.getStringArrayExtra("kTracking_replay");

        this.skipUrls = intent.getStringArrayExtra("kTracking_skip");

        this.clickUrls = intent.getStringArrayExtra("kTracking_click");
        this.clickTagMode = intent.getIntExtra("kClickTagMode", 1358);
    }

    @Override
    public void onAdEngage() {
        // Arrives right after the view's stop(), which may already have called onAdStop and
        // finish(); the browser is still started from this activity.
        if (this.clickTagMode == 1752) {
            InAppBrowser.startExternal(this, this.engageUrl);
        } else {
            InAppBrowser.start(this, this.engageUrl);
        }

        adTracking.track(new TrackingUrls(this.clickUrls));
    }

    @Override
    public void onAdPlayback(int currentPosition, int duration) {
        this.playbackPosition = currentPosition;

        // Fraction of the video played; with both values 0 it is NaN and no branch below matches.
        float position = (float) currentPosition / (float) duration;

        // Bands are open, so exactly 0.25, 0.5 or 0.75 match none. Example: 3000 of 10000 ms gives
        // 0.3, which falls in the 25 band; with lastTrackPercent below 25 the play25 list goes out
        // and the value becomes 25. If the first report already lies past 0.25, the start list is
        // never sent because lastTrackPercent is then at least 25.
        if (position > 0 && position < 0.25f) {
            if (lastTrackPercent < 0) {
                lastTrackPercent = 0;

                adTracking.track(new TrackingUrls(this.playStartUrls));
            }
        }

        if (position > 0.25f && position < 0.5f) {
            if (lastTrackPercent < 25) {
                lastTrackPercent = 25;

                adTracking.track(new TrackingUrls(this.play25Urls));
            }
        } else if (position > 0.5f && position < 0.75f) {
            if (lastTrackPercent < 50) {
                lastTrackPercent = 50;

                adTracking.track(new TrackingUrls(this.play50Urls));
            }
        } else if (position > 0.75f && position < 0.985f) {
            if (lastTrackPercent < 75) {
                lastTrackPercent = 75;

                adTracking.track(new TrackingUrls(this.play75Urls));
            }
        }

        // Anything from 98.5% counts as complete: for a 60000 ms video, from 59100 ms on.
        if (position >= 0.985 && lastTrackPercent < 100) {
            lastTrackPercent = 100;

            adTracking.track(new TrackingUrls(this.playCompleteUrls));
        }
    }

    @Override
    public void onAdReplay() {
        adTracking.track(new TrackingUrls(this.replayUrls));
    }

    @Override
    public void onAdSkip() {
        adTracking.track(new TrackingUrls(this.skipUrls));
    }

    @Override
    public void onAdStop() {
        // Reached when the view stops after close or learn more; since BACK is swallowed, this is
        // the only call that finishes the activity.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // 2 is Configuration.ORIENTATION_LANDSCAPE; when the device is not landscape yet, no view
        // is built and each lifecycle method below skips video work through this flag.
        this.landscape = getResources().getConfiguration().orientation == 2;

        Intent intent = getIntent();

        boolean skippable = intent.getBooleanExtra("kVideoSkippable", false);
        int skipTime = intent.getIntExtra("kVideoSkipTime", 0);

        // A process restarted under a restored activity has lost the static tracker; a new one
        // sends the rest of the tracking.
        if (adTracking == null) {
            adTracking = new AdTracker(Executors.newSingleThreadExecutor());
        }

        // Restores what onSaveInstanceState wrote, so a recreated activity resumes the video
        // without resending sent milestones or the impression.
        if (savedInstanceState != null) {
            this.resumeTime = savedInstanceState.getInt("kVideoResumeTime", 0);
            this.lastTrackPercent = savedInstanceState.getInt("kVideoLastTrackPercent", -1);
            this.impressionSent = savedInstanceState.getBoolean("kVideoImpressionFlag", false);
        }

        if (this.landscape) {
            videoView = new IMAdVideoInterstitialView(this, this.resumeTime, skippable, skipTime);
            videoView.setCallback(this);
            setContentView(videoView);
        }

        this.engageUrl = intent.getStringExtra("kVideoEngageUrl");

        readTrackingExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.landscape) {
            videoView.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (this.landscape) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.landscape) {
            Intent intent = getIntent();
            String videoPath = intent.getStringExtra("kVideoPath");

            // The first resume starts loading; later resumes restart the player that the pause
            // stopped.
            if (!videoView.isLoaded()) {
                videoView.startLoading(videoPath);
            } else {
                videoView.resume();
            }

            // The flag is saved with the state, so the impression goes out once even across
            // recreation.
            if (!this.impressionSent) {
                this.impressionSent = true;

                adTracking.track(new TrackingUrls(this.impressionUrls));
            }
        }
    }

    /**
     * Save the current state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Positions of 500 ms or less keep the earlier resume time: restored at 12000 ms and saved
        // again after reporting only 300 ms, 12000 is kept.
        if (this.playbackPosition > 500) {
            outState.putInt("kVideoResumeTime", this.playbackPosition);
        } else {
            outState.putInt("kVideoResumeTime", this.resumeTime);
        }
        outState.putInt("kVideoLastTrackPercent", this.lastTrackPercent);
        outState.putBoolean("kVideoImpressionFlag", this.impressionSent);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Disable BACK key
    }

    /**
     * Adapts a URL array to TrackingSource; the array is null when the intent lacks that extra.
     */
    private static class TrackingUrls implements TrackingSource {
        private String[] urls;

        public TrackingUrls(String[] urls) {
            this.urls = urls;
        }

        @Override
        public String[] getUrls() {
            return urls;
        }
    }
}
