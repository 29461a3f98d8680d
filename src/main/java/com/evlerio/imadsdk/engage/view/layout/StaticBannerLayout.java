/*
 * Lays out a fixed, non-expanding banner at the big standard banner size from resources.
 */
package com.evlerio.imadsdk.engage.view.layout;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.EngageAdView;

public class StaticBannerLayout extends BaseBannerLayout {
    private int width;
    private int height;

    public StaticBannerLayout(boolean isTest, Resources resources) {
        super(isTest);
        loadDimensions(resources);
    }

    /**
     * Called from the constructor, so the size is known before bind runs.
     */
    private void loadDimensions(Resources resources) {
        width = resources.getDimensionPixelSize(R.dimen.imadsdk_big_standard_banner_width);
        height = resources.getDimensionPixelSize(R.dimen.imadsdk_big_standard_banner_height);
    }

    @Override
    public void bind(EngageAdView adView, FrameLayout container, AdWebView overlay, View previewView, View pullView, FrameLayout spinnerView) {
        super.bind(adView, container, overlay, previewView, pullView, spinnerView);

        // The ad view is centered at the banner size, while the overlay takes the same size at the
        // top center.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        adView.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(width, height);
        containerLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        overlay.setLayoutParams(containerLayoutParams);

        // A static banner has no pull handle. Touches go to the overlay, and the ad view is not
        // clickable.
        pullView.setVisibility(View.GONE);
        overlay.setTouchable(true);
        adView.setClickable(false);
    }
}
