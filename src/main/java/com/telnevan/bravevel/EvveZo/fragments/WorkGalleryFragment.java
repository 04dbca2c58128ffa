/*
 * Lists the files in the app's result directory once storage-read permission is granted.
 * onCreateView builds the vertical list and then calls initData, which either requests permission
 * with code 1214 or scans the directory through loadFiles and attaches the adapter and item
 * listener. A granted request comes back through onRequestPermissionsResult, which runs initData
 * again, this time down the loading branch.
 */
package com.telnevan.bravevel.EvveZo.fragments;

import android.Manifest;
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

import app.evvezo.listeners.WorkGalleryItemListener;

import model.AudioFile;

import pub.devrel.easypermissions.EasyPermissions;

import scanner.FileScanner;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class WorkGalleryFragment extends Fragment {
    public final String[] extensions = {};
    public TextView emptyView;
    public AllFileAdapter fileAdapter;
    public RecyclerView fileList;
    public List<AudioFile> files;//当前路径下所有的文件和文件夹
    public ExtensionFilter filter;//文件过滤器

    /**
     * This 1214 must stay equal to the request code passed to requestPermissions below, since
     * onRequestPermissionsResult re-runs this method for that request.
     */
    @AfterPermissionGranted(1214)
    private void initData() {
        // Requests only READ_EXTERNAL_STORAGE; while it is refused nothing is loaded and the list
        // has no adapter.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(getContext(), permissions)) {
            EasyPermissions.requestPermissions(this, "App需要读取音频文件", 1214, permissions);
        } else {
            // The folder path is held only in this local, not in a field, and is read fresh on
            // each call.
            String currentPath = AppFiles.getResultDir(getContext()).getAbsolutePath();

            // 文件类型过滤器
            filter = new ExtensionFilter(extensions);
            // 加载文件列表
            files = loadFiles(currentPath);
            // 文件列表适配器
            fileAdapter = new AllFileAdapter(getContext(), files, filter);
            fileList.setAdapter(fileAdapter);
            // 列表项点击监听器
            fileAdapter.onItemClickListener = new WorkGalleryItemListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the requested permissions again instead of reading grantResults, so a request
        // answered with a denial falls through without loading.
        if (requestCode == 1214 && EasyPermissions.hasPermissions(getContext(), permissions)) {
            initData();
        }
    }

    /**
     * Shows emptyView only when FileScanner returns no entries; filter and emptyView must be set
     * first, which initData and onCreateView ensure by their order.
     */
    public final List<AudioFile> loadFiles(String path) {
        List<AudioFile> audioFiles = FileScanner.listFiles(path, filter);
        if (audioFiles.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        return audioFiles;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_define_memory, null);
         LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fileList = view.findViewById(R.id.rl_all_file);
        fileList.setLayoutManager(manager);
        emptyView = view.findViewById(R.id.empty_view);
        // Runs after fileList and emptyView are found, because the loading branch sets the adapter
        // on one and toggles the other.
        initData();
        return view;
    }
}
