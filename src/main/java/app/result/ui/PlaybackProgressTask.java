/*
 * Polls the editor's MediaPlayer on the Timer thread and pushes progress to the UI. On each tick,
 * unless progressPaused is set, it divides the current position by the duration. It hands that
 * fraction to ProgressUpdateTask on the UI thread. ProgressUpdateTask posts the waveform update to
 * the waveform view's queue and writes the formatted current position into timeText.
 */
package app.result.ui;

import com.telnevan.bravevel.Result.ResultEditorActivity;

import java.util.TimerTask;

public class PlaybackProgressTask extends TimerTask {
    public final ResultEditorActivity activity;

    class ProgressUpdateTask implements Runnable {
        public final PlaybackProgressTask task;
        public final float percent;

        public ProgressUpdateTask(PlaybackProgressTask task, float percent) {
            this.task = task;
            this.percent = percent;
        }

        class PositionUpdateTask implements Runnable {
            public final ProgressUpdateTask update;

            public PositionUpdateTask(ProgressUpdateTask update) { this.update = update; }

            @Override
            public void run() {
                update.task.activity.waveformView.setPlaybackPositionPercent(update.percent);
            }
        }

        @Override
        public void run() {
            try {
                task.activity.waveformView.post(new ProgressUpdateTask.PositionUpdateTask(this));
                int position = task.activity.mediaPlayer.getCurrentPosition();
                // Any exception in this update is swallowed and that tick is skipped.
                task.activity.timeText.setText(ResultEditorActivity.formatTime(position));
            } catch (Exception ignored){}
        }
    }

    public PlaybackProgressTask(ResultEditorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.progressPaused) return;

        int position = activity.mediaPlayer.getCurrentPosition();
        float duration = activity.mediaPlayer.getDuration();
        // This is float division: 30000 ms of 120000 gives 0.25, and a zero duration gives NaN or
        // Infinity.
        activity.runOnUiThread(new ProgressUpdateTask(this, (float) position / duration));
    }
}
