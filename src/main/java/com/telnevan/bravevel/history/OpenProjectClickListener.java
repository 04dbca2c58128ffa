/*
 * Opens a tapped project once the app's pro check passes: it shows the activity's progress
 * indicator, then runs an OpenProjectTask on a new thread with the activity, the project and a
 * one-permit semaphore. When the check fails, nothing else happens here.
 */
package com.telnevan.bravevel.history;

import android.view.View;

import com.telnevan.bravevel.PubgApplication;

import java.util.Objects;
import java.util.concurrent.Semaphore;

import v.OpenProjectTask;
import v.ProjectEntry;

public class OpenProjectClickListener implements View.OnClickListener {
    public final HistoryRecylerAdapter adapter;
    public final int position;

    public OpenProjectClickListener(HistoryRecylerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            ActivityItemClickListener itemClickListener = (ActivityItemClickListener) this.adapter.itemClickListener;
            // The project is looked up in the activity's list by the position captured at bind
            // time.
            ProjectEntry project = itemClickListener.activity.projects.get(position);
            HistoryActivity historyActivity = itemClickListener.activity;
            Objects.requireNonNull(historyActivity);
            if(PubgApplication.instance.checkProOrShowDialog(historyActivity)) {
                historyActivity.showProgress();
                Semaphore semaphore = new Semaphore(1);
                OpenProjectTask openProjectTask = new OpenProjectTask(itemClickListener.activity, project, semaphore);
                new Thread(openProjectTask).start();
            }
        }
    }
}
