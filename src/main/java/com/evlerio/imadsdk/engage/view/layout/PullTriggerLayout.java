/*
 * Drives a bottom-anchored ad panel that the user pulls up from a strip at the bottom edge, by
 * changing the container's bottom margin between closedMargin and openMargin. bind works out those
 * margins, sizes the views, and installs a touch listener on pullView and a click listener on
 * previewView. handleTouch turns each part of a gesture into an action: a drag moves the margin, a
 * tap starts a timed peek that lifts the panel and shows spinnerView, and a release after a drag
 * animates to open or back to closed. The animating flag is shared between the touch code and the
 * animation listeners and changes how moves are handled while a peek runs. Opening, collapsing and
 * falling back closed each report an event to overlay and, when set, to eventNotifier.
 */
package com.evlerio.imadsdk.engage.view.layout;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.EngageAdView;
import com.evlerio.imadsdk.engage.view.scripts.CollapseStartEvent;
import com.evlerio.imadsdk.engage.view.scripts.CollapsedEvent;
import com.evlerio.imadsdk.engage.view.scripts.DragMoveEvent;
import com.evlerio.imadsdk.engage.view.scripts.ExpandedEvent;
import com.evlerio.imadsdk.engage.view.scripts.HidePreviewEvent;
import com.evlerio.imadsdk.engage.view.scripts.SwipeEvent;
import com.evlerio.imadsdk.engage.view.scripts.TransitionStartEvent;

public class PullTriggerLayout extends BaseBannerLayout {
    /**
     * Panel size in pixels. height sets closedMargin, and the container is height plus the strip
     * tall.
     */
    private int width;
    private int height;
    private int extraMargin;
    /**
     * adView's bottom margin while the panel is closed; openAnimationListener clears it to 0 and
     * collapse restores it.
     */
    private int restMargin;
    /**
     * Container bottom margins for fully open, hidden except for the strip, and the point past
     * which a released drag opens. All three are set in bind, so they are 0 before bind runs.
     */
    private int openMargin;
    private int closedMargin;
    private int triggerMargin;

    /**
     * Read from resources in the constructor: the strip height, the preview icon size, and how far
     * a tap lifts the panel.
     */
    private int smallBannerHeight;
    private int previewIconSize;
    private int pullTriggerHeight;

    private AdEventNotifier eventNotifier;

    /**
     * True from the start of a tap's peek until its retract animation ends. While it is set, moves
     * do not drag, and an upward move opens the panel at once.
     */
    private boolean animating;

    /**
     * Touch positions from pullView's events. lastTouchY follows each drag step, while downTouchY
     * keeps the press position for tap detection; all three return to 0 on release.
     */
    private int lastTouchX;
    private int lastTouchY;
    private int downTouchY;


    /**
     * Sizes and margins are in pixels. eventNotifier may be null.
     */
    public PullTriggerLayout(boolean enabled, int width, int height, int extraMargin, int restMargin, AdEventNotifier eventNotifier, Resources r) {
        super(enabled);
        this.width = width;
        this.height = height;
        this.extraMargin = extraMargin;
        this.restMargin = restMargin;
        this.eventNotifier = eventNotifier;

        loadDimensions(r);
    }

    private void loadDimensions(Resources r) {
        smallBannerHeight = r.getDimensionPixelSize(R.dimen.imadsdk_small_standard_banner_height);
        previewIconSize = r.getDimensionPixelSize(R.dimen.imadsdk_preview_icon_dimension);
        pullTriggerHeight = r.getDimensionPixelSize(R.dimen.imadsdk_pull_trigger_height);
    }

