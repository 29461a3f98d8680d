/*
 * Builds one dot per page inside a container and keeps the dot of the current pager page selected.
 * setPageCount must be called before show, which rebuilds the dots, marks the current page and
 * attaches a page listener. That listener reselects a dot on each page change.
 */
package com.cyrivan.chinapress.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a pager, one per page; the dot of the page shown is selected, so a selector
 * drawable tells it apart.
 */
public class PageIndicator {

    private final Context mContext;
    private final LinearLayout mContainer;
    private final ViewPager mViewPager;
    private final int mDrawableRes;
    /**
     * This starts at zero, so show before setPageCount adds no dots.
     */
    private int mPageCount;
    private ViewPager.OnPageChangeListener mPageListener;

    public PageIndicator(Context context, LinearLayout container, ViewPager viewPager, int drawableRes) {
        mContext = context;
        mContainer = container;
        mViewPager = viewPager;
        mDrawableRes = drawableRes;
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    public void show() {
        // Clearing first lets show be called again after the page count changes without
        // duplicating dots.
        mContainer.removeAllViews();
        // This gives a 3 dp gap on each side, truncated to whole pixels, for example 6 px at
        // density 2.
        int margin = (int) (3 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mPageCount; i++) {
            ImageView dot = new ImageView(mContext);
            dot.setImageResource(mDrawableRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            mContainer.addView(dot, params);
        }
        // The selection is synced at once, because the listener only fires on later page changes.
        select(mViewPager.getCurrentItem());
        // The previous listener is dropped so that repeated show calls leave a single listener on
        // the pager.
        if (mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        mViewPager.addOnPageChangeListener(mPageListener);
    }

    private void select(int position) {
        // Only the dot whose index equals the position is selected. A position past the last dot
        // leaves all of them unselected.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setSelected(i == position);
        }
    }
}
