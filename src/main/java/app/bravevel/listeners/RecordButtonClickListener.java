/*
 * Starts and stops a recording from one button, with activity.isRecording choosing the branch.
 * Starting shows the volume controls, optionally seeks to startOffset, prepares the SoundRecorder
 * folder, runs the chronometer with an animated status text and starts the recording service.
 * Stopping halts playback and the timer, takes the file path from the recording service, unbinds
 * and stops it, then converts the file into the cache directory. After a successful conversion, a
 * background thread decodes the result and the UI thread inserts the clip into the editor at
 * startOffset and closes the dialog.
 */
package app.bravevel.listeners;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.EvveZo.AudioProcessor;
import com.telnevan.bravevel.huawei.R;

import java.io.File;

import app.audio.engine.AudioEngine;
import app.audio.engine.AudioTrack2;
import waveform.AudioWaveformSource;

public class RecordButtonClickListener implements android.view.View.OnClickListener {
    public final BraveVelActivity activity;
    public final ImageView imageView;
    /**
     * Only element 0 is read here. When it is true, starting a recording first seeks to
     * startOffset.
     */
    public final boolean[] flags;
    /**
     * Editor position where the recording begins. It is used for the optional seek, as the
     * insertion point of the new clip and as the editor's scroll offset afterwards.
     */
    public final long startOffset;
    public final RadioButton button;
    public final TextView statusText;
    public final Intent serviceIntent;
    public final ServiceConnection serviceConnection;
    public final AlertDialog dialog;

