/*
 * A runnable example rather than an assertion test; main runs it through JUnitCore and exits with
 * 0 or 1. It takes the store folder and the installed pack names from system properties and
 * creates each installed pack at the previous app version. It then runs setActive(true) and prints
 * what the store serves, what was installed, what was kept and what was deleted.
 */
package app.oblanex;

import static app.oblanex.Packs.drain;
import static app.oblanex.Packs.mkdirs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Builds the pack graph with -Dpacks.store=DIR (<pack>/<slice>/<chunk>) as local_testing_dir (LocalPackStore),
 * installs -Dpacks.installed=A,B for the previous app version, runs setActive(true)'s sync and stale-pack cleanup.
 */
@RunWith(RobolectricTestRunner.class)
public class PackStoreExample {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(PackStoreExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void syncAndClean() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        // Without -Dpacks.store, the empty default resolves to the working directory's absolute
        // path.
        meta.putString("local_testing_dir", new File(System.getProperty("packs.store", "")).getAbsolutePath());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        PackComponent component = new PackComponent(new LocalTestingConfig(app));
        AssetPackStorage storage = component.packStorageProvider.get();
        // An unset property splits into a single empty name, which the check below skips.
        for (String pack : System.getProperty("packs.installed", "").split(",")) {
            if (!pack.isEmpty()) mkdirs(storage.packVersionDir(pack, storage.config.appVersionCode() - 1, 1));
        }
        // The cast relies on local_testing_dir having made the pack service a LocalPackStore.
        LocalPackStore store = (LocalPackStore) component.packServiceProvider.get();
        System.out.println("store " + store.dir + " serves " + names(store.dir));
        // Taken before setActive so the folders that disappear can be worked out afterwards.
        List<String> installed = names(storage.root);

        component.assetPackManagerProvider.get().setActive(true);
        drain(component.executorProvider.get());

        List<String> deleted = new ArrayList<>(installed);
        // Removing the survivors from the earlier snapshot leaves the pack names that were
        // deleted.
        deleted.removeAll(names(storage.root));
        System.out.println("installed " + installed + ", kept " + names(storage.root) + ", deleted " + deleted);
    }

    private static List<String> names(File dir) {
        List<String> names = new ArrayList<>();
        // listFiles gives null for a missing folder, hence the null check; sorting keeps the
        // printed lists stable.
        File[] files = dir.listFiles(File::isDirectory);
        for (int i = 0; files != null && i < files.length; i++) names.add(files[i].getName());
        names.sort(null);
        return names;
    }
}
