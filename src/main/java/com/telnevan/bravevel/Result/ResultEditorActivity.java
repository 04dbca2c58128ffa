/*
 * Cuts a chosen range out of one result file. onCreate reads the song, wires the toolbar, range
 * bar, play button and format control, then has AudioProcessor convert the file to WAV in the
 * cache dir. The callback decodes the WAV for the waveform, deletes it and, on the UI thread, sets
 * the range to the whole decoded length. startPositionUs ties the range bar to playback: range
 * callbacks write it, and startPlayback sets it before an asynchronous prepare. saveCut turns the
 * selected range into seconds for the export and hands the outcome to EvveZoCallback.
 */
package com.telnevan.bravevel.Result;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.derlio.waveform.SimpleWaveformView;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.Addtions.CNiaoToolBar;
import com.telnevan.bravevel.BaseAvtivity;
import com.telnevan.bravevel.BraveVel.RangeSeekBar.RangeSeekBarView;
import com.telnevan.bravevel.EvveZo.AudioProcessor;
import com.telnevan.bravevel.huawei.R;

import app.audio.engine.AudioTrack2;
import app.result.ui.EmptyClickListener;
import app.result.ui.EvveZoCallback;
import app.result.ui.FinishEditorClickListener;
import app.result.ui.PlayPauseClickListener;
import app.result.ui.PlaybackCompletionListener;
import app.result.ui.PlaybackPreparedListener;
import app.result.ui.PlaybackProgressTask;
import app.result.ui.RangeSeekInitTask;
import app.result.ui.ResultOkClickListener;
import app.result.ui.SegmentSelectListener;
import seekbar.OnRangeSeekBarChangeListener;
import waveform.AudioWaveformSource;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Timer;

/**
 * Cuts one result (extra "song"): the file is decoded through a WAV copy for its waveform and its
 * length in microseconds, the range bar picks the part, play starts at the range's start, and
 * save writes the part in the chosen format into the results folder.
 */
public class ResultEditorActivity extends BaseAvtivity implements OnRangeSeekBarChangeListener {
    /**
     * playing is the one flag refreshPlayButton draws from; pausePlayback clears it.
     */
    public static class PlayButton {
        public boolean playing;
    }

    public static class PlayToggle {
        public final PlayButton button = new PlayButton();
    }

