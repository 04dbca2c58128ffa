/*
 * On a tap, builds the row menu from five localized strings and passes both the dialog and the
 * same array to ResultMenuClickListener.
 */
package com.telnevan.bravevel.EvveZo;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.result.ui.ResultMenuClickListener;

import com.telnevan.bravevel.Result.ResultActivity;
import com.telnevan.bravevel.Result.ResultActivityActionHandler;
import com.telnevan.bravevel.huawei.R;

/**
 * The open row's menu; its labels are the strings ResultMenuClickListener compares.
 */
public class MoreClickListener implements View.OnClickListener {
    public final myRecycleradatper adapter;
    public MoreClickListener(myRecycleradatper adapter, int position){
        this.adapter=adapter;

    }
    @Override
    public void onClick(View v) {
        // Like the other row buttons, this relies on the adapter's long-click listener being a
        // ResultActivityActionHandler.
        ResultActivity activity = ((ResultActivityActionHandler)adapter.itemLongClickListener).activity;
        // The order of this array fixes the index each menu choice arrives with.
        String[] items = {activity.getString(R.string.title_ring), activity.getString(R.string.Result_SaveAs),
                activity.getString(R.string.title_rename), activity.getString(R.string.title_delete),
                activity.getString(R.string.title_openwith)};
        new AlertDialog.Builder(activity).setItems(items, new ResultMenuClickListener(activity, items)).show();
    }
}
