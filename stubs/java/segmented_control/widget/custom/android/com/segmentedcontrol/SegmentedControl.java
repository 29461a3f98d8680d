/*
 * Small working replacement for the SegmentedControl widget library (no registry serves it): a
 * row of Button segments named by android:entries; selecting one, by tap or by
 * setSelectedSegment, marks it and tells the segment-click listeners.
 */
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

public class SegmentedControl<D> extends LinearLayout {

    private final List<OnSegmentClickListener<D>> listeners = new ArrayList<>();
    private final List<SegmentViewHolder<D>> segments = new ArrayList<>();

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = array.getTextArray(0);
        array.recycle();
        if (entries == null) return;
        for (int column = 0; column < entries.length; column++) {
            Button button = new Button(context);
            button.setText(entries[column]);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            @SuppressWarnings("unchecked")
            SegmentViewHolder<D> holder = new SegmentViewHolder<>((D) button, column);
            segments.add(holder);
            final int selected = column;
            button.setOnClickListener(v -> setSelectedSegment(selected));
        }
    }

    public void addOnSegmentClickListener(OnSegmentClickListener<D> listener) {
        listeners.add(listener);
    }

    public void setSelectedSegment(int column) {
        if (column < 0 || column >= segments.size()) return;
        for (int i = 0; i < segments.size(); i++) {
            getChildAt(i).setSelected(i == column);
        }
        for (OnSegmentClickListener<D> listener : new ArrayList<>(listeners)) {
            listener.onSegmentClick(segments.get(column));
        }
    }
}
