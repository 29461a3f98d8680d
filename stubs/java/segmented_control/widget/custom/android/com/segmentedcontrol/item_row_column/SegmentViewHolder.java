/*
 * Part of the SegmentedControl replacement (see SegmentedControl): one segment and its column.
 */
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

public class SegmentViewHolder<D> {

    private final D segmentView;
    private final int column;

    public SegmentViewHolder(D segmentView, int column) {
        this.segmentView = segmentView;
        this.column = column;
    }

    public int getColumn() {
        return column;
    }
}
