/*
 * Lists video files from the external media store, sorted by the spinner's choice, with no text
 * filter. The single videos list is handed both to the AllFileAdapter, which shows it as it is,
 * and to the item listener. refreshList therefore refills that one list in place and notifies the
 * adapter, and both holders see the same entries.
 */
package com.telnevan.bravevel.EvveZo.fragments;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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

import app.evvezo.listeners.AllVideosItemListener;
import app.evvezo.listeners.AllVideosItemSelectListener;
import model.AudioFile;
import scanner.FileScanner;

/**
 * The media store's video files, sorted by sortIndex.
 */
public class AllVideosFragment extends Fragment {
    public AllFileAdapter adapter;
    public int sortIndex;
    /**
     * Final, because the adapter and the item listener keep this object; a new list here would
     * leave them showing the old one.
     */
    public final List<AudioFile> videos = new ArrayList<>();
    public TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_videos, null);
        RecyclerView fileList = view.findViewById(R.id.rl_all_file);
        fileList.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = view.findViewById(R.id.empty_view);
        // The filter argument is null, and AllFileAdapter's constructor does not use it.
        adapter = new AllFileAdapter(getContext(), videos, null);
        adapter.onItemClickListener = new AllVideosItemListener(this, videos);
        fileList.setAdapter(adapter);

        Spinner sort = view.findViewById(R.id.sp_sort);
        sort.setAdapter(ArrayAdapter.createFromResource(getContext(), R.array.chooser_sort, android.R.layout.simple_spinner_dropdown_item));
        sort.setOnItemSelectedListener(new AllVideosItemSelectListener(this));
        // Called only after emptyView and adapter are assigned, because refreshList uses both.
        refreshList();
        return view;
    }

    public void refreshList() {
        videos.clear();
        videos.addAll(FileScanner.queryMedia(getContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, sortIndex));
        adapter.notifyDataSetChanged();
        // Example: a query that returns no videos leaves the list empty, and the empty view
        // becomes VISIBLE.
        emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
