// Stands in for the asset-pack library's install of a session's unpacked files as the pack version's files.
package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.io.File;

public final class SplitStateMonitor {
    public final AssetPackStorage storage;

    public SplitStateMonitor(AssetPackStorage storage) {
        this.storage = storage;
    }

    public void handle(CleanupTask task) {
        String packName = (String) task.owner;
        File temp = storage.sessionDir(packName, task.sessionId, task.packVersion);
        File target = storage.packVersionDir(packName, task.appVersion, task.packVersion);
        AssetPackStorage.deleteRecursively(target);
        if (temp.exists()) {
            target.getParentFile().mkdirs();
        }
        if (!temp.renameTo(target)) {
            throw new ExtractionException("Could not install " + packName, task.sessionId);
        }
    }
}
