/*
 * Forwards a row click to the adapter's listener, cast to SettingsActivity.ItemClickHandler, as
 * onItemClick with the position captured when the row was bound.
 */
package com.telnevan.bravevel.Settings;

import android.view.View;

public class SettingsItemClickListener implements View.OnClickListener {
    public final LineRecyclerAdatper adapter;
    public final int position;

    public SettingsItemClickListener(LineRecyclerAdatper adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((SettingsActivity.ItemClickHandler) adapter.listener).onItemClick(position);
    }
}
