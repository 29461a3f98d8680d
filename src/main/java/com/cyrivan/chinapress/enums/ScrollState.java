package com.cyrivan.chinapress.enums;

/**
 * The direction of the last scroll of an observable view.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
