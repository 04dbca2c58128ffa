/*
 * Sets gains on five equalizer bands with sliders. On confirm it builds an ffmpeg filter_complex
 * chain of five equalizer filters from the slider values and runs it in an EqualizerTask. Each
 * slider's label shows its progress as a dB value while it moves. A song and a ResultCallback
 * listener must be set before confirm is pressed.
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

public class EqualizerView extends EffectView {
    /**
     * The sliders control the bands at 60, 230, 910, 3600 and 14000 Hz, in that order.
     */
    public SeekBar band1Seek, band2Seek, band3Seek, band4Seek, band5Seek;
    public TextView band1Label, band2Label, band3Label, band4Label, band5Label;

    public EqualizerView(@NonNull Context context) {
        super(context);
        LayoutInflater inf = LayoutInflater.from(context);
        inf.inflate(R.layout.effectequalizerview, this);
        View confirmBtn;
        confirmBtn = findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ResultCallback) listener).showProgress();

                // song must already be set through setSongInDevice. Its path is both the input and
                // the basis for the output name.
                String inputPath = song.path;
                String outputName = AppFiles.makeOutputName(inputPath);
                // Each band is an ffmpeg peaking equalizer with a width of 200 Hz (width_type=h).
                // g is the gain in dB taken straight from the slider. Progress 6 on band 1 gives
                // equalizer=f=60:width_type=h:width=200:g=6.
                String filter = " -filter_complex equalizer=f=60:width_type=h:width=200:g=";
                // Progress is an int, so every gain is a whole number of decibels.
                filter += band1Seek.getProgress();
                filter += ",equalizer=f=230:width_type=h:width=200:g=";
                filter += band2Seek.getProgress();
                filter += ",equalizer=f=910:width_type=h:width=200:g=";
                filter += band3Seek.getProgress();
                filter += ",equalizer=f=3600:width_type=h:width=200:g=";
                filter += band4Seek.getProgress();
                filter += ",equalizer=f=14000:width_type=h:width=200:g=";
                filter += band5Seek.getProgress();
                // The comma-separated filters are applied one after another to the audio.
                new EqualizerTask(EqualizerView.this,inputPath, outputName, filter).start();


            }
        });


        // The sliders are looked up after the confirm listener is set. This is fine because the
        // handler reads them only when clicked.
        band1Label = findViewById(R.id.label1);
        band1Seek = findViewById(R.id.seekBar1);
        band2Label = findViewById(R.id.label2);
        band2Seek = findViewById(R.id.seekBar2);
        band3Label = findViewById(R.id.label3);
        band3Seek = findViewById(R.id.seekBar3);
        band4Label = findViewById(R.id.label4);
        band4Seek = findViewById(R.id.seekBar4);
        band5Label = findViewById(R.id.label5);
        band5Seek = findViewById(R.id.seekBar5);


        band1Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The label shows the same number that is sent as g, for example progress 12 gives
                // "12Db".
                band1Label.setText("" + seekBar.getProgress() + "Db");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        band2Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same as band 1, for the 230 Hz band.
                band2Label.setText("" + seekBar.getProgress() + "Db");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        band3Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same as band 1, for the 910 Hz band.
                band3Label.setText("" + seekBar.getProgress() + "Db");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        band4Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same as band 1, for the 3600 Hz band.
                band4Label.setText("" + seekBar.getProgress() + "Db");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        band5Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same as band 1, for the 14000 Hz band.
                band5Label.setText("" + seekBar.getProgress() + "Db");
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
