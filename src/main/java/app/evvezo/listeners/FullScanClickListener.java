/*
 * Starts a search of the whole storage when clicked. It records the query and shows the progress
 * bar. When the fragment's scanning flag is set, it also cancels running FileScanTasks, clears the
 * old results, and splits the storage root's top-level entries into five parts. Each part is
 * searched by its own task on the thread pool, and each task reports through a
 * FullScanTaskCallback that counts toward finishedTasks.
 */
package app.evvezo.listeners;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.telnevan.bravevel.EvveZo.fragments.FullScanFragment;

import java.io.File;
import java.util.Arrays;

import task.FileScanTask;

public class FullScanClickListener implements View.OnClickListener {
    public final FullScanFragment scanFragment;
    public FullScanClickListener(FullScanFragment fragment) {
        this.scanFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String query = scanFragment.searchEdit.getText().toString();

        if (scanFragment.progressBar != null) {
            scanFragment.progressBar.setVisibility(View.VISIBLE);
        }
        scanFragment.query = query;

        // Nothing is cancelled or started unless the scanning flag is set; the progress bar is
        // shown either way.
        if (scanFragment.scanning) {
            //取消查询任务
            for (FileScanTask task : scanFragment.tasks) {
                if (task.getStatus() != AsyncTask.Status.FINISHED && !task.isCancelled()) {
                    task.cancel(true);
                    // The callback is cleared along with the cancel, so the old task no longer
                    // holds a FullScanTaskCallback for this fragment.
                    task.callback = null;
                }
            }
            scanFragment.tasks.clear();
            scanFragment.results.clear();
            //提交查询任务
            String actQuery = scanFragment.query;
            // An empty query shows the cleared list and ends the bar, as no task will report.
            if (actQuery == null || actQuery.equals("")) {
                if (scanFragment.adapter != null) {
                    scanFragment.adapter.notifyDataSetChanged();
                }
                if (scanFragment.progressBar != null) {
                    scanFragment.progressBar.setVisibility(View.GONE);
                }
            } else {
                // Reset before any task starts, since each callback increments it and the fifth
                // increment marks the search done.
                scanFragment.finishedTasks = 0;
                File topDir = Environment.getExternalStorageDirectory();
                if (topDir.exists() && topDir.canRead()) {
                    File[] files = topDir.listFiles();
                    if (files != null) {
                        //分为5份同时搜索
                        int count = 5;
                        // Example: 23 entries give singleLength 4, so parts 0 to 3 take 4 entries
                        // each and the last part takes indices 16 to 22. With fewer than 5 entries
                        // singleLength is 0 and the last part gets all of them.
                        int singleLength = files.length / 5;
                        for (int i = 0; i < count; i++) {
                            // The last part also takes the files left over by the division
                            int end = i == count - 1 ? files.length : (i + 1) * singleLength;
                            File[] singleFiles = Arrays
                                .copyOfRange(files, i * singleLength, end);
                            FileScanTask fileScanTask = new FileScanTask(
                                new FullScanTaskCallback(scanFragment), actQuery);
                            // THREAD_POOL_EXECUTOR lets the five parts run in parallel instead of
                            // one after another.
                            fileScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, singleFiles);
                            scanFragment.tasks.add(fileScanTask);
                        }
                    }
                }
            }
        }

        if (scanFragment.searchEdit != null) {
            scanFragment.searchEdit.setText(query);
        }
    }
}
