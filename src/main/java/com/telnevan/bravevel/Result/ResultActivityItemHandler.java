package com.telnevan.bravevel.Result;

import com.telnevan.bravevel.EvveZo.myRecycleradatper;

/**
 * Row and play-button clicks of the result list reach the activity through this handler.
 */
public class ResultActivityItemHandler implements myRecycleradatper.OnItemClickListener {
    public final ResultActivity activity;

    public ResultActivityItemHandler(ResultActivity activity) {
        this.activity = activity;
    }
}
