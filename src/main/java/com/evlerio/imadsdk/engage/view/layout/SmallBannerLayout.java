/*
 * Fixes the banner at its small standard size with no way to expand. bind centres adView at that
 * size, puts overlay at the same size top-centred, hides pullView, and leaves overlay taking
 * touches while adView ignores clicks.
 */
package com.evlerio.imadsdk.engage.view.layout;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.EngageAdView;

public class SmallBannerLayout extends BaseBannerLayout {
    private int bannerWidth;
    private int bannerHeight;

    public SmallBannerLayout(boolean enabled, Resources r){
        super(enabled);

        loadDimensions(r);
    }

    private void loadDimensions(Resources r) {
        bannerWidth = r.getDimensionPixelSize(R.dimen.imadsdk_small_standard_banner_width);
        bannerHeight = r.getDimensionPixelSize(R.dimen.imadsdk_small_standard_banner_height);
    }

    @Override
    public void bind(final EngageAdView adView, final FrameLayout container, final AdWebView overlay, final View previewView, final View pullView, final FrameLayout spinnerView) {
        super.bind(adView, container, overlay, previewView, pullView, spinnerView);

        // Although the variable is named for the container, these params are given to adView;
        // container keeps whatever params it already had.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        containerParams.gravity = Gravity.CENTER;

        adView.setLayoutParams(containerParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        overlay.setLayoutParams(params);

        // Hiding pullView removes the view that the other layouts use as the expand trigger.
        pullView.setVisibility(View.GONE);
        overlay.setTouchable(true);
        adView.setClickable(false);
    }
}
