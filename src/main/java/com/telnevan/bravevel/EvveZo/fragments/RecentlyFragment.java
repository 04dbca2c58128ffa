/*
 * Shows the recent-files list kept in the shared ProjectStore instance rather than scanning a
 * folder. onCreateView sets up a vertical list, hands that list to the adapter and attaches the
 * item listener with the fragment. onHiddenChanged asks the adapter to rebind its rows each time
 * the fragment is shown again.
 */
package com.telnevan.bravevel.EvveZo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.EvveZo.adapter.AllFileAdapter;
import com.telnevan.bravevel.huawei.R;

import java.util.List;

import l.ExtensionFilter;
import util.ProjectStore;

import app.evvezo.listeners.RecentlyItemListener;

import model.AudioFile;

public class RecentlyFragment extends Fragment {
    public final String[] extensions = {};
    public TextView emptyView;
    public AllFileAdapter fileAdapter;
    public RecyclerView fileList;
    public List<AudioFile> files;
    public ExtensionFilter filter;//文件过滤器

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_define_memory, null);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fileList = view.findViewById(R.id.rl_all_file);
        fileList.setLayoutManager(manager);
        emptyView = view.findViewById(R.id.empty_view);

        AppFiles.getRecentDir(getActivity()).getAbsolutePath();

        // 文件类型过滤器
        filter = new ExtensionFilter(extensions);
        // 加载文件列表
        files = ProjectStore.Holder.INSTANCE.recentFiles;
        // 文件列表适配器
        fileAdapter = new AllFileAdapter(getContext(), files, filter);
        fileList.setAdapter(fileAdapter);
        // 列表项点击监听器
        fileAdapter.onItemClickListener=new RecentlyItemListener(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers a hide or show that arrives before onCreateView has built the
        // adapter.
        if (!hidden && fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
    }
}
