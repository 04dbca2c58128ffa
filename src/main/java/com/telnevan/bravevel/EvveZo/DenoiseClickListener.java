/*
 * On a tap, shows the effect list and starts EffectActivity for a result, passing the currently
 * selected track and the tapped list index as "type".
 */
package com.telnevan.bravevel.EvveZo;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telnevan.bravevel.Result.Effect.EffectActivity;
import com.telnevan.bravevel.Result.ResultActivity;
import com.telnevan.bravevel.Result.ResultActivityActionHandler;
import com.telnevan.bravevel.huawei.R;

/**
 * Lets the user pick one of the four effects (the EffectActivity "type", 0 to 3) for the open row.
 */
public class DenoiseClickListener implements View.OnClickListener {
    public final myRecycleradatper adapter;
    public DenoiseClickListener(myRecycleradatper adapter, int position){
        this.adapter=adapter;

    }
    @Override
    public void onClick(View v) {
        // Reaches the activity through the adapter's long-click listener, so that listener must be
        // a ResultActivityActionHandler or the cast throws.
        final ResultActivity activity = ((ResultActivityActionHandler)adapter.itemLongClickListener).activity;
        new AlertDialog.Builder(activity).setItems(R.array.result_effect_types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The track is taken from activity.selectedIndex when the tap happens. Request
                // code 1001 is the code that onActivityResult will receive.
                activity.startActivityForResult(new Intent(activity, EffectActivity.class)
                        .putExtra("song", activity.tracks.get(activity.selectedIndex))
                        .putExtra("type", which), 1001);
            }
        }).show();
    }
}
