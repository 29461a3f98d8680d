package com.cyrivan.chinapress.eventbus;

import android.content.Context;

/**
 * Asks the main news tabs to show a category: by tab position, or by the category's name.
 */
public class MainCategoryNavigationEvent {

    private final Context mContext;
    private final int mTabPosition;
    private final String parentName;

    public MainCategoryNavigationEvent(Context mContext, int mTabPosition, String parentName) {
        this.mContext = mContext;
        this.mTabPosition = mTabPosition;
        this.parentName = parentName;
    }

    public int getmTabPosition() {
        return mTabPosition;
    }

    public String getParentName() {
        return parentName;
    }
}