    public final PlayToggle playToggle = new PlayToggle();
    public AudioTrack2 song;
    /**
     * In microseconds, the same unit as the range bar's values.
     */
    public long startPositionUs;
    /**
     * Can stay null; onDestroy checks it before cancelling.
     */
    public Timer progressTimer;
    public PlaybackProgressTask progressTask;
    /**
     * Set by pausePlayback and cleared by startPlayback.
     */
    public boolean progressPaused;
    public MediaPlayer mediaPlayer;
    public SimpleWaveformView waveformView;
    public RangeSeekBarView rangeSeekBar;
    public TextView timeText;
    public ImageButton playButton;
    /**
     * The extension of the exported file; it starts as the first entry of result_formats.
     */
    public String selectedSegment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is built, because the toolbar title and every later step use it.
        song = (AudioTrack2) getIntent().getSerializableExtra("song");
        setContentView(R.layout.activity_result_editor);
        CNiaoToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new FinishEditorClickListener(this));
        toolbar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCut();
            }
        });
        toolbar.setTitle(song.name);
        waveformView = findViewById(R.id.waveform);
        rangeSeekBar = findViewById(R.id.rangeSeekBar);
        rangeSeekBar.setOnRangeSeekbarChangeListener(this);
        timeText = findViewById(R.id.timeText);
        playButton = findViewById(R.id.playBtn);
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        // Draws the starting icon; playing starts out false.
        refreshPlayButton();
        String[] formats = getResources().getStringArray(R.array.result_formats);
        selectedSegment = formats[0];
        SegmentControl formatControl = findViewById(R.id.formatSegment);
        formatControl.setText(formats);
        formatControl.setOnSegmentControlClickListener(new SegmentSelectListener(this, formats));
        findViewById(R.id.bottomPanel).setOnClickListener(new EmptyClickListener(this));
        findViewById(R.id.okBtn).setOnClickListener(new ResultOkClickListener(this));
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        // The progress indicator stays until the callback's UI-thread runnable dismisses it,
        // whether or not decoding worked.
        showProgress();
        AudioProcessor.INSTANCE.convert(new File(song.path), getCacheDir(), new AudioProcessor.ConvertCallback() {
            @Override
            public void onResult(boolean success, String wavPath) {
                // source stays null if conversion failed or decoding threw, and the UI step then
                // skips the waveform and the range.
                AudioWaveformSource source = null;
                try {
                    if (success) source = AudioWaveformSource.create(wavPath, null);
                } catch (IOException | AudioWaveformSource.DecodeException e) {
                    e.printStackTrace();
                }
                // The WAV copy is deleted right after decoding, whether or not decoding succeeded.
                new File(wavPath).delete();
                // A final copy is needed so the anonymous Runnable can read the result.
                final AudioWaveformSource decoded = source;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (decoded != null) {
                            waveformView.setAudioFile(decoded);
                            // the range is the whole file, in microseconds
                            AudioTrack2 range = song.duplicate();
                            range.duration = decoded.length;
                            range.position = 0;
                            range.totalLength = decoded.length;
                            // Run directly on the UI thread instead of being scheduled, so the bar
                            // is set up before the progress is dismissed.
                            new RangeSeekInitTask(ResultEditorActivity.this, range, rangeSeekBar).run();
                        }
                        dismissProgress();
                    }
                });
            }
        });
    }

    /** "mm:ss.t" of a time in milliseconds. */
    public static String formatTime(int ms) {
        // Example: 125450 ms gives "02:05.4"; the tenth comes from 450 / 100 = 4, and minutes are
        // not capped at 59.
        return String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms % 1000 / 100);
    }

    public void refreshPlayButton() {
        playButton.setImageResource(playToggle.button.playing ? R.drawable.icon_pausemusic : R.drawable.icon_playmusic);
    }

    /** Plays the file; once prepared it seeks to startUs. */
    public void startPlayback(long startUs) throws IOException {
        // Stored before preparing, so that the prepared listener can seek to it.
        startPositionUs = startUs;
        progressPaused = false;
        // reset returns the player to its idle state, the only state in which setDataSource is
        // allowed, even while it is playing.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(song.path);
        // Returns at once; playback begins only when the prepared listener runs.
        mediaPlayer.prepareAsync();
    }

    public void pausePlayback() {
        // pause keeps the current position, and progressPaused tells the progress task to hold.
        mediaPlayer.pause();
        progressPaused = true;
        playToggle.button.playing = false;
        refreshPlayButton();
    }

    /** Writes the selected range, in the selected format, into the results folder. */
    public void saveCut() {
        File dir = AppFiles.getResultDir(this);
        String name = AppFiles.getFileName(song.path);
        int dot = name.lastIndexOf('.');
        // Example: "song.mp3" with the format "mp3" becomes "song_cut.mp3". A name whose only dot
        // is at index 0 keeps its whole name.
        String outName = AppFiles.getUniqueFileName(dir, (dot > 0 ? name.substring(0, dot) : name) + "_cut." + selectedSegment);
        // Both values are in microseconds, read from the bar at the moment of saving.
        float startUs = rangeSeekBar.selectedMinValue, endUs = rangeSeekBar.selectedMaxValue;
        showProgress();
        // Example: startUs 1,500,000 and endUs 4,250,000 give " -ss 1.500" and " -t 2.750".
        // Locale.US keeps the decimal point a dot.
        AudioProcessor.INSTANCE.export(String.format(Locale.US, " -ss %.3f", startUs / 1e6), new File(song.path), dir, "", outName,
                String.format(Locale.US, " -t %.3f", (endUs - startUs) / 1e6), new EvveZoCallback(this));
    }

    @Override
    public void onRangeChanged(RangeSeekBarView view, Number start, Number end) {
        // Only the start is kept, so the next play begins at the new left thumb; the end is read
        // from the bar when saving.
        startPositionUs = start.longValue();
    }

    @Override
    public void onRangeDragging(RangeSeekBarView view, Number start, Number end) {
        // Updated while dragging too, so a play pressed mid-drag starts at the thumb's current
        // place.
        startPositionUs = start.longValue();
    }

    @Override
    public void onRangeDragStarted(RangeSeekBarView view, Number start, Number end) {
    }

    @Override
    public void onRangeTouchDown(RangeSeekBarView view) {
    }

    @Override
    public void onRangeTouchUp(RangeSeekBarView view) {
    }

    @Override
    public void onRangeUnchanged(RangeSeekBarView view, Number start, Number end) {
    }

    @Override
    public void onDestroy() {
        // The timer exists only if progress tracking was started.
        if (progressTimer != null) progressTimer.cancel();
        // The player is released last, after which it must not be used again.
        mediaPlayer.release();
        super.onDestroy();
    }
}
