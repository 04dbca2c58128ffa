/*
 * Plays one file from its path in a small dialog with a play/pause button, a seek bar and a
 * running time. onCreateView prepares a MediaPlayer synchronously and starts it. The fragment is
 * its own listener for button clicks, seek-bar drags and playback completion. As a Runnable it is
 * also the tick that it posts to the seek bar every 200 ms. onDestroyView removes that tick before
 * releasing the player, so a queued tick cannot reach a released player.
 */
package com.telnevan.bravevel.EvveZo;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telnevan.bravevel.huawei.R;

import java.io.File;

/**
 * Plays filePath: pause/resume, seek; the player is released when the dialog goes.
 */
public class PlayerDialogFragment extends DialogFragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, Runnable {
    /**
     * Must be set before the view is created, because onCreateView uses it both for the title and
     * as the data source.
     */
    public String filePath;
    public MediaPlayer player;
    public Button toggleButton;
    public SeekBar seekBar;
    public TextView timeText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chooser_player, container, false);
        ((TextView) view.findViewById(R.id.tv_player_name)).setText(new File(filePath).getName());
        toggleButton = view.findViewById(R.id.btn_player_toggle);
        seekBar = view.findViewById(R.id.sb_player);
        timeText = view.findViewById(R.id.tv_player_time);
        player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            // prepare() blocks until the file is ready, and getDuration below is only meaningful
            // after it.
            player.prepare();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.chooser_play_failed, Toast.LENGTH_SHORT).show();
            player.release();
            player = null;
            toggleButton.setEnabled(false);
            return view;
        }
        player.setOnCompletionListener(this);
        // The bar's range is the duration in milliseconds, so its progress and seekTo share the
        // same unit.
        seekBar.setMax(player.getDuration());
        seekBar.setOnSeekBarChangeListener(this);
        toggleButton.setOnClickListener(this);
        player.start();
        toggleButton.setText(R.string.chooser_pause);
        // The first tick runs after layout, and each tick reposts itself.
        seekBar.post(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (player.isPlaying()) {
            player.pause();
            toggleButton.setText(R.string.chooser_play);
        } else {
            player.start();
            toggleButton.setText(R.string.chooser_pause);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        toggleButton.setText(R.string.chooser_play);
    }

    /** Moves the bar and the time with the playback. */
    @Override
    public void run() {
        if (player == null) return;
        int position = player.getCurrentPosition();
        seekBar.setProgress(position);
        // Example: position 125000 ms gives minutes 125000 / 60000 = 2 and seconds 125 % 60 = 5,
        // shown as "2:05".
        timeText.setText(String.format("%d:%02d / %d:%02d", position / 60000, position / 1000 % 60,
                player.getDuration() / 60000, player.getDuration() / 1000 % 60));
        seekBar.postDelayed(this, 200);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; setProgress from run() arrives with fromUser false, so the tick
        // never drags playback back.
        if (fromUser) player.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onDestroyView() {
        // The tick is removed first so that no further tick reads the player while or after it is
        // released.
        seekBar.removeCallbacks(this);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }
}
