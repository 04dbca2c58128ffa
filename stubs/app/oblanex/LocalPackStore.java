// Stands in for the app store's asset-pack service: a local store serving the packs of the local_testing_dir folder.
package app.oblanex;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.internal.Logger;
import tasks.PendingTask;

// The folder is laid out as <dir>/<pack>/<slice>/<chunk number>.
public final class LocalPackStore implements PackService {
    public static final Logger LOGGER = new Logger("LocalPackStore");
    public final File dir;

    public LocalPackStore(String localTestingDir, Context context) {
        File file = new File(localTestingDir);
        this.dir = file.isAbsolute() ? file : new File(context.getExternalFilesDir(null), localTestingDir);
    }

    @Override
    public PendingTask getChunkFileDescriptor(int sessionId, String packName, String sliceId, int chunkNumber) {
        PendingTask task = new PendingTask();
        try {
            File chunk = new File(new File(new File(dir, packName), sliceId), String.valueOf(chunkNumber));
            task.setResult(ParcelFileDescriptor.open(chunk, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (FileNotFoundException e) {
            task.setException(e);
        }
        return task;
    }

    // Answers with the packs the folder holds; the others are no longer served.
    @Override
    public PendingTask syncPacks(Map<String, Long> installedVersions) {
        List<String> served = new ArrayList<>();
        File[] packs = dir.listFiles();
        if (packs != null) {
            for (File pack : packs) {
                if (pack.isDirectory()) {
                    served.add(pack.getName());
                }
            }
        }
        PendingTask task = new PendingTask();
        task.setResult(served);
        return task;
    }

    // The folder is read on every call, so there is nothing to refresh.
    @Override
    public void refresh() {
    }

    @Override
    public void failSession(int sessionId) {
        LOGGER.log(5, "Session %d failed", new Object[] {sessionId});
    }
}
