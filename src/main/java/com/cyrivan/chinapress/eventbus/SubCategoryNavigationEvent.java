/*
 * Carries a navigation request naming a parent and a child sub-category; only the child name can
 * be read back from the event.
 */
package com.cyrivan.chinapress.eventbus;

import android.content.Context;

public class SubCategoryNavigationEvent {

    private Context mContext;
    private String parentName, childName;

    public SubCategoryNavigationEvent(Context mContext, String parentName, String childName) {
        this.mContext = mContext;
        this.parentName = parentName;
        this.childName = childName;
    }

    public String getChildName() {
        return  childName;
    }
}
