/*
 * Browses external storage as a folder list with a breadcrumb bar. onCreateView checks that
 * storage is mounted, roots both currentPath and the breadcrumb stack at the storage directory,
 * loads that folder through loadFiles and hands the result to the list adapter. The item and
 * up-button listeners receive the fragment itself. onPathClick cuts the stack back to a tapped
 * breadcrumb and reloads. pathStack, currentPath and files are the state these paths share, and
 * loadFiles needs emptyView from onCreateView before it runs.
 */
package com.telnevan.bravevel.EvveZo.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.EvveZo.adapter.AllFileAdapter;
import com.telnevan.bravevel.huawei.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import l.ExtensionFilter;

import app.evvezo.listeners.PhoneMemoryItemListener;
import app.evvezo.listeners.PhoneMemoryUpClickListener;

import model.AudioFile;

import scanner.FileScanner;

import vip.upya.lib.sfof.CurrentPathAdapter;

/**
 * Lists the contents of external storage, starting at its root. Keeps a breadcrumb stack of the
 * opened folders. Breadcrumb taps arrive in onPathClick().
 */
public class PhoneMemoryFragment extends Fragment implements CurrentPathAdapter.OnPathClickListener {
    public final String[] extensions = {};
    public TextView emptyView;
    public TextView backView;
    public AllFileAdapter fileAdapter;
    public RecyclerView fileList;
    public String currentPath;     //当前路径
    public String rootPath;         //存储卡根目录
    public List<AudioFile> files;//当前路径下所有的文件和文件夹
    public ExtensionFilter filter;//文件过滤器
    /**
     * Ordered from the storage root at index 0 to the folder now shown at the end; onPathClick
     * relies on this order when it trims the tail.
     */
    public final List<File> pathStack = new ArrayList<>();

    public RecyclerView pathList;
    public CurrentPathAdapter pathAdapter;

    /**
     * Scans one folder through FileScanner with the current filter and shows emptyView only when
     * the scan returns no entries, so filter and emptyView must already be set, as onCreateView
     * does before its first call.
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
        View view = inflater.inflate(R.layout.fragment_phone_memory, null);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fileList = view.findViewById(R.id.rl_all_file);
        fileList.setLayoutManager(manager);
         emptyView = view.findViewById(R.id.empty_view);
         backView=view.findViewById(R.id.tv_back);

        pathList = view.findViewById(R.id.dialogSfofCurrentPathRView);
        pathList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        pathAdapter = new CurrentPathAdapter(this);
        pathList.setAdapter(pathAdapter);

        String state = Environment.getExternalStorageState();
        // When storage is not mounted only the toast runs: the file list gets no adapter, the
        // breadcrumb adapter never receives a path, and neither listener is attached.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getContext(), R.string.not_available, Toast.LENGTH_SHORT).show();
        } else {
            currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // 文件类型过滤器
            filter = new ExtensionFilter(extensions);
            // 加载文件列表
            files = loadFiles(currentPath);
            // 文件列表适配器
            fileAdapter = new AllFileAdapter(getContext(), files, filter);
            fileList.setAdapter(fileAdapter);

            // Seeds the stack with the root so the breadcrumb bar has one entry before any
            // navigation; a rebuilt view starts again at the root.
            pathStack.clear();
            pathStack.add(new File(currentPath));
            pathAdapter.setPath(pathStack);
            backView.setOnClickListener(new PhoneMemoryUpClickListener(PhoneMemoryFragment.this));

            // 列表项点击监听器
            fileAdapter.onItemClickListener=new PhoneMemoryItemListener(this);
        }

        return view;
    }

    @Override
    public void onPathClick(int position, File file) {
        // Example: with the stack [root, root/Music, root/Music/A], tapping root/Music gives index
        // 2, so the sublist from 2 to 3 is cleared and the stack becomes [root, root/Music].
        // Tapping the last entry gives an index equal to the size and returns without reloading. A
        // file not in the stack gives index 0, which clears the whole stack.
        int index = pathStack.indexOf(file) + 1;
        if (index == pathStack.size()) {
            return;
        }
        //路径栈移除后续元素
        pathStack.subList(index, pathStack.size()).clear();
        pathAdapter.setPath(pathStack);
        //进入目标路径
        currentPath = file.getAbsolutePath();
        files = loadFiles(currentPath);
        // The fresh scan replaces the adapter's items directly, so the full refresh below is what
        // makes the rows rebind.
        fileAdapter.items = files;
        fileAdapter.notifyDataSetChanged();
        // Jumps back to the top so the scroll position from the previous folder is not carried
        // over.
        fileList.scrollToPosition(0);
    }

}
