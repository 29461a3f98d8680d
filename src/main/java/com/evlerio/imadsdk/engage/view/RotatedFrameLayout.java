/*
 * FrameLayout that shows its content turned 90 degrees. It measures with swapped specs, rotates
 * itself, shifts so the turned box lines up with the original, and writes swapped sizes into its
 * layout params.
 */
package com.evlerio.imadsdk.engage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RotatedFrameLayout extends FrameLayout {

    /**
     * Fallback size, used only when the current width and height are both 0.
     */
    private Rect size;

    public RotatedFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs are swapped because the layout is shown rotated by 90 degrees
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);

        int width = getWidth();
        int height = getHeight();

        if (size != null && width == 0 && height == 0) {
            width = size.height();
            height = size.width();
        }

        setRotation(90);
        // Rotation turns the view around its centre. For example, width 1080 and height 1920 give
        // shifts of 420 and -420.
        setTranslationX((height - width) / 2);
        setTranslationY((width - height) / 2);

        ViewGroup.LayoutParams params = getLayoutParams();

        params.height = width;
        params.width = height;

        // Schedules another pass so the swapped params take effect.
        requestLayout();
    }

    public void setSize(Rect size) {
        this.size = size;
    }

}
