/*
 * Builds a full-screen video player with an end card and drives it through a polling task. The
 * player is added first, then a dim overlay, a remaining-time label and the replay, close and
 * learn-more controls, so later views draw on top. After startLoading, progressUpdater runs every
 * 500 ms on the view's handler, updating the countdown, reporting position to the Listener and
 * revealing the close button once the skip time passes. Completion shows the end card, and each
 * control calls stop and then the matching Listener method. A video size change rotates the
 * controls when video and view orientation differ.
 */
package com.evlerio.imadsdk.video_interstitial.view;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import media.video.player.core.manager.DefaultPlayerManager;
import media.video.player.core.manager.PlayerItemListener;
import media.video.player.core.manager.PlayerManager;
import media.video.player.core.meta.VideoMetaData;
import media.video.player.core.ui.MediaPlayerWrapper;
import media.video.player.core.ui.VideoPlayerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.common.util.Logger;

public class IMAdVideoInterstitialView extends FrameLayout implements View.OnClickListener {
    /**
     * Created in initPlayer without a looper argument, so it uses the looper of the thread that
     * builds the view.
     */
    private Handler handler;
    private VideoPlayerView player;
    private boolean started = false;
    private boolean completed = false;
    /**
     * Set by startLoading and never cleared; pause, resume and stop do nothing until it is true.
     */
    private boolean loadStarted = false;

    private TextView durationText;
    private LinearLayout learnMoreButton;
    private ImageView closeButton;
    private ImageView replayButton;
    private View overlay;
    /**
     * Milliseconds to seek to once the player is prepared; reset to 0 after that seek so it is
     * applied once.
     */
    private int resumeTime;

    private boolean skippable;
    /**
     * Playback position in ms after which a skippable ad shows the close button.
     */
    private int skipTime;

    private Listener callback;

    private PlayerManager<VideoMetaData> mediaHelper = new DefaultPlayerManager(new PlayerItemListener() {
        @Override
        public void onItemChanged(VideoMetaData metaData) {
        }
    });

    private boolean visibleOnStart = true;

    public IMAdVideoInterstitialView(Context context, int resumeTime, boolean skippable, int skipTime) {
        super(context);

        this.resumeTime = resumeTime;
        this.skippable = skippable;
        this.skipTime = skipTime;

        initViews();
    }

    public boolean isLoaded() {
        return this.loadStarted;
    }

    @Override
    public void onClick(View view) {
        // Close stops the ad before onAdSkip, so the listener hears onAdStop first.
        if (view == closeButton) {
            stop();

            if (callback != null) {
                callback.onAdSkip();
            }
        } else if (view == replayButton) {
            // Replay hides the end card and brings back the countdown; the close button stays
            // visible from completion.
            player.start();

            replayButton.setVisibility(View.INVISIBLE);
            learnMoreButton.setVisibility(View.INVISIBLE);
            overlay.setVisibility(View.INVISIBLE);
            durationText.setVisibility(View.VISIBLE);

            if (callback != null) {
                callback.onAdReplay();
            }
        } else if (view == learnMoreButton) {
            // Same order as close: onAdStop first, then onAdEngage.
            stop();

            if (callback != null) {
                callback.onAdEngage();
            }
        }
    }

