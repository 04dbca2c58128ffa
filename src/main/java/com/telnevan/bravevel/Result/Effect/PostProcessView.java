/*
 * Shows a level slider whose label reads progress/20 + 1. On confirm it shows progress and starts
 * a FileImportThread with this view, the song path, a generated output name and an empty string.
 */
package com.telnevan.bravevel.Result.Effect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.huawei.R;

public class PostProcessView extends EffectView {
    public SeekBar levelSeek;
    public TextView levelLabel;

    public PostProcessView(@NonNull Context context) {
        super(context);
        LayoutInflater inf = LayoutInflater.from(context);
        inf.inflate(R.layout.effectpostprocessview, this);

        View confirmBtn = findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ResultCallback) listener).showProgress();

                // Computed without the +1 that the label adds, so progress 25 gives 1 here while
                // the label shows level2.
                int level=levelSeek.getProgress()/20;

                String inputPath = song.path;
                String outputName = AppFiles.makeOutputName(inputPath);
                // The thread receives the view itself, so it can reach the public song, context
                // and listener fields.
                FileImportThread importThread = new FileImportThread(PostProcessView.this, inputPath, outputName,"");
                importThread.start();

            }
        });


        // The title view is cleared when the view is built and is not kept in a field.
        TextView titleText = findViewById(androidx.media.R.id.line1);
        titleText.setText(null);
        levelSeek = findViewById(R.id.seekBar1);
        levelLabel = findViewById(R.id.label1);
        levelSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..19 shows level1, 20..39 shows level2, and so on.
                int level = seekBar.getProgress() / 20 + 1;
                levelLabel.setText("level" + level);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
