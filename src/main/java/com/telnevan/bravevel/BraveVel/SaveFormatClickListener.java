/*
 * Handles a tap in the export-format grid by storing formats[position] as the activity's
 * saveFormat and refreshing the grid so the highlight follows it; a pro-gated tap returns before
 * anything changes.
 */
package com.telnevan.bravevel.BraveVel;

import com.telnevan.bravevel.PubgApplication;

/**
 * Picks the export format. Without pro, the formats from index 2 on open the upgrade screen.
 */
public class SaveFormatClickListener implements SaveItemRecyclerAdatper.OnItemClickListener {
    private final BraveVelActivity activity;
    private final String[] formats;

    public SaveFormatClickListener(BraveVelActivity activity, String[] formats) {
        this.activity = activity;
        this.formats = formats;
    }

    @Override
    public void onItemClick(int position) {
        if (position >= 2 && !PubgApplication.instance.proUnlocked) {
            PubgApplication.instance.openUpgrade(activity);
            return;
        }
        // The position comes straight from the adapter, so formats must list the same entries in
        // the same order as the adapter's items.
        activity.saveFormat = formats[position];
        // Rebinding every row makes onBindViewHolder compare each item with the new saveFormat,
        // which moves the highlight.
        activity.saveItemAdapter.notifyDataSetChanged();
    }
}
