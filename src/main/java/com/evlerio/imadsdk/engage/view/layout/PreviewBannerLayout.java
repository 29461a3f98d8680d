/*
 * Shows the ad view full size inside an expanded container and dismisses it when the preview view
 * is clicked. bind sizes everything and registers a one-shot layout listener. On the first layout
 * pass with the ad view visible, that listener brings the view forward, sends ExpandedEvent and
 * notifies the listener. A click removes the layout listener, hides the ad view and sends
 * CollapseStartEvent.
 */
package com.evlerio.imadsdk.engage.view.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.EngageAdView;
import com.evlerio.imadsdk.engage.view.scripts.CollapseStartEvent;
import com.evlerio.imadsdk.engage.view.scripts.ExpandedEvent;

public class PreviewBannerLayout extends BaseBannerLayout {
    private int expandedWidth;
    private int expandedHeight;
    private AdEventNotifier expandListener;
    /**
     * Removes itself on the first layout pass where the ad view is visible, so the expanded event
     * is sent once per bind. Passes while the view is gone or invisible keep it registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int visible = adView.getVisibility();

            if (visible == View.VISIBLE) {
                adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adView.bringToFront();

                overlay.loadRequest(new ExpandedEvent(enabled));

                if (expandListener != null) {
                    expandListener.notifyExpanded();
                }
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Removing the listener first keeps a later layout pass from sending ExpandedEvent
            // after the dismissal.
            adView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            adView.setVisibility(View.GONE);

            overlay.loadRequest(new CollapseStartEvent(enabled));

            if (expandListener != null) {
                expandListener.notifyCloseExpanded();
            }
            hideKeyboard();
        }
    };

    public PreviewBannerLayout(boolean isTest, int expandedWidth, int expandedHeight, AdEventNotifier expandListener) {
        super(isTest);
        this.expandedWidth = expandedWidth;
        this.expandedHeight = expandedHeight;
        this.expandListener = expandListener;
    }

    @Override
    public void bind(EngageAdView adView, FrameLayout container, AdWebView overlay, View previewView, View pullView, FrameLayout spinnerView) {
        super.bind(adView, container, overlay, previewView, pullView, spinnerView);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adView.bringToFront();
        // The container takes the expanded size at the top center, and the ad view fills it.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(expandedWidth, expandedHeight);
        containerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(containerParams);

        adView.setClickable(true);
        overlay.setTouchable(true);

        previewView.setVisibility(View.VISIBLE);
        pullView.setVisibility(View.GONE);

        // Removing before adding keeps a repeated bind from registering the listener twice.
        adView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        adView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        previewView.setOnClickListener(clickListener);
    }
}
