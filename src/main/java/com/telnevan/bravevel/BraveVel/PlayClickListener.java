/*
 * Toggles playback for one row. A click on a selected track asks the adapter's listener to pause.
 * Otherwise it asks to start from the track's stored position, which onRangeChanged sets from the
 * range bar's start.
 */
package com.telnevan.bravevel.BraveVel;

import android.view.View;

import app.audio.engine.AudioEngine;

public class PlayClickListener implements View.OnClickListener{

    private final int position;
    private final myBraveVelRecycleradatper adapter;


    public PlayClickListener(myBraveVelRecycleradatper adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AudioEngine engine = this.adapter.items.get(this.position);
        if(engine.track.selected){
            this.adapter.listener.onPauseClicked(this.position);
        }else {
            this.adapter.listener.onPressDownClicked(this.position,engine.track.position);
        }
    }
}
