/*
 * Forwards a click on a row's add view to the adapter's item listener as an item action. The
 * action carries the row position captured when the row was bound.
 */
package com.telnevan.bravevel.BraveVel;

import android.view.View;

public class AddClickListener implements View.OnClickListener{

    private final int position;
    private final myBraveVelRecycleradatper adapter;


    public AddClickListener(myBraveVelRecycleradatper adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        this.adapter.listener.onItemAction(v,this.position);
    }
}