    public void pause() {
        if (isLoaded()) {
            // Only a started player is paused; removing all handler messages also ends the polling
            // loop.
            if (player.getCurrentState() == MediaPlayerWrapper.State.STARTED) {
                player.pause();

                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void resume() {
        if (isLoaded()) {
            // Only a paused player restarts, and polling is posted again because pause removed it.
            if (player.getCurrentState() == MediaPlayerWrapper.State.PAUSED) {
                player.start();

                handler.post(progressUpdater);
            }
        }
    }

    public void setCallback(Listener cb) {
        callback = cb;
    }

    public void startLoading(String path) {
        this.mediaHelper.playVideo(null, player, path);
        // Marked loaded right away, before the player has prepared, so pause and stop act from
        // this point.
        loadStarted = true;

        // Unlike resume, no earlier run is removed here; the activity calls this only while
        // isLoaded is false.
        handler.post(progressUpdater);
    }

    public void stop() {
        if (isLoaded()) {
            // Skipped when the player is already stopped, so repeated calls do not resend onAdStop
            // while it stays stopped.
            if (player.getCurrentState() != MediaPlayerWrapper.State.STOPPED) {
                // The view stays hidden until a later video size change makes it visible again.
                setVisibility(INVISIBLE);

                this.mediaHelper.stopPlayback();
                handler.removeCallbacksAndMessages(null);
                progressUpdater = null;

                if (callback != null) {
                    callback.onAdStop();
                }
            }
        }
    }

    private void initViews() {
        // Any exception is logged and swallowed, so the remaining steps do not run and the view
        // stays partly built.
        try {
            initPlayer();
            addDimOverlay();
            addDurationText();
            addReplayButton();
            addCloseButton();
            addLearnMoreButton();
            initExtra();

            // Clickable so taps on the video area are consumed by this view.
            setClickable(true);
            setBackgroundColor(Color.BLACK);
        } catch (Exception e) {
            Logger.error("IMAdVideoView", "error", e);
        }
    }

    private void addDimOverlay() {
        overlay = new View(getContext());
        // An alpha of 0x99, about 60% opaque black, dims the video behind the end card.
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(View.INVISIBLE);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER & Gravity.FILL;
        addView(overlay, layoutParams);
    }

    private void addCloseButton() {
        this.closeButton = new ImageView(getContext());
        this.closeButton.setImageResource(R.drawable.imadsdk_btn_video_close);
        // Padding is in raw pixels and widens the tap area around the icon.
        this.closeButton.setPadding(25, 25, 25, 25);
        this.closeButton.setOnClickListener(this);
        this.closeButton.setVisibility(INVISIBLE);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(closeButton, layoutParams);
    }

    private void addDurationText() {
        LayoutParams lp = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.setMargins(0, 0, 25, 25);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        this.durationText = new TextView(getContext());
        // This size is in sp, the TextView default unit, while the learn-more label below uses dp.
        this.durationText.setTextSize(14);
        this.durationText.setTextColor(0xffffffff);
        this.durationText.setPadding(18, 18, 18, 18);
        this.durationText.setBackgroundResource(R.drawable.imadsdk_video_duration_background);

        addView(this.durationText, lp);
    }

    private void addLearnMoreButton() {
        this.learnMoreButton = new LinearLayout(getContext());
        this.learnMoreButton.setOrientation(LinearLayout.HORIZONTAL);
        this.learnMoreButton.setOnClickListener(this);
        this.learnMoreButton.setVisibility(INVISIBLE);

        LayoutParams lp = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(R.drawable.imadsdk_btn_video_learn_more);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        this.learnMoreButton.addView(arrow, lp2);

        TextView adYourText = new TextView(getContext());
        adYourText.setTextColor(Color.WHITE);
        adYourText.setText(R.string.imadsdk_learn_more);
        adYourText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        adYourText.setTypeface(null, Typeface.BOLD);
        lp2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        lp2.leftMargin = 15;
        this.learnMoreButton.addView(adYourText, lp2);

        addView(this.learnMoreButton, lp);
    }

    private void initPlayer() {
        this.handler = new Handler();

        this.player = new VideoPlayerView(getContext());
        this.player.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(this.player);

        this.player.addPlayerListener(new MediaPlayerWrapper.PlayerListener() {
            @Override
            public void onVideoStopped() {
            }

            @Override
            public void onVideoSizeChanged(int w, int h) {
                // Fitting runs on every size report, and the view is shown again after stop hid
                // it.
                IMAdVideoInterstitialView.this.fitVideoToView(w, h);
                IMAdVideoInterstitialView.this.setVisibility(VISIBLE);
            }

            @Override
            public void onError(int what, int extra) {
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void onVideoCompletion() {
                // End card: overlay, replay, close and learn-more appear and the countdown hides;
                // onClick reverses this on replay.
                IMAdVideoInterstitialView.this.replayButton.setVisibility(VISIBLE);
                IMAdVideoInterstitialView.this.closeButton.setVisibility(VISIBLE);
                IMAdVideoInterstitialView.this.learnMoreButton.setVisibility(VISIBLE);
                IMAdVideoInterstitialView.this.overlay.setVisibility(VISIBLE);
                IMAdVideoInterstitialView.this.durationText.setVisibility(INVISIBLE);
            }

            @Override
            public void onVideoPrepared() {
                if (IMAdVideoInterstitialView.this.resumeTime > 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            IMAdVideoInterstitialView.this.player.seekTo(IMAdVideoInterstitialView.this.resumeTime);
                            IMAdVideoInterstitialView.this.resumeTime = 0;
                        }
                    }).start();
                }
            }
        });
    }

    private void addReplayButton() {
        this.replayButton = new ImageView(getContext());
        this.replayButton.setImageResource(R.drawable.imadsdk_btn_video_replay);
        this.replayButton.setPadding(25, 25, 25, 25);
        this.replayButton.setOnClickListener(this);
        this.replayButton.setVisibility(INVISIBLE);

        LayoutParams lp = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(this.replayButton, lp);
    }

    private boolean isCloseButtonVisible() {
        return this.closeButton.getVisibility() == VISIBLE;
    }

    private void showCloseButton() {
        this.closeButton.setVisibility(VISIBLE);
    }

    private void initExtra() {

    }

    /**
     * Ratios are longer side over shorter side, so both are at least 1. Matching orientations keep
     * scale 1 and angle 0; otherwise the angle is 90 and scales are derived. For a 1600x900 view
     * (ratio 1.78) and a 600x1200 video (ratio 2) the first branch gives scaleX 900/1600 = 0.5625
     * and scaleY 0.5 * (0.5625 * 1600) / 900 = 0.5. The matrix is built around the view center.
     */
    private void fitVideoToView(float videoWidth, float videoHeight) {
        float viewWidth = getMeasuredWidth();
        float viewHeight = getMeasuredHeight();

        float videoRatio = Math.max(videoHeight, videoWidth) / Math.min(videoHeight, videoWidth);
        float viewRatio = Math.max(viewHeight, viewWidth) / Math.min(viewHeight, viewWidth);

        float scaleX = 1.0f;
        float scaleY = 1.0f;
        float px = viewWidth / 2f;
        float py = viewHeight / 2f;
        int angle = 0;

        boolean videoIsLandscape = videoWidth >= videoHeight;
        boolean viewIsLandscape = viewWidth >= viewHeight;

        if (videoIsLandscape != viewIsLandscape) {
            angle = 90;

            if (videoRatio > viewRatio) {
                scaleX = viewHeight / viewWidth;
                scaleY = 1.0f / videoRatio * (scaleX * viewWidth) / viewHeight;
            } else {
                scaleY = viewWidth / viewHeight;
                scaleX = (scaleY * videoHeight * scaleY) / viewWidth;
            }
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, px, py);
        matrix.postRotate(angle, px, py);

        // Each helper repeats the same orientation test and acts only on its own case.
        positionDurationText(videoIsLandscape, viewIsLandscape);
        rotateCloseButton(videoIsLandscape, viewIsLandscape);
        rotateReplayButton(videoIsLandscape, viewIsLandscape);
        rotateLearnMore(videoIsLandscape, viewIsLandscape);
    }

    private void rotateLearnMore(boolean vl, boolean sl) {
        if (vl != sl) {
            // Rotated about its center while keeping its centered gravity.
            this.learnMoreButton.setRotation(90);
        }
    }

    private void rotateReplayButton(boolean vl, boolean sl) {
        if (vl != sl) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.replayButton.getLayoutParams();
            // The rotated replay button moves to the top left corner.
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            this.replayButton.setLayoutParams(lp);

            this.replayButton.setRotation(90);
        }
    }

