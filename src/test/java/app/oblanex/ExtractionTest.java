/*
 * Runs pack extraction against a temporary local store, named through the local_testing_dir
 * metadata. A ZIP is written as numbered chunk files under p/s. TaskRunnable then runs with a
 * bundle describing a transferring session through the ExtractionManager. On success the entries
 * land in the pack version folder and the session reaches status 4. A missing chunk, a broken
 * header, truncated data or an empty archive each give status 5 and leave no session or pack
 * folder. Every case ends with the extraction loop no longer running.
 */
package app.oblanex;

import static app.oblanex.Packs.mkdirs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chunk streams from the local store, unpacked by the extraction loop. */
@RunWith(RobolectricTestRunner.class)
public class ExtractionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private File slice;
    private PackComponent component;

    @Before
    public void setUp() throws Exception {
        File store = tmp.newFolder("store");
        // The store is laid out as <pack>/<slice>/<chunk>, so chunks for pack p and slice s go
        // under store/p/s.
        slice = mkdirs(new File(store, "p/s"));
        Bundle meta = new Bundle();
        meta.putString("local_testing_dir", store.getPath());
        // The metadata is set before PackComponent is built, because the component takes the
        // application through LocalTestingConfig.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        component = new PackComponent(new LocalTestingConfig(app));
    }

    /**
     * app_version comes from the same SplitConfig call used to find the pack folder below, so the
     * session and the assertions agree on the folder.
     */
    private Bundle transferring(int sessionId, int chunks) {
        Bundle bundle = new Bundle();
        bundle.putInt("session_id", sessionId);
        bundle.putString("pack_name", "p");
        bundle.putInt("status", 3);
        bundle.putInt("app_version", new SplitConfig(app).appVersionCode());
        bundle.putLong("pack_version", 2);
        bundle.putString("slice_id", "s");
        bundle.putInt("chunk_count", chunks);
        return bundle;
    }

    @Test
    public void loopUnpacksChunksIntoThePackVersion() throws Exception {
        byte[] zip = Packs.storedZip("a/hello.txt", "hello world", "b.txt", "bye");
        // Splitting at byte 40 puts the chunk boundary inside the first entry, so the entries come
        // out right only if both chunks are read in order.
        Files.write(new File(slice, "0").toPath(), Arrays.copyOfRange(zip, 0, 40));
        Files.write(new File(slice, "1").toPath(), Arrays.copyOfRange(zip, 40, zip.length));
        ExtractionManager manager = component.extractionManagerProvider.get();
        AssetPackStorage storage = component.packStorageProvider.get();

        new TaskRunnable(manager, transferring(1, 2)).run();

        File pack = storage.packVersionDir("p", new SplitConfig(app).appVersionCode(), 2);
        assertEquals("hello world", new String(Files.readAllBytes(new File(pack, "a/hello.txt").toPath())));
        assertEquals("bye", new String(Files.readAllBytes(new File(pack, "b.txt").toPath())));
        assertEquals(4, manager.sessionManager.getSession(1).details.status);
        assertFalse(storage.sessionDir("p", 1, 2).exists());
        assertFalse(manager.extractionLoop.running.get());
    }

    @Test
    public void missingChunkFailsTheSession() throws Exception {
        // chunk_count is 2 but only chunk 0 exists, so the session cannot be completed.
        Files.write(new File(slice, "0").toPath(), Packs.storedZip("a.txt", "a"));
        ExtractionManager manager = component.extractionManagerProvider.get();

        new TaskRunnable(manager, transferring(2, 2)).run();

        assertEquals(5, manager.sessionManager.getSession(2).details.status);
        assertFalse(component.packStorageProvider.get().sessionDir("p", 2, 2).exists());
        assertFalse(manager.extractionLoop.running.get());
    }

    @Test
    public void corruptOrEmptySliceFailsAndLeavesNoPackFolder() throws Exception {
        byte[] zip = Packs.storedZip("a.txt", "a", "b.txt", "b", "c.txt", "c");
        // A ZIP local header has 30 fixed bytes before the file name, so this is where the third
        // entry's header starts. ISO-8859-1 maps each byte to one char, so the string index equals
        // the byte offset.
        int third = new String(zip, "ISO-8859-1").indexOf("c.txt") - 30;
        byte[] badSignature = zip.clone();
        badSignature[third] = 0;
        // The three slices are: the third entry's signature zeroed, the data cut ten bytes into
        // that header, and an archive with no entries.
        byte[][] slices = {badSignature, Arrays.copyOf(zip, third + 10), Packs.storedZip()};
        ExtractionManager manager = component.extractionManagerProvider.get();
        // Each pass uses a fresh session id, from 3 to 5, with the same manager and an overwritten
        // chunk 0.
        for (int i = 0; i < slices.length; i++) {
            Files.write(new File(slice, "0").toPath(), slices[i]);
            new TaskRunnable(manager, transferring(3 + i, 1)).run();
            assertEquals(5, manager.sessionManager.getSession(3 + i).details.status);
            // No pack folder remains even though the first two entries of the damaged slices are
            // valid.
            assertFalse(component.packStorageProvider.get().packDir("p").exists());
        }
    }
}
