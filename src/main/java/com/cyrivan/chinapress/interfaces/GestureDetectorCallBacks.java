package com.cyrivan.chinapress.interfaces;

/**
 * Horizontal swipes on a view, reported to its host.
 */
public interface GestureDetectorCallBacks {

    void onSwipeLeft();

    void onSwipeRight();
}
