/*
 * Holds the views and state of a storage-wide name search: a search box, a progress bar, an empty
 * view and a result list. results is the one list the AllFileAdapter shows, so filling it and
 * notifying the adapter updates the screen. The editor-action, focus, scan-button and search-bar
 * listeners each receive this fragment. showResults ties task reports back to the views through
 * finishedTasks.
 */
package com.telnevan.bravevel.EvveZo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.EvveZo.adapter.AllFileAdapter;
import com.telnevan.bravevel.huawei.R;

import java.util.ArrayList;
import java.util.List;

import app.evvezo.listeners.FullScanClickListener;
import app.evvezo.listeners.FullScanEditorActionListener;
import app.evvezo.listeners.FullScanFocusListener;
import app.evvezo.listeners.FullScanItemListener;
import app.evvezo.listeners.FullScanSelectCallback;
import model.AudioFile;
import task.FileScanTask;
import util.SearchBar;

/**
 * Searches all of external storage by name; media files among the hits are listed.
 */
public class FullScanFragment extends Fragment {
    public EditText searchEdit;
    public ProgressBar progressBar;
    public TextView emptyView;
    public String query;
    public boolean scanning;
    /**
     * Final lists, shared by reference with the adapter and the listeners, are refilled rather
     * than replaced.
     */
    public final List<FileScanTask> tasks = new ArrayList<>();
    public final List<AudioFile> results = new ArrayList<>();
    public AllFileAdapter adapter;
    /**
     * This counter is only read here, in showResults; it starts at 0.
     */
    public int finishedTasks;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_scan, null);
        RecyclerView fileList = view.findViewById(R.id.rl_all_file);
        fileList.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = view.findViewById(R.id.empty_view);
        progressBar = view.findViewById(R.id.pb_scan);
        // results is passed as the adapter's own list, so changes to it show after a notify.
        adapter = new AllFileAdapter(getContext(), results, null);
        adapter.onItemClickListener = new FullScanItemListener(this);
        fileList.setAdapter(adapter);

        searchEdit = view.findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener(new FullScanEditorActionListener(this));
        searchEdit.setOnFocusChangeListener(new FullScanFocusListener(this));
        view.findViewById(R.id.tv_scan).setOnClickListener(new FullScanClickListener(this));
        ((SearchBar) view.findViewById(R.id.search_bar)).listener = new FullScanSelectCallback(this);
        // Set when the view is made, before any scan is started by the code shown here.
        scanning = true;
        return view;
    }

    /** The bar goes once all five tasks have reported; the empty view tells of no hits. */
    public static void showResults(FullScanFragment fragment, List<AudioFile> list) {
        // Example: with 3 tasks finished the bar stays visible; at 5 or more it is hidden.
        if (fragment.finishedTasks >= 5) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        // The empty view follows the list passed in, not necessarily results.
        fragment.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
