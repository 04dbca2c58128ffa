/*
 * Runnable that performs one of four jobs, chosen by taskType, which each constructor sets from
 * the type of the payload it receives. Type 0 prunes older version directories of each asset pack
 * and writes a stale marker for a version that differs from the app version. Type 1 collects
 * installed pack versions, sends them to PackService.syncPacks, and attaches StaleFileCleaner for
 * success and SyncFailureListener for failure. Type 2 creates or reuses the shared
 * SplitInstallDispatcher and activates it. Any other type runs SplitCompat storage cleanup. The
 * payload is cast back in run, so taskType and payload must match.
 */
package app.oblanex;

import android.content.Context;
import android.util.Log;

import com.google.android.play.core.assetpacks.AssetPackStorage;
import com.google.android.play.core.splitcompat.SplitCompat;

import listeners.ListenerRegistry;
import splitinstall.DispatcherDefaults;
import splitinstall.SplitInstallDispatcher;
import tasks.FailureCallback;
import tasks.FailureCallbackEntry;
import tasks.PendingTask;
import tasks.SuccessCallbackEntry;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class PackTask implements Runnable {
    public final int taskType;
    public final Object payload;

    public PackTask(Context context) {
        this.taskType = 2;
        this.payload = context;
    }

    @Override
    public final void run() {
        // Only the SplitCompat constructor sets 3; any value other than 0, 1 or 2 reaches the
        // default branch and is cast to SplitCompat.
        switch (taskType) {
            case 0:
                AssetPackStorage storage = (AssetPackStorage) payload;
                for (File file : storage.packDirs()) {
                    // listFiles returns null for a non-directory or on an I/O error, so such
                    // entries are skipped.
                    if (file.listFiles() != null) {
                        AssetPackStorage.deleteOlderVersions(file);
                        long version = AssetPackStorage.newestVersion(file, false);
                        // Marks a pack version other than the current one as stale
                        if (storage.config.appVersionCode() != version) {
                            // The marker goes inside the version subdirectory, for example version
                            // 12 gives <pack>/12/stale.tmp; createNewFile leaves an existing
                            // marker in place.
                            File file2 = new File(new File(file, String.valueOf(version)), "stale.tmp");
                            try {
                                file2.createNewFile();
                            } catch (IOException unused) {
                                AssetPackStorage.LOGGER.log(6, "Could not write staleness marker.", new Object[0]);
                            }
                        }
                        // Lists the directory again after the marker write, then prunes inside
                        // each version subdirectory.
                        File[] files = file.listFiles();
                        for (File file3 : files) {
                            AssetPackStorage.deleteOlderVersions(file3);
                        }
                    }
                }
                break;
            case 1:
                AssetPackManager packManager = (AssetPackManager) payload;
                PackService packService = packManager.packServiceProvider.get();
                AssetPackStorage packStorage = packManager.storage;
                Objects.requireNonNull(packStorage);
                HashMap<String, Long> packVersions = new HashMap<>();
                HashMap<String, InstalledPackInfo> installedPacks = new HashMap<>();
                try {
                    // An IOException ends the whole scan, but packs collected before it are still
                    // synced.
                    for (File file4 : packStorage.packDirs()) {
                        InstalledPackInfo packInfo = packStorage.installedPack(file4.getName());
                        if (packInfo != null) {
                            installedPacks.put(file4.getName(), packInfo);
                        }
                    }
                } catch (IOException e) {
                    AssetPackStorage.LOGGER.log(6, "Could not process directory while scanning installed packs: %s", new Object[]{e});
                }
                // Only packs for which installedPack returned info are sent to the service.
                for (String str : installedPacks.keySet()) {
                    packVersions.put(str, packStorage.installedVersion(str));
                }
                // The service receives pack name to installed version, for example {"maps": 3}.
                PendingTask syncTask = packService.syncPacks(packVersions);
                Executor executor = packManager.executorProvider.get();
                Objects.requireNonNull(packStorage);
                // On success, StaleFileCleaner reads the result as the list of pack names to keep
                // and deletes other pack directories whose version differs from the app version.
                StaleFileCleaner staleFileCleaner = new StaleFileCleaner(packStorage);
                syncTask.listeners.add(new SuccessCallbackEntry<>(executor, staleFileCleaner));
                syncTask.flushListeners();
                // Both listeners run on executors fetched from the manager's provider, and
                // flushListeners follows each add.
                Executor failureExecutor = packManager.executorProvider.get();
                FailureCallback syncFailureListener = SyncFailureListener.INSTANCE;
                syncTask.listeners.add(new FailureCallbackEntry<>(failureExecutor, syncFailureListener));
                syncTask.flushListeners();
                break;
            case 2:
                Context context = (Context) payload;
                ListenerRegistry dispatcher;
                // Creates the process-wide dispatcher under the class lock, so concurrent tasks
                // share one instance; the context of the first creating task is the one kept.
                synchronized (SplitInstallDispatcher.class) {
                    if (SplitInstallDispatcher.instance == null) {
                        SplitInstallDispatcher.instance = new SplitInstallDispatcher(context, DispatcherDefaults.INSTANCE);
                    }
                    dispatcher = SplitInstallDispatcher.instance;
                }
                // Setting active and calling refresh happen together under the dispatcher's own
                // monitor.
                synchronized (dispatcher) {
                    dispatcher.active = true;
                    dispatcher.refresh();
                }
                break;
            default:
                // An Exception from cleanup is logged and not rethrown.
                try {
                    ((SplitCompat) payload).storage.deleteOtherVersions();
                } catch (Exception e) {
                    Log.e("SplitCompat", "Failed to cleanup splitcompat storage", e);
                }
                break;
        }
    }

    public PackTask(AssetPackStorage storage) {
        this.taskType = 0;
        this.payload = storage;
    }

    public PackTask(AssetPackManager coordinator) {
        this.taskType = 1;
        this.payload = coordinator;
    }

    public PackTask(SplitCompat splitCompatCleanup) {
        this.taskType = 3;
        this.payload = splitCompatCleanup;
    }
}
