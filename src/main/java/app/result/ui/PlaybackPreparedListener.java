/*
 * Starts playback once the MediaPlayer is prepared, marks the play button as playing, and starts
 * the progress polling that PlaybackCompletionListener later stops.
 */
package app.result.ui;

import android.media.MediaPlayer;

import com.telnevan.bravevel.Result.ResultEditorActivity;

import java.util.Timer;

public class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ResultEditorActivity activity;

    public PlaybackPreparedListener(ResultEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.playToggle.button.playing = true;
        activity.refreshPlayButton();

        // A timer is created only if none is running; PlaybackProgressTask then runs at once and
        // every 10 ms after that.
        if (activity.progressTimer == null) {
            activity.progressTimer = new Timer();
            activity.progressTask = new PlaybackProgressTask(activity);
            activity.progressTimer.schedule(activity.progressTask, 0, 10);
        }
        mediaPlayer.start();
        long posUs = activity.startPositionUs;
        if (posUs > 0) {
            // startPositionUs is in microseconds and seekTo takes milliseconds, so 2,500,000
            // becomes 2500; a zero start skips the seek.
            activity.mediaPlayer.seekTo((int) (posUs / 1000));
        }
    }
}
