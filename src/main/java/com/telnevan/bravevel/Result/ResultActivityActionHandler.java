package com.telnevan.bravevel.Result;

import com.telnevan.bravevel.EvveZo.myRecycleradatper;

/**
 * The action buttons of an open result row reach the activity through this handler.
 */
public class ResultActivityActionHandler implements myRecycleradatper.OnItemLongClickListener {
    public final ResultActivity activity;

    public ResultActivityActionHandler(ResultActivity activity) {
        this.activity = activity;
    }
}
