/*
 * Links the effect views to their fragment and host activity. It shows and hides the activity's
 * progress dialog. When a result arrives it stores outputPath and a new resultSong on the
 * fragment, then posts tasks to update the result player and refresh the fragment.
 */
package com.telnevan.bravevel.Result.Effect;

import com.telnevan.bravevel.Addtions.AppFiles;

import app.audio.engine.AudioTrack2;
import tasks.RefreshFragmentTask;
import tasks.UpdatePlayerTask;

public class ResultCallback implements EffectView.EffectListener {

    public final EffectFragment fragment;

    public ResultCallback(EffectFragment fragment) {
        this.fragment = fragment;
    }

    public void onResultReady(String outputPath) {
        // A null path skips the result update, but the refresh below is still posted.
        if (outputPath != null) {
            fragment.outputPath = outputPath;
            AppFiles.registerOutput(outputPath);
            AudioTrack2 resultSong = new AudioTrack2();
            fragment.resultSong = resultSong;
            // The duration is copied from the source song, not measured from the output file.
            resultSong.duration = fragment.sourceSong.duration;
            resultSong.path = outputPath;
            fragment.playContainer.post(new UpdatePlayerTask(fragment));
        }
        fragment.baseContainer.post(new RefreshFragmentTask(fragment));
    }

    /**
     * Called from click handlers on the UI thread. Unlike hideProgress, it does not switch
     * threads.
     */
    public void showProgress() {
        ((EffectActivity.EffectActivityCallback) fragment.host).activity.showProgress();
    }

    public void hideProgress() {
        final EffectActivity activity = ((EffectActivity.EffectActivityCallback) fragment.host).activity;
        // hideProgress is also called from the task threads' callbacks, so the dismiss runs on the
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.dismissProgress();
            }
        });
    }
}
