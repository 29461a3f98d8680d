/*
 * Lays out a fixed-size banner from the carol dimensions and collapses it when the preview view is
 * clicked. bind applies the small layout and installs the collapse listener. A collapse hides the
 * keyboard, reapplies the small layout, then moves the ad view from its root view back into
 * originalParent. It then resets the viewport and tells the page and the notifier that the
 * expanded state closed.
 */
package com.evlerio.imadsdk.engage.view.layout;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.EngageAdView;
import com.evlerio.imadsdk.engage.view.scripts.AdRequest;
import com.evlerio.imadsdk.engage.view.scripts.CollapseStartEvent;

public class CarolBannerLayout extends BaseBannerLayout {

    private AdEventNotifier expandListener;
    protected int expandedWidth;
    protected int expandedHeight;
    protected int expandedTopMargin;
    protected int width;
    protected int height;
    private ViewGroup originalParent;

    public CarolBannerLayout(boolean isTest, int expandedWidth, int expandedHeight, int expandedTopMargin, AdEventNotifier expandListener, Resources resources) {
        super(isTest);
        this.expandedWidth = expandedWidth;
        this.expandedHeight = expandedHeight;
        this.expandedTopMargin = expandedTopMargin;
        this.expandListener = expandListener;
        loadDimensions(resources);
    }

    private View.OnClickListener createCollapseClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The small layout params are set before reattaching, because addView without
                // params keeps the child's current LayoutParams.
                hideKeyboard();
                applySmallLayout();
                restoreToParent();
            }
        };
    }

    private void restoreToParent() {
        // The viewport reset is sent only on KitKat or later, while the collapse event is sent on
        // every version.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            overlay.loadRequest(createRequest());
        }
        if (originalParent != null && adView.getParent() != originalParent) {
            ((ViewGroup)adView.getRootView()).removeView(adView);
            originalParent.addView(adView);
        }

        overlay.loadRequest(new CollapseStartEvent(enabled));

        if (expandListener != null) {
            expandListener.notifyCloseExpanded();
        }
    }

    private void applySmallLayout() {
        // The ad view and the container share the carol size at the top center, and the preview
        // view is hidden so only the banner shows.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adView.setLayoutParams(params);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(width, height);
        containerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(containerParams);

        adView.setBackgroundColor(Color.TRANSPARENT);
        previewView.setVisibility(View.GONE);
    }

    protected AdRequest createRequest() {
        // Sets a viewport width of 320 pixels for the page, passing the enabled field as the test
        // flag.
        return new AdRequest(enabled, 320, -1);
    }

    protected void loadDimensions(Resources resources) {
        width = resources.getDimensionPixelSize(R.dimen.imadsdk_carol_width);
        height = resources.getDimensionPixelSize(R.dimen.imadsdk_carol_height);
    }

    @Override
    public void bind(EngageAdView adView, FrameLayout container, AdWebView overlay, View previewView, View pullView, FrameLayout spinnerView) {
        super.bind(adView, container, overlay, previewView, pullView, spinnerView);
        originalParent = (ViewGroup) adView.getParent();

        // The banner starts in the small layout right after the base bind.
        applySmallLayout();

        previewView.setOnClickListener(createCollapseClickListener());
    }

}
