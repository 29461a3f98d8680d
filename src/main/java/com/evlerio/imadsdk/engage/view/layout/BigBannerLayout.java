/*
 * Expandable banner variant that uses the big standard banner size as its collapsed size and sets
 * the page viewport to 300 pixels wide.
 */
package com.evlerio.imadsdk.engage.view.layout;

import android.content.res.Resources;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.scripts.AdRequest;

public class BigBannerLayout extends ExpandableBannerLayout {

    public BigBannerLayout(boolean isTest, int expandedWidth, int expandedHeight, int expandedTopMargin, AdEventNotifier expandListener, Resources resources) {
        super(isTest, expandedWidth, expandedHeight, expandedTopMargin, expandListener, resources);
    }

    @Override
    protected void loadDimensions(Resources resources) {
        bannerWidth = resources.getDimensionPixelSize(R.dimen.imadsdk_big_standard_banner_width);
        bannerHeight = resources.getDimensionPixelSize(R.dimen.imadsdk_big_standard_banner_height);
    }

    @Override
    protected AdRequest createRequest() {
        // The inherited enabled field is passed as the test flag, and only the width reaches the
        // viewport script.
        return new AdRequest(enabled, 300, -1);
    }

}
