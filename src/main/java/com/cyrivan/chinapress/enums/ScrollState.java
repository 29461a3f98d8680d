package com.cyrivan.chinapress.enums;

/**
 * Direction of the last scroll when a touch ends: UP when the content moved up (the page scrolled
 * further down), DOWN when it moved back, STOP when it did not move.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
