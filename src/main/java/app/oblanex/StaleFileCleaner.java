package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import tasks.SuccessCallback;

import java.io.File;
import java.util.List;

/**
 * Registered in PackTask as the success callback of the pack sync. The result is cast to a List of
 * pack names.
 */
public final class StaleFileCleaner implements SuccessCallback {
    public Object storage;

    public StaleFileCleaner(AssetPackStorage storage) {
        this.storage = storage;
    }

    // Deletes packs that are not in the given name list and whose version differs from the current one.
    @Override
    public void onSuccess(Object result) {
        AssetPackStorage packStorage = (AssetPackStorage) this.storage;
        List list = (List) result;
        int currentVersion = packStorage.config.appVersionCode();
        for (File file : packStorage.packDirs()) {
            // Both conditions must hold, so a pack named in the result is kept even when its
            // version is old.
            if (!list.contains(file.getName()) && AssetPackStorage.newestVersion(file, true) != currentVersion) {
                AssetPackStorage.deleteRecursively(file);
            }
        }
    }
}
