/*
 * A custom view that fills its whole area with a background colour and then fills the triangle
 * whose corners are the view's top-left, top-right and bottom-right, which is the upper-right half
 * cut along the diagonal. The paints and the path are built once in the constructor and reused on
 * every draw.
 */
package com.cyrivan.chinapress.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyrivan.chinapress.R;

public class TriangleDraw extends View {
    private Paint paint = null;
    private Paint bgPaint = null;
    /**
     * Kept only so that init() can look up the colour resources, so the constructor must set it
     * before calling init().
     */
    private Context context = null;
    private Path path = null;

    public TriangleDraw(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        path = new Path();
        paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.FILL);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        // From API 23 the colours come through ContextCompat, and on older versions through
        // Resources.getColor. Both branches read the same two colour resources.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            paint.setColor(ContextCompat.getColor(context, R.color.readTagColor));
            bgPaint.setColor(ContextCompat.getColor(context, R.color.transparent));
        }else{
            paint.setColor(getResources().getColor(R.color.readTagColor));
            bgPaint.setColor(getResources().getColor(R.color.transparent));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int measuredHeight = getMeasuredHeight();
        final float measuredWidth = getMeasuredWidth();

        // The background is drawn first so that the triangle lands on top of it.
        canvas.drawRect(0.0f, 0.0f, measuredWidth, measuredHeight, bgPaint);

        path.reset();
        // For a 100x40 view the path runs (100,0) to (100,40) to (0,0) and back to (100,0), so the
        // right edge and the top edge meet in the filled corner.
        path.moveTo(measuredWidth , 0);
        path.lineTo(measuredWidth , measuredHeight);
        // The path is reset first, so each redraw holds only the current triangle.
        path.lineTo(0, 0);
        path.lineTo(measuredWidth , 0);
        path.close();
        canvas.drawPath(path,paint);
    }
}
