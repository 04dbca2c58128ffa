package app.oblanex;

import com.google.android.play.core.assetpacks.c_2;

import tasks.SuccessCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered in PackTask as the success callback of the pack sync. The result is cast to a List of
 * pack names.
 */
public final class StaleFileCleaner implements SuccessCallback {
    public Object storage;

    public StaleFileCleaner(c_2 storage) {
        this.storage = storage;
    }

    // Deletes packs that are not in the given name list and whose version differs from the current one.
    @Override
    public void onSuccess(Object result) {
        c_2 packStorage = (c_2) this.storage;
        List list = (List) result;
        int currentVersion = packStorage.b.a();
        for (File file : (ArrayList<File>) (ArrayList) packStorage.d()) {
            // Both conditions must hold, so a pack named in the result is kept even when its
            // version is old.
            if (!list.contains(file.getName()) && c_2.c(file, true) != currentVersion) {
                c_2.g(file);
            }
        }
    }
}
