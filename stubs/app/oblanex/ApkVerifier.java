// Stands in for the asset-pack library's check of an unpacked file against the size its ZIP header gave.
package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.io.File;

public final class ApkVerifier {
    public final AssetPackStorage storage;

    public ApkVerifier(AssetPackStorage storage) {
        this.storage = storage;
    }

    public void handle(FileTask task) {
        File file = new File(storage.sessionDir((String) task.owner, task.sessionId, task.packVersion), task.fileName);
        if (file.length() != task.size) {
            throw new ExtractionException("Wrong size of " + task.fileName, task.sessionId);
        }
    }
}
