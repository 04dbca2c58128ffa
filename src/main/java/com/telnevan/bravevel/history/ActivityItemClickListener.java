/*
 * Holds the HistoryActivity so the row click listeners can reach its project list and adapter.
 */
package com.telnevan.bravevel.history;

public class ActivityItemClickListener implements HistoryRecylerAdapter.ItemClickListener {
    public final HistoryActivity activity;

    public ActivityItemClickListener(HistoryActivity activity){
        this.activity = activity;
    }
}
