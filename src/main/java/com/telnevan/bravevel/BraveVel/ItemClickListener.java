/*
 * A row click listener that keeps the row position given at creation and forwards each click to
 * the adapter's listener.
 */
package com.telnevan.bravevel.BraveVel;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    private final int position;
    private final myBraveVelRecycleradatper adapter;

    public ItemClickListener(myBraveVelRecycleradatper adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is the one bound at creation. If rows shift without being rebound, the old
        // index is reported.
        this.adapter.listener.onItemClicked(this.position);
    }
}
