/*
 * Measures an image view so its height follows the picture's aspect ratio at the width it is
 * given. onMeasure hands the work back to the standard image view measuring whenever there is no
 * usable drawable size, the width is unconstrained or the height is fixed. Otherwise it computes
 * the width first and derives the height from it.
 */
package com.cyrivan.chinapress.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that, given its width, takes the height that keeps the image's aspect ratio, so a
 * cover photo shows whole at any screen width.
 */
public class AdjustableImageView extends AppCompatImageView {

    public AdjustableImageView(Context context) {
        super(context);
    }

    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The default measuring is used in several cases: a missing drawable, a zero or negative
        // intrinsic size (colour drawables report -1), an UNSPECIFIED width or an EXACTLY height.
        // Without this check the ratio below would divide by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the view does not grow past the picture's own width plus padding, so a
            // small image is not stretched.
            width = Math.min(width, drawable.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight());
        }
        int imageWidth = width - getPaddingLeft() - getPaddingRight();
        // Integer arithmetic truncates. For example, an exact width of 1080 with no padding and an
        // 800x600 drawable gives 1080 * 600 / 800 = 810.
        int height = imageWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()
                + getPaddingTop() + getPaddingBottom();
        // An AT_MOST height can cut the ratio height short, and the image is then no longer shown
        // at its full ratio.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }
}
