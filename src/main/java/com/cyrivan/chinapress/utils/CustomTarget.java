package com.cyrivan.chinapress.utils;

/**
 * Glide's CustomTarget (any size), under the name the view holders use.
 */
public abstract class CustomTarget<T> extends com.bumptech.glide.request.target.CustomTarget<T> {
}
