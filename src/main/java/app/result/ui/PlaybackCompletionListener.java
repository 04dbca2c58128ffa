/*
 * Resets the editor when playback reaches the end: clears the playing flag, stops the progress
 * timer and its task, and redraws the play button.
 */
package app.result.ui;

import android.media.MediaPlayer;

import com.telnevan.bravevel.Result.ResultEditorActivity;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ResultEditorActivity activity;

    public PlaybackCompletionListener(ResultEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.playToggle.button.playing = false;
        if (activity.progressTask != null) {
            activity.progressTask.cancel();
            activity.progressTask = null;
        }
        // The timer is cancelled and set to null because a cancelled java.util.Timer cannot
        // schedule again, and PlaybackPreparedListener only creates a new one when this field is
        // null.
        if (activity.progressTimer != null) {
            activity.progressTimer.cancel();
            activity.progressTimer = null;
        }
        activity.refreshPlayButton();
    }
}
