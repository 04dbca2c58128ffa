// Stands in for the asset-pack library's install of a session's unpacked files as the pack version's files.
package app.oblanex;

import com.google.android.play.core.assetpacks.c_2;

import java.io.File;

public final class SplitStateMonitor {
    public final c_2 storage;

    public SplitStateMonitor(c_2 storage) {
        this.storage = storage;
    }

    public void handle(CleanupTask task) {
        String packName = (String) task.owner;
        File temp = storage.e(packName, task.sessionId, task.packVersion);
        File target = storage.i(packName, task.appVersion, task.packVersion);
        c_2.g(target);
        if (temp.exists()) {
            target.getParentFile().mkdirs();
        }
        if (!temp.renameTo(target)) {
            throw new ExtractionException("Could not install " + packName, task.sessionId);
        }
    }
}
