package com.telnevan.bravevel.EvveZo;

import android.view.View;

/**
 * A tap on a result row does what its play button does.
 */
public class ItemClickListener implements View.OnClickListener {
    public final myRecycleradatper adapter;
    public final int position;
    public ItemClickListener(myRecycleradatper adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        new PlayItemClickListener(adapter, position).onClick(v);
    }
}
