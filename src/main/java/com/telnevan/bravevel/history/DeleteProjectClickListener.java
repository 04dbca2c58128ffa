/*
 * Removes one project from the history list when its delete button is tapped, then writes the
 * store's remaining projects to a file with Java serialization. HistoryActivity took its list from
 * ProjectStore, so the removal changes the same list object that gets saved. If writing fails, the
 * entry goes back at its old position and the list is redrawn.
 */
package com.telnevan.bravevel.history;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.telnevan.bravevel.PubgApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Objects;

import util.ProjectStore;
import v.ProjectEntry;

public class DeleteProjectClickListener implements View.OnClickListener {
    public final HistoryRecylerAdapter adapter;
    /**
     * Index captured when the row was bound; notifyDataSetChanged rebinds the rows, so later taps
     * get fresh indices.
     */
    public final int position;

    public DeleteProjectClickListener(HistoryRecylerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The cast holds because HistoryActivity installs an ActivityItemClickListener, and while
        // no listener is set the tap does nothing.
        if (this.adapter.itemClickListener != null) {
            ActivityItemClickListener itemClickListener = (ActivityItemClickListener) this.adapter.itemClickListener;
            ProjectEntry project = itemClickListener.activity.projects.get(position);
            itemClickListener.activity.projects.remove(project);
            itemClickListener.activity.adapter.notifyDataSetChanged();
            ProjectStore store = ProjectStore.Holder.INSTANCE;
            Objects.requireNonNull(store);
            // Persist the remaining project list
            try {
                // API 24 and up use the app's private data directory, while older devices use
                // external storage.
                File baseDir = Build.VERSION.SDK_INT >= 24 ? PubgApplication.instance.getApplicationContext().getDataDir()
                        : Environment.getExternalStorageDirectory();
                File projectFile = new File(baseDir, "Test" + File.separator + "project.txt");
                if (!projectFile.getParentFile().exists()) {
                    projectFile.getParentFile().mkdirs();
                }
                if (!projectFile.exists()) {
                    projectFile.createNewFile();
                }
                // Opening the stream truncates any earlier save, so the file ends up holding only
                // the current list.
                FileOutputStream stream = new FileOutputStream(projectFile.toString());
                try {
                    ObjectOutputStream objectStream = new ObjectOutputStream(stream);
                    objectStream.writeObject(store.projects);
                    objectStream.close();
                } finally {
                    stream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // not saved: the entry stays listed
                itemClickListener.activity.projects.add(position, project);
                itemClickListener.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
