/*
 * Shows saved projects in a list, first pruning entries whose audio files no longer exist or whose
 * track lists are null. It works on ProjectStore's own list, so pruning also removes those entries
 * from the store in memory. The adapter and the open and delete listeners all read that same list
 * through this activity. The adapter's click listener is set after the adapter is attached, and
 * row taps check for it before acting.
 */
package com.telnevan.bravevel.history;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.Addtions.CNiaoToolBar;
import com.telnevan.bravevel.BaseAvtivity;
import com.telnevan.bravevel.huawei.R;

import java.util.ArrayList;

import app.audio.engine.AudioTrack2;
import util.ProjectStore;
import app.equalizer.ui.SpacingItemDecoration;
import listeners.NavigationClickListener;
import v.ProjectEntry;

public class HistoryActivity extends BaseAvtivity {
    public CNiaoToolBar toolbar;
    public RecyclerView recyclerView;
    public HistoryRecylerAdapter adapter;
    public ArrayList<ProjectEntry> projects;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        projects = ProjectStore.Holder.INSTANCE.projects;
        // Drop projects whose audio files are gone or whose data is incomplete
        ArrayList<ProjectEntry> old_projects = new ArrayList<>();
        for(ProjectEntry entry : projects){
            if(entry.audioTracks != null){
                for(AudioTrack2 ato : entry.audioTracks){
                    if(!AppFiles.fileExists(ato.path)){
                        old_projects.add(entry);
                        break;
                    }
                }
            }
            if(entry.audioTracks == null || entry.tracks == null){
                old_projects.add(entry);
            }
        }
        if(old_projects.size() > 0){
            projects.removeAll(old_projects);
        }
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recy_list);
        adapter = new HistoryRecylerAdapter(this, projects);
        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Without this the open and delete taps on each row are ignored.
        adapter.itemClickListener = new ActivityItemClickListener(this);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }
}
