/*
 * Share button of an open row; the position is ignored and ResultActivity.share gets the
 * long-click handler's activity, so itemLongClickListener must be a ResultActivityActionHandler.
 */
package com.telnevan.bravevel.EvveZo;

import android.view.View;

import com.telnevan.bravevel.Result.ResultActivity;
import com.telnevan.bravevel.Result.ResultActivityActionHandler;

public class ShareClickListener implements View.OnClickListener {
    public final myRecycleradatper adapter;
    public ShareClickListener(myRecycleradatper adapter, int position){
        this.adapter=adapter;

    }
    @Override
    public void onClick(View v) {
        //分享
        ResultActivity.share(((ResultActivityActionHandler)adapter.itemLongClickListener).activity);
    }
}
