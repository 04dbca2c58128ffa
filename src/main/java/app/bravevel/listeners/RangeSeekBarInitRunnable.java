/*
 * Sets up a range seek bar from a track. The bounds run from 0 to the track duration, and the
 * selection is then set to the track's position and totalLength.
 */
package app.bravevel.listeners;

import com.telnevan.bravevel.BraveVel.RangeSeekBar.RangeSeekBarView;
import com.telnevan.bravevel.BraveVel.myBraveVelRecycleradatper;
import app.audio.engine.AudioTrack2;

public class RangeSeekBarInitRunnable implements Runnable {
    public final AudioTrack2 item;
    public final RangeSeekBarView seekBar;
    public RangeSeekBarInitRunnable(myBraveVelRecycleradatper adapter, AudioTrack2 track, RangeSeekBarView view) {
        item = track;
        seekBar = view;
    }

    @Override
    public void run() {
        long maxValue = item.duration;
        seekBar.rangeMode = 2;
        seekBar.selectedMinValue = 0;
        seekBar.absoluteMinValue = 0;
        // A duration of 0 or less falls back to a 0..100 range, while durationValue keeps the raw
        // value. Example: duration 0 gives a max of 100.0 with durationValue 0.
        seekBar.selectedMaxValue = maxValue > 0 ? (float) maxValue : 100.0F;
        seekBar.absoluteMaxValue = seekBar.selectedMaxValue;
        seekBar.durationValue = maxValue;
        seekBar.refresh();
        // Runs after refresh(), so the selected position..totalLength range is set on the
        // updated bounds.
        seekBar.setSelectedRange(item.position, item.totalLength);
    }

}
