package com.cyrivan.chinapress.interfaces;

import com.cyrivan.chinapress.enums.ScrollState;

/**
 * Scroll and touch events of an ObservableWebView.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * firstScroll is true for the first scroll after a touch went down, dragging while the finger
     * is still down.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
