/*
 * Sets up the range bar for a track: both bounds span 0 to the track's duration, and then the
 * selection is set from the track's position and totalLength.
 */
package app.result.ui;

import com.telnevan.bravevel.BraveVel.RangeSeekBar.RangeSeekBarView;
import com.telnevan.bravevel.Result.ResultEditorActivity;

import app.audio.engine.AudioTrack2;

public class RangeSeekInitTask implements Runnable {

    public final AudioTrack2 item;
    public final RangeSeekBarView view;

    public RangeSeekInitTask(ResultEditorActivity activity, AudioTrack2 item, RangeSeekBarView view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public void run() {
        long maxLength = item.duration;

        RangeSeekBarView rangeBar = view;
        rangeBar.rangeMode = 2;
        rangeBar.selectedMinValue = 0.0f;
        rangeBar.absoluteMinValue = 0.0f;
        // A duration of 0 or less falls back to a maximum of 100, while durationValue still takes
        // the raw duration.
        float max = maxLength > 0 ? (float) maxLength : 100.0f;
        rangeBar.selectedMaxValue = max;
        rangeBar.absoluteMaxValue = max;
        rangeBar.durationValue = (float) maxLength;
        rangeBar.refresh();
        rangeBar.setSelectedRange(item.position, item.totalLength);
    }
}
