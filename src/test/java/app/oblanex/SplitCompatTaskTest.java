/*
 * Runs SplitCompatTask on one split APK at a time and checks what it stores in SplitStorage, which
 * broadcasts it sends and which status/error pairs reach the callback. Each run writes the APK
 * bytes to a new temp file and wraps that file in an intent that carries the split id. It then
 * runs the task synchronously and drains the main looper. The second test installs a split, then
 * runs TaskRunnable and PackTask to remove that split and a stale version folder, while the
 * storage root stays in place.
 */
package app.oblanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitcompat.SplitStorage;

import internal.SplitInstallEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import splitinstall.DispatcherDefaults;
import splitinstall.SplitInstallDispatcher;

/** Split copies and their cleanup. */
@RunWith(RobolectricTestRunner.class)
public class SplitCompatTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both runs in a test share this environment, so a split verified in one run is already in
     * storage for the next run.
     */
    private final SplitInstallEnvironment environment = new SplitInstallEnvironment(app, new SplitStorage(app));
    /**
     * Every pair the callback reports, as "status/error", in the order it arrived across all runs
     * of a test.
     */
    private final List<String> updates = new ArrayList<>();

    private void run(String splitId, byte[] apk) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), apk);
        Intent intent = new Intent("split").putExtra("split_id", splitId).setData(Uri.fromFile(file));
        // The callback gets its own dispatcher and the same intent the task processes, and it
        // reports into updates.
        SplitVerificationCallback callback = new SplitVerificationCallback(new SplitInstallDispatcher(app, DispatcherDefaults.INSTANCE),
                (status, error) -> updates.add(status + "/" + error), intent, app);
        new SplitCompatTask(environment, Collections.singletonList(intent), callback).run();
        // Drains work posted to the main looper, so callbacks and broadcasts are recorded before
        // the test asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notAnApkFailsAloneAndTheNextIsVerifiedRebroadcastOnceThenInstalled() throws Exception {
        run("broken", "not a zip".getBytes());
        // Bytes that are not a ZIP must leave no verified file behind.
        assertFalse(environment.splitStorage.verifiedSplitFile("broken").exists());

        run("feature", Packs.storedZip("classes.dex", "x"));
        assertTrue(environment.splitStorage.verifiedSplitFile("feature").exists());
        // The first valid run sends a broadcast flagged as coming from the app after verification.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertTrue(sent.getBooleanExtra("triggered_from_app_after_verification", false));

        run("feature", Packs.storedZip("classes.dex", "x"));
        // Three runs give two entries: the broken APK gives 6/-11, the first valid run adds none
        // while it broadcasts, and the repeat gives 5/0.
        assertEquals(Arrays.asList("6/-11", "5/0"), updates);
    }

    @Test
    public void cleanupRemovesInstalledSplitAndOtherVersions() throws Exception {
        run("feature", Packs.storedZip("classes.dex", "x"));
        // An extra numbered folder beside the current version under base, which the cleanup is
        // expected to delete.
        File otherVersion = new File(environment.splitStorage.base, "99");
        otherVersion.mkdirs();
        SplitCompat splitCompat = new SplitCompat(app);

        // TaskRunnable removes the named split first, and PackTask then sweeps the other version
        // folders.
        new TaskRunnable(splitCompat, Collections.singleton("feature")).run();
        new PackTask(splitCompat).run();

        assertFalse(environment.splitStorage.verifiedSplitFile("feature").exists());
        assertFalse(otherVersion.exists());
        assertTrue(environment.splitStorage.root.exists());
    }
}
