/*
 * Small working replacement for the FancyShowCaseView library (no registry serves it): shows a
 * custom layout over the whole activity; with closeOnTouch a tap removes it and tells the
 * dismiss listener.
 */
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FancyShowCaseView extends FrameLayout {

    private final Activity activity;
    private DismissListener dismissListener;

    private FancyShowCaseView(Activity activity, int layoutResource, OnViewInflateListener inflateListener,
                              boolean closeOnTouch) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.argb(180, 0, 0, 0));
        View view = LayoutInflater.from(activity).inflate(layoutResource, this, true);
        if (inflateListener != null) inflateListener.onViewInflated(view);
        if (closeOnTouch) setOnClickListener(v -> hide());
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The overlay is added at once with no reveal animation and no focus highlight, unlike the
     * FancyShowCaseView library, which animates in and can cut a focus shape around a target view.
     */
    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (dismissListener != null) dismissListener.onDismiss(null);
    }

    public static class Builder {
        private final Activity activity;
        private int layoutResource;
        private OnViewInflateListener inflateListener;
        private boolean closeOnTouch;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            this.layoutResource = layoutResource;
            this.inflateListener = listener;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            this.closeOnTouch = closeOnTouch;
            return this;
        }

        /** The custom view carries its own text, so the title size has nothing to apply to. */
        public Builder titleSize(int titleSize, int unit) {
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(activity, layoutResource, inflateListener, closeOnTouch);
        }
    }
}
