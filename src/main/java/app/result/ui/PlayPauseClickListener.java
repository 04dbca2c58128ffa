/*
 * Toggles editor playback on click: if the play button reports playing it pauses, otherwise it
 * starts playback from the editor's startPositionUs.
 */
package app.result.ui;

import android.view.View;

import com.telnevan.bravevel.Result.ResultEditorActivity;

import java.io.IOException;

public class PlayPauseClickListener implements View.OnClickListener {
    public final ResultEditorActivity activity;

    public PlayPauseClickListener(ResultEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playToggle.button.playing) {
            activity.pausePlayback();
        } else {
            try {
                activity.startPlayback(activity.startPositionUs);
            } catch (IOException e) {
                // An IOException from starting playback is printed and not reported to the user.
                e.printStackTrace();
            }
        }
    }
}
