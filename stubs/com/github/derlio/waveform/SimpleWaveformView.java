// Stands in for com.github.derlio.waveform.SimpleWaveformView (the real one takes its own SoundFile type).
package com.github.derlio.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import waveform.AudioWaveformSource;

/**
 * Draws the source's normalised samples as mirrored bars and a marker at the playback fraction.
 */
public class SimpleWaveformView extends View {
    public AudioWaveformSource audioFile;
    public float playbackPercent;
    private final Paint wavePaint = new Paint();
    private final Paint markerPaint = new Paint();

    public SimpleWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.WHITE);
        markerPaint.setColor(Color.YELLOW);
        markerPaint.setStrokeWidth(3);
    }

    public void setAudioFile(AudioWaveformSource audioFile) {
        this.audioFile = audioFile;
        invalidate();
    }

    public void setPlaybackPositionPercent(float percent) {
        this.playbackPercent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centre = getHeight() / 2f;
        if (audioFile != null && audioFile.samples != null && audioFile.samples.length > 0) {
            int count = audioFile.samples.length;
            for (int x = 0; x < width; x++) {
                float y = Math.abs((float) audioFile.samples[(int) ((long) x * count / width)]) * centre;
                canvas.drawLine(x, centre - y, x, centre + y + 1, wavePaint);
            }
        }
        float markerX = playbackPercent * width;
        canvas.drawLine(markerX, 0, markerX, getHeight(), markerPaint);
    }
}