    @Override
    public void bind(final EngageAdView adView, final FrameLayout container, final AdWebView overlay, final View previewView, final View pullView, final FrameLayout spinnerView) {
        super.bind(adView, container, overlay, previewView, pullView, spinnerView);
        openMargin = 0;
        closedMargin = -height;

        // For example, height 400 and pullTriggerHeight 60 give closedMargin -400 and
        // triggerMargin -340, with openMargin 0.
        triggerMargin = closedMargin + pullTriggerHeight;

        // Keeps adView's existing params when it has any and changes only bottomMargin; with none,
        // adView fills its parent.
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) adView.getLayoutParams();
        if (params1 == null) {
            params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        params1.bottomMargin = restMargin;
        adView.setLayoutParams(params1);

        // The container is bottom-anchored and starts at closedMargin, so only its top
        // smallBannerHeight stays above the parent's bottom edge. For example, height 400 and a 50
        // px strip give 450 px tall with 50 px showing.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(width, height + smallBannerHeight);
        params2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params2.bottomMargin = closedMargin;
        container.setLayoutParams(params2);

        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(width, smallBannerHeight);
        params3.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        pullView.setLayoutParams(params3);

        spinnerView.setBackgroundResource(R.drawable.imadsdk_display_ads_preview);

        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse();
            }
        });

        // All touch handling on the strip goes through handleTouch.
        pullView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(v, event);
            }
        });

    }


    /**
     * Always returns true, so pullView receives the whole gesture from down to up.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        // Raises adView above its siblings so the panel draws over other content while it moves.
        adView.bringToFront();

        int x = (int) event.getX();
        int y = (int) event.getY();

        // This live params object is changed in place by drags and by the animations below, then
        // reapplied with setLayoutParams so the change takes effect.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                downTouchY = lastTouchY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!animating) {
                    // A drag never sets the margin below closedMargin, so this holds unless
                    // something else lowered it.
                    if (layoutParams.bottomMargin >= closedMargin) {
                        overlay.loadRequest(new DragMoveEvent(enabled, y));

                        // Moving the finger up (smaller y) raises the margin by the distance
                        // moved, and moving down lowers it. From margin -400 with lastTouchY 30, a
                        // move to y 10 gives -380, while a move to y 50 gives -420, which is
                        // clamped to -400.
                        int margin = y < lastTouchY
                                ? layoutParams.bottomMargin + (lastTouchY - y)
                                : layoutParams.bottomMargin - (y - lastTouchY);

                        layoutParams.bottomMargin = margin < closedMargin ? closedMargin : margin;
                        container.setLayoutParams(layoutParams);
                        lastTouchY = y;
                    }
                } else if (layoutParams.bottomMargin >= closedMargin && y < lastTouchY) {
                    // an upward swipe during the preview opens the ad right away
                    animating = false;
                    // Reports the drag position and then the swipe before the open animation
                    // starts.
                    overlay.loadRequest(new DragMoveEvent(enabled, y));
                    overlay.loadRequest(new SwipeEvent(enabled, y));

                    // Hides the spinner at once, and the zero-length fade replaces whatever
                    // animation it was running.
                    spinnerView.setVisibility(View.GONE);
                    Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                    fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
                    fadeOutAnimation.setDuration(0);
                    spinnerView.startAnimation(fadeOutAnimation);

                    // Returns pullView from the raised peek height to the strip height.
                    pullView.getLayoutParams().height = smallBannerHeight;
                    pullView.setLayoutParams(pullView.getLayoutParams());

                    // Opens from wherever the peek has reached. From -360, the margin rises by 360
                    // to 0 over 300 ms, and openAnimationListener then sets the open state.
                    final int startMargin = layoutParams.bottomMargin;
                    final int delta = openMargin - startMargin;

                    Animation animation = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation
                                t) {
                            layoutParams.bottomMargin = startMargin + (int) (delta * interpolatedTime);
                            container.setLayoutParams(layoutParams);
                        }
                    };

                    animation.setDuration(300);
                    animation.setAnimationListener(openAnimationListener);
                    container.startAnimation(animation);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Counts as a tap only if the release lands on the exact press pixel; x is
                // compared with the press x and y with downTouchY, because lastTouchY moves during
                // a drag.
                if (x == lastTouchX && y == downTouchY) {
                    // a tap lifts the banner briefly and shows the preview icon
                    if (!animating) {
                        // Kept INVISIBLE until the peek starts, when onAnimationStart shows it and
                        // fades it in.
                        spinnerView.setVisibility(View.INVISIBLE);
                        Animation peekAnimation = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {
                                // Over 500 ms the margin rises from closedMargin to triggerMargin,
                                // and pullView grows by pullTriggerHeight plus half the icon size.
                                // With a 50 px strip, pullTriggerHeight 60 and a 40 px icon,
                                // pullView ends at 50 + 60 + 20 = 130 px.
                                layoutParams.bottomMargin = closedMargin + (int) (pullTriggerHeight * interpolatedTime);
                                container.setLayoutParams(layoutParams);
                                pullView.getLayoutParams().height = smallBannerHeight + (int) ((pullTriggerHeight + previewIconSize / 2) * interpolatedTime);
                                pullView.setLayoutParams(pullView.getLayoutParams());
                            }
                        };
                        peekAnimation.setDuration(500);
                        peekAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                if (eventNotifier != null) {
                                    eventNotifier.notifyPreviewBegan();
                                }
                                spinnerView.setVisibility(View.VISIBLE);
                                // Tells overlay the peek has begun, at the same time as the
                                // notifier.
                                overlay.loadRequest(new TransitionStartEvent(enabled));

                                // The spinner turns from 270 to 360 degrees about its centre while
                                // it fades in, both over 500 ms. AnimationSet(false) lets each
                                // keep its own interpolator.
                                RotateAnimation rotateAnimation = new RotateAnimation(270.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotateAnimation.setDuration(500);
                                Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                                fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                                fadeInAnimation.setDuration(500);
                                AnimationSet showSet = new AnimationSet(false);
                                showSet.addAnimation(rotateAnimation);
                                showSet.addAnimation(fadeInAnimation);
                                spinnerView.startAnimation(showSet);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Reads the height the peek left pullView at, so the retract
                                // shrinks it back exactly to smallBannerHeight, e.g. from 130 by
                                // 80 to 50.
                                final int peekHeight = pullView.getLayoutParams().height;
                                final int heightDelta = peekHeight - smallBannerHeight;

                                // after a pause the banner drops back to its closed position
                                Animation retractAnimation = new Animation() {
                                    @Override
                                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
                                        // Starts at triggerMargin, where the peek ended, and drops
                                        // by pullTriggerHeight back to closedMargin over 500 ms,
                                        // after a 1000 ms start offset.
                                        params.bottomMargin = triggerMargin - (int) (pullTriggerHeight * interpolatedTime);
                                        container.setLayoutParams(params);
                                        pullView.getLayoutParams().height = peekHeight - (int) (heightDelta * interpolatedTime);
                                        pullView.setLayoutParams(pullView.getLayoutParams());
                                    }
                                };
                                retractAnimation.setStartOffset(1000);
                                retractAnimation.setDuration(500);
                                retractAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation retract) {
                                        // The spinner fade has its own 1000 ms start offset before
                                        // a 500 ms fade.
                                        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                                        fadeOut.setInterpolator(new AccelerateInterpolator());
                                        fadeOut.setDuration(500);
                                        AnimationSet hideSet = new AnimationSet(false);
                                        hideSet.addAnimation(fadeOut);
                                        hideSet.setStartOffset(1000);
                                        hideSet.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation hide) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation hide) {
                                                // Only once the fade ends is the spinner removed,
                                                // HidePreviewEvent sent and the preview end
                                                // reported.
                                                spinnerView.setVisibility(View.GONE);
                                                overlay.loadRequest(new HidePreviewEvent(enabled));
                                                if (eventNotifier != null) {
                                                    eventNotifier.notifyPreviewEnded();
                                                }
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation hide) {

                                            }
                                        });
                                        spinnerView.startAnimation(hideSet);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation retract) {
                                        // Clearing the flag here re-enables dragging only after
                                        // the whole peek sequence is over.
                                        animating = false;
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation retract) {

                                    }
                                });
                                container.startAnimation(retractAnimation);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // animating is set as the peek starts, so any move during the peek takes
                        // the early-open branch instead of dragging.
                        container.startAnimation(peekAnimation);
                        animating = true;
                    }
                } else if (!animating) {
                    // released after a drag: open past the trigger, otherwise fall back closed
                    final int startMargin = layoutParams.bottomMargin;
                    // Past the trigger the panel opens, otherwise it falls back. With
                    // triggerMargin -340, a release at -300 animates up to 0 and sends SwipeEvent,
                    // while a release at -360 returns to -400 over 300 ms. A non-tap release while
                    // animating does neither.
                    if (startMargin > triggerMargin) {
                        final int delta = openMargin - startMargin;
                        Animation animation = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {
                                layoutParams.bottomMargin = startMargin + (int) (delta * interpolatedTime);
                                container.setLayoutParams(layoutParams);
                            }
                        };
                        animation.setDuration(300);
                        animation.setAnimationListener(openAnimationListener);
                        container.startAnimation(animation);
                        overlay.loadRequest(new SwipeEvent(enabled, y));
                    } else {
                        final int delta = closedMargin - startMargin;
                        Animation animation = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {
                                layoutParams.bottomMargin = startMargin + (int) (delta * interpolatedTime);
                                container.setLayoutParams(layoutParams);
                            }
                        };
                        animation.setDuration(300);
                        animation.setAnimationListener(closeAnimationListener);
                        container.startAnimation(animation);
                    }
                }

                // Reset on every release, so values from one gesture do not carry into the next.
                lastTouchX = 0;
                lastTouchY = 0;
                downTouchY = 0;
                break;
            default:
                break;
        }

        return true;
    }


    /**
     * Runs when previewView is tapped. Unlike the drag fall-back, it jumps straight to the closed
     * margins with no animation and reports notifyCloseExpanded instead of notifyCancelExpand. It
     * undoes each change openAnimationListener made.
     */
    private void collapse() {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.bottomMargin = closedMargin;
        container.setLayoutParams(layoutParams);

        final FrameLayout.LayoutParams adViewParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
        adViewParams.bottomMargin = restMargin;
        adView.setLayoutParams(adViewParams);

        adView.setBackgroundColor(Color.TRANSPARENT);
        previewView.setVisibility(View.GONE);
        overlay.setTouchable(false);
        overlay.loadRequest(new CollapseStartEvent(enabled));
        adView.setClickable(false);
        pullView.setVisibility(View.VISIBLE);
        if (eventNotifier != null) {
            eventNotifier.notifyCloseExpanded();
        }

        // Hiding the keyboard comes last, after input on the panel is turned off.
        hideKeyboard();
    }


    /**
     * Shared by both opening paths. At the end it sets the container to openMargin directly and
     * clears adView's bottom margin, then makes the panel interactive, shows previewView so it can
     * be tapped to collapse, and hides the strip.
     */
    private Animation.AnimationListener openAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            final FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) adView.getLayoutParams();
            p2.bottomMargin = 0;
            adView.setLayoutParams(p2);

            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.bottomMargin = openMargin;
            container.setLayoutParams(layoutParams);

            overlay.loadRequest(new ExpandedEvent(enabled));
            adView.setClickable(true);
            overlay.setTouchable(true);
            previewView.setVisibility(View.VISIBLE);
            pullView.setVisibility(View.GONE);
            if (eventNotifier != null) {
                eventNotifier.notifyExpanded();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    /**
     * Used only when a drag is released at or below the trigger. It leaves adView's margin and
     * previewView alone, since a drag never changed them, turns input off again, and reports a
     * cancelled expand.
     */
    private Animation.AnimationListener closeAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            overlay.setTouchable(false);
            overlay.loadRequest(new CollapsedEvent(enabled));
            adView.setClickable(false);
            pullView.setVisibility(View.VISIBLE);

            if (eventNotifier != null) {
                eventNotifier.notifyCancelExpand();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

}
