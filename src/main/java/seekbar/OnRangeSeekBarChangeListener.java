package seekbar;

import com.telnevan.bravevel.BraveVel.RangeSeekBar.RangeSeekBarView;

/**
 * Events of a RangeSeekBarView. Values are the selected start and end. A tap without a drag on
 * the lower thumb reports onRangeTouchDown, on the upper thumb onRangeTouchUp.
 */
public interface OnRangeSeekBarChangeListener {
    void onRangeDragStarted(RangeSeekBarView view, Number start, Number end);

    void onRangeDragging(RangeSeekBarView view, Number start, Number end);

    void onRangeTouchDown(RangeSeekBarView view);

    void onRangeTouchUp(RangeSeekBarView view);

    void onRangeUnchanged(RangeSeekBarView view, Number start, Number end);

    void onRangeChanged(RangeSeekBarView view, Number start, Number end);
}
