/*
 * A mini player view with a title line above a row holding a play/pause button and a seek bar. The
 * MediaPlayer is created only on the first play after a release and is prepared from song.path.
 * progressTask then copies the playback position to the seek bar every 200 ms. release frees the
 * player and queued updates. setSongInDevice and detaching from the window both call it, so a new
 * song always gets a fresh player.
 */
package com.telnevan.bravevel.Addtions;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnevan.bravevel.huawei.R;

import app.audio.engine.AudioTrack2;

/**
 * Mini player for one file: play/pause button, title and a seek bar.
 */
public class MyPlayerBar extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    public TextView playButton;
    public TextView titleText;
    public SeekBar seekBar;
    public MediaPlayer player;
    public AudioTrack2 song;

    /**
     * It reposts itself only while the player is playing, so it stops by itself after a pause or
     * completion.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                seekBar.setProgress(player.getCurrentPosition());
                postDelayed(this, 200);
            }
        }
    };

    public MyPlayerBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPlayerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        addView(titleText);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        playButton = new TextView(context);
        playButton.setText(R.string.player_play);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        playButton.setPadding(pad, pad, pad, pad);
        playButton.setOnClickListener(this);
        row.addView(playButton);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        // A width of 0 with weight 1 lets the seek bar fill the row's space left of the button.
        row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setSongInDevice(AudioTrack2 song) {
        // Drops the old song's player, so the next tap prepares the new path.
        release();
        this.song = song;
        seekBar.setProgress(0);
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        playButton.setText(R.string.player_play);
    }

    @Override
    public void onClick(View v) {
        // A tap while playing pauses. Otherwise it starts or resumes.
        if (player != null && player.isPlaying()) {
            pause();
            return;
        }
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(song.path);
                // prepare() is synchronous and runs on the UI thread.
                player.prepare();
                player.setOnCompletionListener(this);
                // The seek bar's max is the duration in milliseconds, so progress,
                // getCurrentPosition and seekTo all use milliseconds.
                seekBar.setMax(player.getDuration());
            }
            player.start();
            playButton.setText(R.string.player_pause);
            // Starts the polling loop. It is not removed on pause because it ends itself once
            // isPlaying is false.
            post(progressTask);
        } catch (Exception e) {
            release();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is kept. A later start() on a completed MediaPlayer plays from the beginning.
        playButton.setText(R.string.player_play);
        seekBar.setProgress(0);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags seek. progressTask's own setProgress calls arrive with fromUser false
        // and are ignored here.
        if (fromUser && player != null) player.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the player before the view leaves the window, so playback does not outlive the
        // view.
        release();
        super.onDetachedFromWindow();
    }

    public void release() {
        // Removes any queued progressTask before the player is dropped.
        removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        playButton.setText(R.string.player_play);
    }
}
