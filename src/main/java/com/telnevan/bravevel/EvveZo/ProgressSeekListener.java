/*
 * Links an open row's seek bar to the adapter's player: holding the thumb sets seeking so the
 * progress timer stops overwriting the bar, and releasing seeks to the bar's value in
 * milliseconds.
 */
package com.telnevan.bravevel.EvveZo;

import android.widget.SeekBar;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final myRecycleradatper adapter;

    public ProgressSeekListener(myRecycleradatper adapter){
        this.adapter=adapter;

    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        adapter.seeking=true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        adapter.player.seekTo(seekBar.getProgress());
        adapter.seeking=false;
    }
}
