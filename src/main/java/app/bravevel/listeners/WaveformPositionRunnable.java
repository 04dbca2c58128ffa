/*
 * Moves a waveform view's playback marker to a stored fraction when run, so the update can be
 * queued as a Runnable instead of applied at once.
 */
package app.bravevel.listeners;

import com.telnevan.bravevel.BraveVel.myBraveVelRecycleradatper;
import com.github.derlio.waveform.SimpleWaveformView;

public class WaveformPositionRunnable implements java.lang.Runnable {
    public final SimpleWaveformView waveformView;
    /**
     * Passed unchanged to setPlaybackPositionPercent, with no range check made here.
     */
    public final float fraction;
    public WaveformPositionRunnable(myBraveVelRecycleradatper adapter, SimpleWaveformView waveformView, float fraction) {
        this.waveformView = waveformView;
        this.fraction = fraction;
    }
    @Override
    public void run() {
        waveformView.setPlaybackPositionPercent(fraction);
    }
}
