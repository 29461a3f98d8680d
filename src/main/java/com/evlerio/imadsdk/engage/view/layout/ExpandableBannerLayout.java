/*
 * Lets a banner of fixed small size grow into a larger panel and shrink back on taps. bind applies
 * the small layout and attaches two click listeners: tapping pullView expands and tapping
 * previewView collapses. Expanding resizes the views, moves adView from its current parent onto
 * the window's root view, and sends ExpandEvent and ExpandedEvent to overlay. Collapsing restores
 * the small sizes, puts adView back in the remembered parent, and sends an AdRequest and
 * CollapseStartEvent. The parent saved during expand is shared state that the collapse path
 * depends on, so a collapse has to follow an expand.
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

public class ExpandableBannerLayout extends BaseBannerLayout {

    /**
     * Expanded panel size and preview top margin in pixels, used only by applyExpandedLayout.
     */
    protected int expandedWidth;
    protected int expandedHeight;
    protected int expandedTopMargin;

    /**
     * Small banner size from resources; bannerHeight is also added to expandedHeight to size the
     * expanded container.
     */
    protected int bannerWidth;
    protected int bannerHeight;

    /**
     * Told after each expand and collapse; may be null, and every call on it is guarded.
     */
    private AdEventNotifier expandListener;
    /**
     * Set only by expandToRoot and read by restoreToParent.
     */
    private ViewGroup originalParent;

    public ExpandableBannerLayout(boolean enabled, int expandedWidth, int expandedHeight, int expandedTopMargin, AdEventNotifier expandListener, Resources r){
        super(enabled);
        this.expandedWidth = expandedWidth;
        this.expandedHeight = expandedHeight;
        this.expandedTopMargin = expandedTopMargin;

        this.expandListener = expandListener;

        loadDimensions(r);
    }

    /**
     * Called from the constructor, so both sizes are set before bind or any layout method uses
     * them.
     */
    protected  void loadDimensions(Resources r) {
        bannerWidth = r.getDimensionPixelSize(R.dimen.imadsdk_small_standard_banner_width);
        bannerHeight = r.getDimensionPixelSize(R.dimen.imadsdk_small_standard_banner_height);
    }

    @Override
    public void bind(final EngageAdView adView, final FrameLayout container, final AdWebView overlay, final View previewView, final View pullView, final FrameLayout spinnerView) {
        super.bind(adView, container, overlay, previewView, pullView, spinnerView);

        // Starts in the small state, which also hides previewView, so pullView is the only tap
        // target until the banner expands.
        applySmallLayout();

        previewView.setOnClickListener(createCollapseClickListener());
        pullView.setOnClickListener(createExpandClickListener());
    }

    private View.OnClickListener createCollapseClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before resizing and moving adView back.
                hideKeyboard();
                applySmallLayout();
                restoreToParent();
            }
        };
    }

    private View.OnClickListener createExpandClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sizes change before the move, so adView is re-added to the root already set
                // to fill its parent.
                applyExpandedLayout();
                expandToRoot();
            }
        };
    }

    /**
     * Used on bind and on collapse. It gives adView, container and pullView the small banner size,
     * top-centred.
     */
    private void applySmallLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        adView.setLayoutParams(params);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        containerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        container.setLayoutParams(containerParams);

        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        spinnerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        pullView.setLayoutParams(spinnerParams);

        // In the small state adView takes no clicks and overlay takes no touches; expandToRoot
        // turns both back on.
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.setClickable(false);
        overlay.setTouchable(false);

        previewView.setVisibility(View.GONE);
        pullView.setVisibility(View.VISIBLE);
    }

    private void applyExpandedLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(params);
        // The container is as tall as the expanded panel plus the small banner and sits at the
        // bottom of its parent. For example, an expanded height of 400 and a banner height of 50
        // give 450 px.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(expandedWidth, expandedHeight + bannerHeight);
        containerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        container.setLayoutParams(containerParams);

        // Reuses previewView's existing params, so previewView must already hold
        // FrameLayout.LayoutParams; only the top margin changes.
        FrameLayout.LayoutParams previewParams = (FrameLayout.LayoutParams) previewView.getLayoutParams();
        previewParams.topMargin = expandedTopMargin;
        previewView.setLayoutParams(previewParams);
    }

    /**
     * Protected so a subclass can supply a different request. It is sent only from
     * restoreToParent.
     */
    protected AdRequest createRequest() {
        return new AdRequest(enabled, 320, -1);
    }


    private void restoreToParent() {
        // The AdRequest goes out only on KitKat and later; the move back and CollapseStartEvent
        // happen on every version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            overlay.loadRequest(createRequest());
        }

        // Detaches adView from the root view and re-adds it to the parent that expandToRoot saved.
        ViewGroup rootView = (ViewGroup) adView.getRootView();
        rootView.removeView(adView);
        originalParent.addView(adView);

        overlay.loadRequest(new CollapseStartEvent(enabled));
        if (expandListener != null) {
            expandListener.notifyCloseExpanded();
        }
    }

    private void expandToRoot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            overlay.loadRequest(new ExpandEvent(enabled));
        }

        ViewGroup rootView = (ViewGroup) adView.getRootView();
        // The current parent is saved for restoreToParent before adView is detached, so adView
        // must have a parent at this point.
        originalParent = (ViewGroup) adView.getParent();
        originalParent.removeView(adView);
        rootView.addView(adView);

        adView.setClickable(true);
        overlay.setTouchable(true);
        previewView.setVisibility(View.VISIBLE);
        pullView.setVisibility(View.GONE);

        // ExpandedEvent and the listener fire only after adView has moved and been made
        // interactive.
        overlay.loadRequest(new ExpandedEvent(enabled));
        if (expandListener != null) {
            expandListener.notifyExpanded();
        }

    }
}
