package app.bravevel.listeners;

import android.view.View;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.huawei.R;
import com.github.derlio.waveform.SimpleWaveformView;

import java.util.TimerTask;

/**
 * Pushes the preview progress of the playing track to the waveform view in that track's row.
 */
public class WaveformTimerTask extends TimerTask {
    private final BraveVelActivity activity;

    public WaveformTimerTask(BraveVelActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void run() {
        // Skipped only while seeking with no track playing.
        if (!(activity.trackAdapter.seeking && activity.playingPosition < 0)) {
            if (activity.trackLayoutManager != null && activity.trackRecyclerView != null && activity.playingPosition <= activity.trackAdapter.getItemCount()) {
                // Progress is a fraction of the track duration, computed on the timer thread
                // before posting.
                final float progress = activity.trackPreview.progress / (activity.trackPreview.engine == null ? 0L : activity.trackPreview.engine.track.duration);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any failure while finding or casting the row view drops this tick; the
                        // next tick tries again.
                        try {
                            View view = activity.trackLayoutManager.findViewByPosition(activity.playingPosition);
                            // The row may not be laid out, for example when scrolled off screen;
                            // then nothing is drawn.
                            if (view != null) {
                                SimpleWaveformView waveformView = (SimpleWaveformView) view.findViewById(R.id.waveform);
                                waveformView.post(new WaveformProgressRunnable(activity.trackAdapter, waveformView, progress));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }
}
