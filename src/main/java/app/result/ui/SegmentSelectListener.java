/*
 * Records the tapped segment's string in the editor's selectedSegment.
 */
package app.result.ui;

import com.telnevan.bravevel.Result.ResultEditorActivity;
import com.sevenheaven.segmentcontrol.SegmentControl;

public class SegmentSelectListener implements SegmentControl.OnSegmentControlClickListener {
    public final ResultEditorActivity activity;
    public final String[] values;

    public SegmentSelectListener(ResultEditorActivity activity, String[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void onSegmentControlClick(int index) {
        // The index picks from values by position, so values must list the strings in the segment
        // control's order.
        activity.selectedSegment = values[index];
    }
}
