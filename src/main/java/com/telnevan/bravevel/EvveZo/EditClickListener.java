package com.telnevan.bravevel.EvveZo;

import android.content.Intent;
import android.view.View;

import com.telnevan.bravevel.Result.ResultActivityActionHandler;
import com.telnevan.bravevel.Result.ResultEditorActivity;

import app.audio.engine.AudioTrack2;

public class EditClickListener implements View.OnClickListener {
    public final myRecycleradatper adapter;
    public EditClickListener(myRecycleradatper adapter, int position){
        this.adapter=adapter;

    }
    @Override
    public void onClick(View v) {
        // This edits the activity's selected track, not this row's position, so selectedIndex
        // must be a valid index. Request code 1001 comes back to the activity's result callback.
        ResultActivityActionHandler handler = ((ResultActivityActionHandler)adapter.itemLongClickListener);
        //编辑
        AudioTrack2 track=handler.activity.tracks.get(handler.activity.selectedIndex);

        handler.activity.startActivityForResult(new Intent(handler.activity, ResultEditorActivity.class)
                .putExtra("song",track),1001);

    }
}
