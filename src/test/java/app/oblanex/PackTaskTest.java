/*
 * Checks cleanup of AssetPackStorage folders. PackTask writes stale.tmp into a pack's folder for
 * another app version. Under the current app version it keeps the highest pack version and removes
 * older ones. FileCleanupHandler, given a PackProgressEvent, deletes every version of the pack
 * except the event's app and pack version.
 */
package app.oblanex;

import static app.oblanex.Packs.mkdirs;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stale markers, and pruning a pack's other versions. */
@RunWith(RobolectricTestRunner.class)
public class PackTaskTest {
    /**
     * Both the storage and its SplitConfig come from the Robolectric application, so version is
     * the app version code the storage files packs under.
     */
    private final AssetPackStorage storage = new AssetPackStorage(RuntimeEnvironment.getApplication(), new SplitConfig(RuntimeEnvironment.getApplication()));
    private final int version = storage.config.appVersionCode();

    @Test
    public void marksOtherAppVersionStaleAndKeepsNewestPackVersion() {
        mkdirs(storage.packVersionDir("old", version + 1, 3));
        File newest = mkdirs(storage.packVersionDir("cur", version, 2));
        File older = mkdirs(storage.packVersionDir("cur", version, 1));

        new PackTask(storage).run();

        assertTrue(new File(storage.packDir("old"), (version + 1) + "/stale.tmp").exists());
        assertFalse(new File(storage.packDir("cur"), version + "/stale.tmp").exists());
        assertTrue(newest.exists());
        assertFalse(older.exists());
    }

    @Test
    public void pruneKeepsOnlyTheEventsVersion() {
        File kept = mkdirs(storage.packVersionDir("p", version, 2));
        mkdirs(storage.packVersionDir("p", version, 1));
        mkdirs(storage.packVersionDir("p", version + 1, 2));
        // Runnable::run executes cleanup inline, so deletions are done before the assertions.
        FileCleanupHandler handler = new FileCleanupHandler(storage, new SessionManager(storage), Runnable::run);

        new TaskRunnable(handler, new PackProgressEvent(1, "p", version, 2)).run();

        assertTrue(kept.exists());
        assertFalse(storage.packVersionDir("p", version, 1).exists());
        // The whole folder for the other app version goes, not just its pack version 2.
        assertFalse(new File(storage.packDir("p"), String.valueOf(version + 1)).exists());
    }
}
