/*
 * Walks each root recursively on a background thread and collects every file or folder whose name
 * contains the lowercased query, roots included. The list then goes to the callback on the main
 * thread.
 */
package task;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks the given folders and collects the entries whose name contains the query, ignoring case.
 */
public class FileScanTask extends AsyncTask<File, Void, List<File>> {
    public FileScanCallback callback;
    public final String query;

    public FileScanTask(FileScanCallback callback, String query) {
        this.callback = callback;
        this.query = query.toLowerCase();
    }

    @Override
    protected List<File> doInBackground(File... roots) {
        List<File> found = new ArrayList<>();
        for (File root : roots) {
            scan(root, found);
        }
        return found;
    }

    private void scan(File file, List<File> found) {
        // Checked at every entry so that cancel() stops the walk early. After a cancel, AsyncTask
        // calls onCancelled instead of onPostExecute, so the partial list is not delivered.
        if (isCancelled()) return;
        if (file.getName().toLowerCase().contains(query)) found.add(file);
        File[] children = file.listFiles();
        // null for plain files and unreadable folders, which ends that branch.
        if (children == null) return;
        for (File child : children) {
            scan(child, found);
        }
    }

    @Override
    protected void onPostExecute(List<File> files) {
        if (callback != null) callback.onScanned(files);
    }
}
