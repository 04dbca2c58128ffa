/*
 * Lists audio files from the external media store, with a sort spinner and a search box.
 * refreshList queries the store in the order of sortIndex and rebuilds the adapter's allItems. It
 * then copies into filteredItems only the names containing filterText, ignoring case, and shows
 * the empty view when nothing is left. The spinner, text watcher, editor-action, focus and
 * search-bar listeners each receive this fragment, so they can reach its fields and refreshList.
 */
package com.telnevan.bravevel.EvveZo.fragments;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.EvveZo.adapter.CommonFileAdapter;
import com.telnevan.bravevel.huawei.R;

import java.util.ArrayList;

import app.evvezo.listeners.AllAudioFocusListener;
import app.evvezo.listeners.AllAudioItemListener;
import app.evvezo.listeners.AllAudioItemSelectListener;
import app.evvezo.listeners.AllAudioSelectCallback;
import app.evvezo.listeners.AllAudioTextWatcher;
import app.evvezo.listeners.AllBraveVelActionListener;
import model.AudioFile;
import scanner.FileScanner;
import util.SearchBar;

/**
 * The media store's audio files, sorted by sortIndex and filtered by the search box.
 */
public class AllAudioFragment extends Fragment {
    public interface AllAudioCallback {
    }

    public AllAudioCallback callback;
    public String requestTag;
    public CommonFileAdapter adapter;
    public int sortIndex;
    public EditText searchBox;
    /**
     * A null filterText means no filter, and every queried item is kept.
     */
    public String filterText;
    public View clearButton;
    public TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's own root parameters decide its size.
        View view = inflater.inflate(R.layout.fragment_all_audio, null);
        RecyclerView fileList = view.findViewById(R.id.rl_all_file);
        fileList.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = view.findViewById(R.id.empty_view);
        // Starts with an empty list; refreshList at the end of this method fills it.
        adapter = new CommonFileAdapter(getContext(), new ArrayList<AudioFile>());
        adapter.onItemClickListener = new AllAudioItemListener(this);
        fileList.setAdapter(adapter);

        Spinner sort = view.findViewById(R.id.sp_sort);
        sort.setAdapter(ArrayAdapter.createFromResource(getContext(), R.array.chooser_sort, android.R.layout.simple_spinner_dropdown_item));
        sort.setOnItemSelectedListener(new AllAudioItemSelectListener(this));

        searchBox = view.findViewById(R.id.et_search);
        searchBox.addTextChangedListener(new AllAudioTextWatcher(this));
        searchBox.setOnEditorActionListener(new AllBraveVelActionListener(this));
        searchBox.setOnFocusChangeListener(new AllAudioFocusListener(this));
        clearButton = view.findViewById(R.id.tv_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also fires the TextWatcher added above, just as typing does.
                searchBox.setText("");
            }
        });
        ((SearchBar) view.findViewById(R.id.search_bar)).listener = new AllAudioSelectCallback(this);
        view.findViewById(R.id.tv_full_scan).setOnClickListener(new TabSwitchClickListener(this));
        // This must come after adapter and emptyView are assigned, because refreshList uses both.
        refreshList();
        return view;
    }

    /** Reloads the list in the order of sortIndex, keeping the current filter. */
    public void refreshList() {
        // The adapter's lists are cleared and refilled in place, since the adapter holds these
        // very list objects.
        adapter.allItems.clear();
        adapter.allItems.addAll(FileScanner.queryMedia(getContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, sortIndex));
        adapter.filteredItems.clear();
        for (AudioFile item : adapter.allItems) {
            // Example: a filterText of "Rock" keeps "my rock song.mp3" and drops "jazz.mp3",
            // because both sides are lowercased before contains.
            if (filterText == null || item.name.toLowerCase().contains(filterText.toLowerCase())) {
                adapter.filteredItems.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view follows the filtered list, so a search with no hits shows it even when
        // the store has audio.
        emptyView.setVisibility(adapter.filteredItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
