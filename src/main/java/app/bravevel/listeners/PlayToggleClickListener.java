/*
 * Toggles playback from one button. A click while the audio player is active stops it; otherwise
 * it calls BraveVelActivity.seekTo with the editor's current scroll offset.
 */
package app.bravevel.listeners;

import android.view.View;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;

public class PlayToggleClickListener implements android.view.View.OnClickListener {
    public final BraveVelActivity activity;

    public PlayToggleClickListener(BraveVelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.audioPlayer.active) {
            activity.audioPlayer.stop();
        } else {
            BraveVelActivity.seekTo(activity, activity.editorView.scrollOffset);
        }
    }
}
