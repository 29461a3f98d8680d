package com.cyrivan.chinapress.enums;

/**
 * What one row of an article listing shows.
 */
public enum ViewType {
    ARTICLE_BIG_IMAGE,
    ARTICLE_NO_IMAGE,
    ARTICLE_SLIDER,
    ARTICLE_SMALL_IMAGE,
    BANNER_ADS,
    FEATURE_VIDEO_SLIDER,
    HORIZONTAL_SCROLL_SUBSITE,
    HUAWEI_BANNER_ADS,
    HUAWEI_MEDIUM_NATIVE_ADS,
    HUAWEI_SMALL_NATIVE_ADS,
    HUAWEI_VIDEO_NATIVE_ADS,
    TWO_GRID_LAYOUT,
    WEBVIEW_BANNER_URL
}
