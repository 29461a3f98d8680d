/*
 * A WebView that reports its scroll position and touch phases to a list of listeners, and turns a
 * mostly horizontal fling into a left or right swipe callback. onTouchEvent feeds each event to
 * the gesture detector and records down/up state. onScrollChanged then passes that state, together
 * with the scroll offset, to the listeners. The scroll direction found between events is reported
 * when the finger lifts.
 */
package com.cyrivan.chinapress.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.cyrivan.chinapress.enums.ScrollState;
import com.cyrivan.chinapress.interfaces.GestureDetectorCallBacks;
import com.cyrivan.chinapress.interfaces.ObservableScrollViewCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView that reports its scrolling to the registered callbacks and turns a mostly horizontal
 * fling into a swipe left or right.
 */
public class ObservableWebView extends WebView {

    /**
     * These thresholds are in dp and are multiplied by the screen density when compared.
     */
    private static final int SWIPE_MIN_DISTANCE_DP = 80;
    private static final int SWIPE_MIN_VELOCITY_DP = 100;

    private final List<ObservableScrollViewCallbacks> mCallbacks = new ArrayList<>();
    private GestureDetectorCallBacks mGestureDetectorCallBacks;
    private final GestureDetector mGestureDetector;
    private int mPrevScrollY;
    private boolean mFirstScroll;
    private boolean mDragging;
    private ScrollState mScrollState = ScrollState.STOP;

    public ObservableWebView(Context context) {
        this(context, null);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float density = context.getResources().getDisplayMetrics().density;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event can be null when the gesture detector missed the down, so no
                // swipe is reported then.
                if (mGestureDetectorCallBacks == null || e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // A fling counts only if it moves more sideways than vertically and passes both
                // thresholds. At density 3 that means more than 240 px of travel and more than 300
                // px/s.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > SWIPE_MIN_DISTANCE_DP * density
                        && Math.abs(velocityX) > SWIPE_MIN_VELOCITY_DP * density) {
                    // A negative dx means the finger moved toward the left edge.
                    if (dx < 0) {
                        mGestureDetectorCallBacks.onSwipeLeft();
                    } else {
                        mGestureDetectorCallBacks.onSwipeRight();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void addScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        // Registering the same listener twice has no effect, so it is never called twice per
        // event.
        if (!mCallbacks.contains(callbacks)) {
            mCallbacks.add(callbacks);
        }
    }

    public void clearScrollViewCallbacks() {
        mCallbacks.clear();
    }

    public void setGestureDetectorCallBacks(GestureDetectorCallBacks callBacks) {
        mGestureDetectorCallBacks = callBacks;
    }

    /**
     * The swipe listener is cleared only if it is the one passed in, so a stale caller cannot
     * remove a newer listener.
     */
    public void removeCallBack(GestureDetectorCallBacks callBacks) {
        if (mGestureDetectorCallBacks == callBacks) {
            mGestureDetectorCallBacks = null;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Iterating over a copy lets a listener add or clear listeners while being notified.
        for (ObservableScrollViewCallbacks callbacks : new ArrayList<>(mCallbacks)) {
            // mFirstScroll is true only for the first scroll after a finger down.
            callbacks.onScrollChanged(t, mFirstScroll, mDragging);
        }
        mFirstScroll = false;
        // A growing offset means the content moved toward its end and is recorded as UP. An
        // unchanged offset keeps the previous state.
        if (t > mPrevScrollY) {
            mScrollState = ScrollState.UP;
        } else if (t < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        }
        mPrevScrollY = t;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first, so flings are seen even when the WebView
        // consumes the touch.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch resets the direction to STOP, so a tap with no scroll reports STOP
                // on release.
                mFirstScroll = true;
                mDragging = true;
                mScrollState = ScrollState.STOP;
                for (ObservableScrollViewCallbacks callbacks : new ArrayList<>(mCallbacks)) {
                    callbacks.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFirstScroll = false;
                mDragging = false;
                for (ObservableScrollViewCallbacks callbacks : new ArrayList<>(mCallbacks)) {
                    // Listeners learn the direction of the last scroll made during this touch.
                    callbacks.onUpOrCancelMotionEvent(mScrollState);
                }
                break;
            default:
                break;
        }
        // The WebView's own result is returned whether or not a swipe fired, so scrolling and
        // links keep working.
        return super.onTouchEvent(event);
    }
}
