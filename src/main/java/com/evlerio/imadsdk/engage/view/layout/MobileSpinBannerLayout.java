/*
 * Runs a two-state banner: a small strip with a pull view, and an expanded ad lifted into the
 * window's root view. Clicking the pull view applies the expanded layout and moves the ad view to
 * the root. Clicking the preview view hides the keyboard, applies the small layout and moves the
 * ad view back. expandToRoot records originalParent and restoreToParent reads it, so a collapse
 * must follow an expand. Each transition sends its events to the overlay page and the notifier.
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
import com.evlerio.imadsdk.engage.view.scripts.ExpandEvent;
import com.evlerio.imadsdk.engage.view.scripts.ExpandedEvent;

public class MobileSpinBannerLayout extends BaseBannerLayout {

    private AdEventNotifier expandListener;
    protected int expandedWidth;
    protected int expandedHeight;
    protected int expandedTopMargin;
    protected int width;
    protected int height;
    /**
     * Parent the ad view had before expanding; set in expandToRoot and read in restoreToParent.
     */
    private ViewGroup originalParent;

    public MobileSpinBannerLayout(boolean isTest, int expandedWidth, int expandedHeight, int expandedTopMargin, AdEventNotifier expandListener, Resources resources) {
        super(isTest);
        this.expandedWidth = expandedWidth;
        this.expandedHeight = expandedHeight;
        this.expandedTopMargin = expandedTopMargin;
        this.expandListener = expandListener;
        loadDimensions(resources);
    }

    private View.OnClickListener createExpandClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Expanded params are applied before the move, because addView without params
                // keeps the child's current LayoutParams, so MATCH_PARENT goes along into the root
                // view.
                applyExpandedLayout();
                expandToRoot();
            }
        };
    }

    private void restoreToParent() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            overlay.loadRequest(createRequest());
        }
        ((ViewGroup)adView.getRootView()).removeView(adView);
        originalParent.addView(adView);

        overlay.loadRequest(new CollapseStartEvent(enabled));

        if (expandListener != null) {
            expandListener.notifyCloseExpanded();
        }
    }

    /**
     * Collapsed state: the ad view, container and pull view all take the spin size at the top
     * center. Neither the ad view nor the overlay takes touches, and only the pull view is shown.
     */
    private void applySmallLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adView.setLayoutParams(params);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(width, height);
        containerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(containerParams);

        FrameLayout.LayoutParams pullViewParams = new FrameLayout.LayoutParams(width, height);
        pullViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        pullView.setLayoutParams(pullViewParams);

        adView.setBackgroundColor(Color.TRANSPARENT);

        adView.setClickable(false);
        overlay.setTouchable(false);

        previewView.setVisibility(View.GONE);
        pullView.setVisibility(View.VISIBLE);
    }

    private void applyExpandedLayout() {
        FrameLayout.LayoutParams baseParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(baseParams);

        // The container grows by the strip height and sits at the bottom. For example,
        // expandedHeight 480 and height 100 give a container 580 tall.
        FrameLayout.LayoutParams myContainerParams = new FrameLayout.LayoutParams(expandedWidth, expandedHeight + height);
        myContainerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(myContainerParams);

        // Reuses the preview view's existing params, which must be FrameLayout.LayoutParams, and
        // only moves it down by expandedTopMargin.
        FrameLayout.LayoutParams previewViewParams = (FrameLayout.LayoutParams) previewView.getLayoutParams();
        previewViewParams.topMargin = expandedTopMargin;
        previewView.setLayoutParams(previewViewParams);
    }

    private void expandToRoot() {
        // ExpandEvent is sent only on KitKat or later. ExpandedEvent below is sent on every
        // version, after the move.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            overlay.loadRequest(new ExpandEvent(enabled));
        }
        // getRootView returns the top of the window's view hierarchy, which is cast to ViewGroup
        // so it can host the ad view.
        ViewGroup rootView = (ViewGroup) adView.getRootView();
        originalParent =  (ViewGroup)adView.getParent();
        originalParent.removeView(adView);
        rootView.addView(adView);

        adView.setClickable(true);
        overlay.setTouchable(true);

        previewView.setVisibility(View.VISIBLE);
        pullView.setVisibility(View.GONE);

        overlay.loadRequest(new ExpandedEvent(enabled));

        if (expandListener != null) {
            expandListener.notifyExpanded();
        }
    }

    private View.OnClickListener createCollapseClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                applySmallLayout();
                restoreToParent();
            }
        };
    }

    protected void loadDimensions(Resources resources) {
        width = resources.getDimensionPixelSize(R.dimen.imadsdk_mobile_spin_width);
        height = resources.getDimensionPixelSize(R.dimen.imadsdk_mobile_spin_height);
    }

    protected AdRequest createRequest() {
        return new AdRequest(enabled, 320, -1);
    }

    @Override
    public void bind(EngageAdView adView, FrameLayout container, AdWebView overlay, View previewView, View pullView, FrameLayout spinnerView) {
        super.bind(adView, container, overlay, previewView, pullView, spinnerView);

        applySmallLayout();

        previewView.setOnClickListener(createCollapseClickListener());
        pullView.setOnClickListener(createExpandClickListener());
    }
}