    public RecordButtonClickListener(BraveVelActivity activity, ImageView imageView, boolean[] flags, long startOffset, RadioButton button, TextView statusText, Intent serviceIntent, ServiceConnection serviceConnection, AlertDialog dialog) {
        this.activity = activity;
        this.imageView = imageView;
        this.flags = flags;
        this.startOffset = startOffset;
        this.button = button;
        this.statusText = statusText;
        this.serviceIntent = serviceIntent;
        this.serviceConnection = serviceConnection;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // isRecording is flipped in each branch so the next click takes the other path, and the
        // icon switches between stoprecord and startrecord to match.
        if (!activity.isRecording) {
            activity.volumeGroup.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(activity.getDrawable(R.drawable.stoprecord));
            activity.isRecording = true;
            if (flags[0]) BraveVelActivity.seekTo(activity, startOffset);
            // The radio button is hidden when recording starts and is not shown again anywhere in
            // this method.
            button.setVisibility(View.INVISIBLE);
            // Creates only the last folder level under external storage, and only when it is
            // missing.
            File directory = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
            if (!directory.exists()) {
                directory.mkdir();
            }
            // Setting the base to the current elapsed time makes the chronometer count up from
            // zero.
            activity.recordChronometer.setBase(SystemClock.elapsedRealtime());
            activity.recordChronometer.start();
            activity.recordChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    // dotPhase cycles through 0, 1 and 2, giving one, two and three dots. At 2 it
                    // is set to -1 so the increment below brings it back to 0. Example: ticks
                    // starting at phase 0 show ".", "..", "...", then "." again.
                    if (activity.dotPhase == 0) {
                        statusText.setText(activity.getString(R.string.record_in_progress) + ".");
                    } else if (activity.dotPhase == 1) {
                        statusText.setText(activity.getString(R.string.record_in_progress) + "..");
                    } else if (activity.dotPhase == 2) {
                        statusText.setText(activity.getString(R.string.record_in_progress) + "...");
                        activity.dotPhase = -1;
                    }
                    activity.dotPhase++;
                }
            });
            activity.startService(serviceIntent);
            // Shows one dot at once, before the first tick, and advances dotPhase so the ticks
            // carry on the cycle.
            statusText.setText(activity.getString(R.string.record_in_progress) + ".");
            activity.dotPhase++;
        } else {
            activity.stopPlayback();
            activity.isRecording = false;
            imageView.setImageDrawable(activity.getDrawable(R.drawable.startrecord));
            activity.recordChronometer.stop();
            // Resets the displayed time to zero after stopping.
            activity.recordChronometer.setBase(SystemClock.elapsedRealtime());
            // The path is copied before the service is unbound and stopped. isServiceBound is
            // cleared afterwards, so a later stop does not unbind again.
            activity.recordFilePath = activity.recordingService.filePath;
            if (activity.isServiceBound) {
                activity.unbindService(serviceConnection);
                activity.stopService(serviceIntent);
                activity.isServiceBound = false;
            }
            // Without a path, or when the file does not exist, nothing is converted, no progress
            // indicator appears and the dialog stays open.
            if (activity.recordFilePath != null && AppFiles.fileExists(activity.recordFilePath)) {
                activity.showProgress();
                // The Handler uses the looper of the click thread, so conversion starts on the UI
                // thread 500 ms after showProgress().
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        File temp = new File(activity.recordFilePath);
                        // The return value of convert() is stored in tempWavPath. The decoding
                        // thread later reads that field as the new track's path.
                        activity.tempWavPath = AudioProcessor.INSTANCE.convert(temp, activity.getCacheDir(), new AudioProcessor.ConvertCallback() {
                            @Override
                            public void onResult(boolean success, final String message) {
                                // Only a successful conversion leads on to decoding; the message
                                // is not used.
                                if (success) {
                                    // engine.openDecoder() decodes on this background thread. All view
                                    // changes are posted back through runOnUiThread.
                                    new Thread() {
                                        public void run () {
                                            // A temporary engine decodes the file. Its track gets
                                            // the path and the file name, and openDecoder() is
                                            // expected to fill engine.decoder.
                                            AudioTrack2 track = new AudioTrack2();
                                            track.path = activity.tempWavPath;
                                            track.name = AppFiles.getFileName(track.path);
                                            AudioEngine engine = new AudioEngine();
                                            engine.track = track;
                                            engine.openDecoder();
                                            AudioWaveformSource waveform = engine.decoder;
                                            if (waveform != null) {
                                                // The colour is set on the decoder object itself.
                                                // The inserted copy below reuses that same decoder,
                                                // so it draws in this colour too.
                                                waveform.color = "#d34b79";
                                            } else {
                                                // nothing to insert without a waveform
                                                engine = null;
                                            }
                                            // A final copy is needed because the anonymous
                                            // Runnable can capture only final locals. Null means
                                            // there is nothing to insert.
                                            final AudioEngine engineResult = engine;
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Progress is dismissed whether or not a waveform
                                                    // was produced, and the dialog is closed in both
                                                    // cases.
                                                    activity.dismissProgress();
                                                    if (engineResult != null) {
                                                        // The zoom is fitted to the new clip's duration
                                                        // before the clip is inserted.
                                                        activity.editorView.adjustZoom(engineResult.track.duration);
                                                        // insert a copy of the decoded clip at the recording start
                                                        AudioEngine engine = new AudioEngine();
                                                        // The new engine shares the decoded waveform but
                                                        // gets its own AudioTrack2 copy, so later edits to
                                                        // the inserted clip's track leave engineResult.track
                                                        // unchanged. trimStart and trimEnd take the copied
                                                        // position and totalLength.
                                                        engine.decoder = engineResult.decoder;
                                                        AudioTrack2 track = new AudioTrack2();
                                                        AudioTrack2 source = engineResult.track;
                                                        track.name = source.name;
                                                        track.path = source.path;
                                                        long position = track.position = source.position;
                                                        long totalLength = track.totalLength = source.totalLength;
                                                        track.duration = source.duration;
                                                        engine.track = track;
                                                        engine.trimStart = position;
                                                        engine.trimEnd = totalLength;
                                                        // After insertion the editor is marked modified,
                                                        // scrolled to startOffset and redrawn.
                                                        activity.editorView.insertClip(engine, startOffset);
                                                        activity.editorView.modified = true;
                                                        activity.editorView.scrollOffset = startOffset;
                                                        activity.editorView.invalidate();
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }.start();
                                }
                            }
                        });
                    }
                }, 500);
            }
        }
    }
}
