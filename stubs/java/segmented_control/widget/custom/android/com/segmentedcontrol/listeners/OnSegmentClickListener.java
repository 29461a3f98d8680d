/*
 * Part of the SegmentedControl replacement (see SegmentedControl): told when a segment is chosen.
 */
package segmented_control.widget.custom.android.com.segmentedcontrol.listeners;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

public interface OnSegmentClickListener<D> {

    void onSegmentClick(SegmentViewHolder<D> segmentViewHolder);
}
