package com.cyrivan.chinapress.interfaces;

/**
 * Horizontal flings on an ObservableWebView.
 */
public interface GestureDetectorCallBacks {

    void onSwipeLeft();

    void onSwipeRight();
}
