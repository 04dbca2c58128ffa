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
        // The position is not used. The cut acts on the activity of the long-click handler, which
        // must be a ResultActivityActionHandler.
        ResultActivity.cut(((ResultActivityActionHandler)adapter.itemLongClickListener).activity);
    }
}
