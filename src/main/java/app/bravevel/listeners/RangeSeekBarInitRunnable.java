package app.bravevel.listeners;

import com.telnevan.bravevel.BraveVel.RangeSeekBar.RangeSeekBarView;
import com.telnevan.bravevel.BraveVel.myBraveVelRecycleradatper;
import app.audio.engine.AudioTrack2;

public class RangeSeekBarInitRunnable implements Runnable {
    public final AudioTrack2 item;
    public final RangeSeekBarView seekBar;
    /**
     * The adapter argument is not stored.
     */
    public RangeSeekBarInitRunnable(myBraveVelRecycleradatper adapter, AudioTrack2 track, RangeSeekBarView view) {
        item = track;
        seekBar = view;
    }

    @Override
    public void run() {
        // Resets the bar to cover the track's full duration, with both handles starting at 0.
        long maxValue = item.duration;
        seekBar.initState = 2;
        seekBar.leftStart = 0;
        seekBar.rightStart = 0;
        seekBar.maxValue = maxValue > 0 ? (float) maxValue : 100.0F;
        seekBar.maxPos = seekBar.maxValue;
        seekBar.maxValue = (float) maxValue;
        seekBar.maxPos = maxValue;
        seekBar.currentEnd = maxValue;
        seekBar.recalculate();
        // Runs after recalculate(), so the selected position..totalLength range is set on the
        // updated bounds.
        seekBar.setRange(item.position, item.totalLength);
    }

}