    private void positionDurationText(boolean vl, boolean sl) {
        // Matching orientations restore bottom right gravity.
        if (vl == sl) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.durationText.getLayoutParams();
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            this.durationText.setLayoutParams(lp);
        } else {
            // Rotated placement needs the label's measured size; before the first layout it is 0,
            // so the work waits for a layout pass.
            if (this.durationText.getMeasuredHeight() > 0 && this.durationText.getMeasuredWidth() > 0) {
                layoutDurationText();
            } else {
                this.durationText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (IMAdVideoInterstitialView.this.durationText.getMeasuredHeight() > 0 && IMAdVideoInterstitialView.this.durationText.getMeasuredWidth() > 0) {
                            layoutDurationText();

                            // Removed after the first pass with a real size, so the placement runs
                            // once.
                            IMAdVideoInterstitialView.this.durationText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    private void rotateCloseButton(boolean vl, boolean sl) {
        if (vl != sl) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.closeButton.getLayoutParams();
            // The rotated close button moves to the bottom right corner.
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            this.closeButton.setLayoutParams(lp);

            this.closeButton.setRotation(90);
        }
    }

    /**
     * A 90 degree rotation about the center makes the label's visual box as wide as its height and
     * as tall as its width. The margins shift it by half that difference plus 25 px: for width 120
     * and height 60 the offset is 30, giving a left margin of -5 and a bottom margin of 55, which
     * pull the label left and lift it so its rotated edges sit 25 px from the corner.
     */
    private void layoutDurationText() {
        int measuredWidth = this.durationText.getMeasuredWidth();
        int measuredHeight = this.durationText.getMeasuredHeight();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.durationText.getLayoutParams();
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        this.durationText.setRotation(90);
        lp.setMargins(-(measuredWidth / 2 - measuredHeight / 2) + 25, 0, 0, (measuredWidth / 2 - measuredHeight / 2) + 25);
    }

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && durationText != null) {
                // Skips the update while the player is detached but still reschedules below.
                if (player.isAttachedToWindow()) {
                    // Remaining time is truncated to whole seconds: 75400 ms gives 75 s and shows
                    // 01:15.
                    long remainingMilli = player.getDuration() - player.getCurrentPosition();
                    long seconds = remainingMilli / 1000;
                    long m = seconds / 60;
                    long s = seconds % 60;
                    durationText.setText(String.format("%02d", m) + ":" + String.format("%02d", s));

                    if (callback != null) {
                        callback.onAdPlayback(player.getCurrentPosition(), player.getDuration());
                    }

                    // Revealed once the position exceeds skipTime; nothing in this loop hides it
                    // again.
                    if (skippable && player.getCurrentPosition() > skipTime) {
                        if (!isCloseButtonVisible()) {
                            showCloseButton();
                        }
                    }
                }
            }

            // Reschedules unconditionally; only the removal of handler messages in pause or stop
            // ends the loop.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Events implemented by the interstitial activity; onAdPlayback arrives every 500 ms with the
     * player's position and duration in ms.
     */
    public interface Listener {
        void onAdStop();

        void onAdEngage();

        void onAdSkip();

        void onAdReplay();

        void onAdPlayback(int currentPosition, int duration);
    }
}
