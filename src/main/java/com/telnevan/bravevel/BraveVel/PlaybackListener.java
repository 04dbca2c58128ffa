package com.telnevan.bravevel.BraveVel;

import java.util.Timer;

import app.audio.engine.AudioEngine;
import app.bravevel.listeners.WaveformTimerTask;

/**
 * Keeps the segment rows in step with the preview: the play/pause icon and the waveform marker,
 * which WaveformTimerTask moves every 100 ms while a segment plays.
 */
public class PlaybackListener {
    private final BraveVelActivity activity;

    public PlaybackListener(BraveVelActivity activity) {
        this.activity = activity;
    }

    public void onStarted(AudioEngine segment) {
        segment.track.selected = true;
        activity.editorAdapter.notifyItemChanged(activity.selectedIndex);
        activity.hintTimer = new Timer();
        activity.hintTask = new WaveformTimerTask(activity);
        activity.hintTimer.schedule(activity.hintTask, 0, 100);
    }

    public void onStopped(AudioEngine segment) {
        if (activity.hintTimer != null) {
            activity.hintTimer.cancel();
            activity.hintTimer = null;
            activity.hintTask = null;
        }
        segment.track.selected = false;
        int index = activity.segmentList.indexOf(segment);
        if (index == activity.selectedIndex) {
            activity.selectedIndex = -1;
        }
        if (index >= 0) {
            activity.editorAdapter.notifyItemChanged(index);
        }
    }
}
