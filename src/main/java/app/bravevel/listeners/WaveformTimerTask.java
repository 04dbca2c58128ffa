/*
 * Timer task that hands the current playback progress to the selected segment's waveform view. On
 * the timer thread it divides playbackController.progress by the current segment's duration. On
 * the UI thread it finds the selected item's view and posts a WaveformPositionRunnable to that
 * item's waveform.
 */
package app.bravevel.listeners;

import android.view.View;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.huawei.R;
import com.github.derlio.waveform.SimpleWaveformView;

import java.util.TimerTask;

public class WaveformTimerTask extends TimerTask {
    private final BraveVelActivity activity;

    public WaveformTimerTask(BraveVelActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void run() {
        // The update is skipped only while the user is seeking with no segment selected; a seek
        // with a selection still updates.
        if (!(activity.editorAdapter.seeking && activity.selectedIndex < 0)) {
            if (activity.layoutManager != null && activity.segmentRecycler != null && activity.selectedIndex <= activity.editorAdapter.getItemCount()) {
                final float progress = activity.playbackController.progress / (activity.playbackController.currentSegment == null ? 0L : activity.playbackController.currentSegment.track.duration);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // findViewByPosition returns null for an item that is not laid out,
                            // such as one scrolled off screen, and then nothing is posted.
                            View view = activity.layoutManager.findViewByPosition(activity.selectedIndex);
                            if (view != null) {
                                SimpleWaveformView waveformView = view.findViewById(R.id.waveform);
                                waveformView.post(new WaveformPositionRunnable(activity.editorAdapter, waveformView, progress));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }
}
