/*
 * Sets fade-in and fade-out lengths with two sliders in half-second steps. On confirm it builds an
 * ffmpeg afade filter for both ends of the track and runs it in a FadeTask.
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

public class FadeView extends EffectView {
    public SeekBar fadeInSeek;
    public TextView fadeInLabel;
    public SeekBar fadeOutSeek;
    public TextView fadeOutLabel;

    public FadeView(@NonNull Context context) {
        super(context);
        LayoutInflater inf = LayoutInflater.from(context);
        inf.inflate(R.layout.effectfadeview, this);

        View confirmBtn = findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ResultCallback) listener).showProgress();
                String inputPath = song.path;
                String outputName = AppFiles.makeOutputName(inputPath);
                // Each progress step is half a second, so progress 6 gives a 3.0 second fade.
                double fadeIn = fadeInSeek.getProgress() * 0.5, fadeOut = fadeOutSeek.getProgress() * 0.5;
                // song.duration is in milliseconds and is turned into seconds by 1e-3. The
                // fade-out starts fadeOut seconds before the end, so a 180000 ms song with a 3
                // second fade-out starts fading at about 177 seconds.
                String filter = " -af afade=t=in:st=0:d=" + fadeIn + ",afade=t=out:st=" + ((song.duration * 1e-3) - fadeOut) + ":d=" + (fadeOut);
                new FadeTask(FadeView.this,inputPath, outputName, filter).start();

            }
        });


        // The sliders are found after the confirm listener is set, which works because the handler
        // reads them only on click.
        fadeInSeek = findViewById(R.id.seekBar1);
        fadeInLabel = findViewById(R.id.label1);
        fadeOutSeek = findViewById(R.id.seekBar2);
        fadeOutLabel = findViewById(R.id.label2);
        fadeInSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label uses the same half-second scale as the filter, for example progress 5
                // shows "2.5s".
                double v = seekBar.getProgress() * 0.5;
                fadeInLabel.setText("" + v + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        fadeOutSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same scale as the fade-in label.
                double v = seekBar.getProgress() * 0.5;
                fadeOutLabel.setText("" + v + "s");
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
