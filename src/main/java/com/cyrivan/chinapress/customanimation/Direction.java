package com.cyrivan.chinapress.customanimation;

/**
 * Edge of the container where a ZeroGravityAnimation image starts or ends.
 */
public enum Direction {
    TOP,
    BOTTOM
}
