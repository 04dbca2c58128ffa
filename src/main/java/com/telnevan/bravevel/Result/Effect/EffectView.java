/*
 * Base frame for the effect editors. It keeps the context, the song given through setSongInDevice,
 * and the listener given through setListener. Subclasses read the song and listener when their
 * confirm button is pressed.
 */
package com.telnevan.bravevel.Result.Effect;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.audio.engine.AudioTrack2;

public class EffectView extends FrameLayout {
    public Context context;
    public AudioTrack2 song;
    public EffectListener listener;

    public EffectView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public interface EffectListener {
        
    }

    public void setListener(EffectListener listener) {
        this.listener = listener;
    }

    public void setSongInDevice(AudioTrack2 song) {
        this.song = song;
    }
}
