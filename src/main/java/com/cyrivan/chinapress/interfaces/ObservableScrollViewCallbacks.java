package com.cyrivan.chinapress.interfaces;

import com.cyrivan.chinapress.enums.ScrollState;

/**
 * What an observable scrolling view reports to its host.
 */
public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
