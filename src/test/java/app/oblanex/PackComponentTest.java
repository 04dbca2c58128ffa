/*
 * Builds PackComponent and seeds pack version folders in AssetPackStorage. It then calls
 * setActive(true) on the AssetPackManager and drains the executor so the queued sync work
 * finishes. With a local store that serves only "served", the pack for the current app version and
 * the served pack survive, and the unserved pack from another app version is deleted. The
 * extraction runner registers, and the Play Core dialog wrapper activity ends up enabled. Without
 * a store nothing is deleted.
 */
package app.oblanex;

import static app.oblanex.Packs.drain;
import static app.oblanex.Packs.mkdirs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pack graph, setActive and the sync with the local store. */
@RunWith(RobolectricTestRunner.class)
public class PackComponentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    private void useLocalStore(File dir) {
        Bundle meta = new Bundle();
        meta.putString("local_testing_dir", dir.getPath());
        // This must run before PackComponent is constructed so the local store path is seen.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    @Test
    public void setActiveSyncsWithLocalStoreAndDeletesStalePack() throws Exception {
        File store = tmp.newFolder("store");
        mkdirs(new File(store, "served"));
        useLocalStore(store);
        PackComponent component = new PackComponent(new LocalTestingConfig(app));
        AssetPackStorage storage = component.packStorageProvider.get();
        int version = storage.config.appVersionCode();
        // The three packs cover the current app version, another app version still served by the
        // store, and another app version the store does not serve.
        File current = mkdirs(storage.packVersionDir("current", version, 1));
        File servedOld = mkdirs(storage.packVersionDir("served", version + 1, 1));
        mkdirs(storage.packVersionDir("gone", version + 1, 1));

        AssetPackManager manager = component.assetPackManagerProvider.get();
        manager.setActive(true);
        // drain waits for three rounds on the executor, so work queued by the sync's own tasks
        // also completes.
        drain(component.executorProvider.get());

        assertTrue(current.exists());
        assertTrue(servedOld.exists());
        assertFalse(storage.packDir("gone").exists());
        assertNotNull(manager.extractionRunner.registration);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity")));
    }

    @Test
    public void withoutLocalStoreTheSyncFailsAndNothingIsDeleted() throws Exception {
        // No local_testing_dir is set here, so the pack service has no store to list.
        PackComponent component = new PackComponent(new LocalTestingConfig(app));
        AssetPackStorage storage = component.packStorageProvider.get();
        File other = mkdirs(storage.packVersionDir("other", storage.config.appVersionCode() + 1, 1));

        component.assetPackManagerProvider.get().setActive(true);
        drain(component.executorProvider.get());

        // The pack for another app version survives, showing that a failed sync deletes nothing.
        assertTrue(other.exists());
    }
}
