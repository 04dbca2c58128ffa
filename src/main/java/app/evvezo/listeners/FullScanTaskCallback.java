/*
 * Receives each scan task's file list, turns the files with readable media info into AudioFile
 * results, appends them to the fragment's results and counts the task as finished. The five
 * callbacks share the fragment's finishedTasks counter, which FullScanClickListener resets before
 * starting them.
 */
package app.evvezo.listeners;

import com.telnevan.bravevel.EvveZo.fragments.FullScanFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.AudioFile;
import model.MediaInfo;
import scanner.FileScanner;
import task.FileScanCallback;
import util.ProjectStore;

public class FullScanTaskCallback implements FileScanCallback {
    public final FullScanFragment scanFragment;
    public FullScanTaskCallback(FullScanFragment scanFragment) {
        this.scanFragment = scanFragment;
    }

    @Override
    public void onScanned(List<File> files) {
        ArrayList<AudioFile> found = new ArrayList<>();
        for (File file : files) {
            //文件夹不显示
            if (file.isDirectory()) continue;

            String path = file.getAbsolutePath();
            ProjectStore instance = ProjectStore.Holder.INSTANCE;
            MediaInfo mediaInfo = FileScanner.getMediaInfo(instance.context, path);
            // Files for which getMediaInfo returns null are skipped, so only files it can read
            // reach the results.
            if (mediaInfo == null) {
                continue;
            }
            AudioFile item;
            // The third constructor argument records whether FileScanner.isMediaFile accepts the
            // path.
            if (FileScanner.isMediaFile(path)) {
                item = new AudioFile(path, file, true);
            } else {
                item = new AudioFile(path, file, false);
            }
            item.mediaInfo = mediaInfo;
            // Marks files already chosen elsewhere as selected. Because the item is a new object,
            // this depends on AudioFile equality.
            if (instance.selectedFiles.contains(item)) {
                item.selected = true;
            }

            found.add(item);
        }
        if (found.size() > 0) {
            scanFragment.results.addAll(found);
            scanFragment.adapter.notifyDataSetChanged();
            FullScanFragment.showResults(scanFragment, scanFragment.results);
        }

        // All five scan tasks are done
        if (++scanFragment.finishedTasks == 5) {
            FullScanFragment.showResults(scanFragment, scanFragment.results);
        }

    }
}
