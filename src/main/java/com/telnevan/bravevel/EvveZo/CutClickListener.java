package com.telnevan.bravevel.EvveZo;

import android.view.View;

import com.telnevan.bravevel.Result.ResultActivity;
import com.telnevan.bravevel.Result.ResultActivityActionHandler;

public class CutClickListener implements View.OnClickListener {
    public final myRecycleradatper adapter;
    public CutClickListener(myRecycleradatper adapter, int position){
        this.adapter=adapter;

    }
    @Override
    public void onClick(View v) {
        // The position is not used. The ring button sets the open row of the long-click handler's
        // activity as ringtone; the handler must be a ResultActivityActionHandler.
        ResultActivity.setAsRingtone(((ResultActivityActionHandler)adapter.itemLongClickListener).activity);
    }
}
