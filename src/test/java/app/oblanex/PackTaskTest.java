package app.oblanex;

import static app.oblanex.Packs.mkdirs;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.assetpacks.c_2;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G2: stale markers, and pruning a pack's other versions. */
@RunWith(RobolectricTestRunner.class)
public class PackTaskTest {
    private final c_2 storage = new c_2(RuntimeEnvironment.getApplication(), new SplitConfig(RuntimeEnvironment.getApplication()));
    private final int version = storage.b.a();

    @Test
    public void marksOtherAppVersionStaleAndKeepsNewestPackVersion() {
        mkdirs(storage.i("old", version + 1, 3));
        File newest = mkdirs(storage.i("cur", version, 2));
        File older = mkdirs(storage.i("cur", version, 1));

        new PackTask(storage).run();

        assertTrue(new File(storage.a("old"), (version + 1) + "/stale.tmp").exists());
        assertFalse(new File(storage.a("cur"), version + "/stale.tmp").exists());
        assertTrue(newest.exists());
        assertFalse(older.exists());
    }

    @Test
    public void pruneKeepsOnlyTheEventsVersion() {
        File kept = mkdirs(storage.i("p", version, 2));
        mkdirs(storage.i("p", version, 1));
        mkdirs(storage.i("p", version + 1, 2));
        FileCleanupHandler handler = new FileCleanupHandler(storage, new SessionManager(storage), Runnable::run);

        new TaskRunnable(handler, new PackProgressEvent(1, "p", version, 2)).run();

        assertTrue(kept.exists());
        assertFalse(storage.i("p", version, 1).exists());
        assertFalse(new File(storage.a("p"), String.valueOf(version + 1)).exists());
    }
}
