/*
 * PlaybackCallbackSetter schedules this task every 50 ms during playback. The offset is written on
 * the timer thread, and only invalidate is posted to the UI thread, where views must be redrawn.
 */
package app.bravevel.listeners;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;

import java.util.TimerTask;

public class PlaybackTimerTask extends TimerTask {
    private final BraveVelActivity activity;

    public PlaybackTimerTask(BraveVelActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        //将播放进度同步到编辑视图，再重绘
        activity.editorView.scrollOffset = activity.audioPlayer.positionUs;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.editorView.invalidate();
            }
        });
    }
}
