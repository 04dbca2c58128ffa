/*
 * Holds the asset-pack storage plus a lazily supplied pack service and executor, and turns
 * extraction on or off through a shared ExtractionManager. setActive updates the
 * ExtractionManager's enabled flag and registration while holding that object's monitor. After
 * leaving the monitor, it queues a PackTask for this manager on the lazily obtained executor. The
 * constructor keeps four of its nine arguments.
 */
package app.oblanex;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.util.concurrent.Executor;

import app.common.TaskExecutor;
import inject.LazyProvider;
import app.internal.Logger;
import app.split.SplitPreferences;

public final class AssetPackManager {

    public static final Logger LOGGER = new Logger("AssetPackManager");

    public final AssetPackStorage storage;
    public final LazyProvider<PackService> packServiceProvider;
    /**
     * setActive uses this object as its lock, so other code that reads or changes its enabled flag
     * or registration stays consistent with setActive only if it synchronizes on the same
     * instance.
     */
    public final ExtractionManager extractionRunner;
    public final LazyProvider<Executor> executorProvider;

    /**
     * The registration is read and updated under one lock, so no other thread may change it in
     * between. The sync PackTask is queued only when isActive is true and no registration existed
     * before the update.
     */
    public final void setActive(boolean isActive) {
        boolean wasActive;
        synchronized (this.extractionRunner) {
            wasActive = this.extractionRunner.registration != null;
            this.extractionRunner.enabled = isActive;
            this.extractionRunner.updateRegistration();
        }
        if (isActive && !wasActive) {
            // The executor is requested from its provider only when a task is actually queued.
            Executor executor = (Executor) this.executorProvider.get();
            Runnable activationTask = new PackTask(this);
            executor.execute(activationTask);
        }
    }

    public AssetPackManager(
            AssetPackStorage storage,
            LazyProvider<PackService> packServiceProvider,
            ExtractionManager extractionRunner,
            SplitPreferences sharedPreferences,
            SessionManager sessionManager,
            PackConfig config,
            ExtractionScheduler extractionService,
            LazyProvider<Executor> executorProvider,
            TaskExecutor taskExecutor) {
        new Handler(Looper.getMainLooper());
        this.storage = storage;
        this.packServiceProvider = packServiceProvider;
        this.extractionRunner = extractionRunner;
        this.executorProvider = executorProvider;
    }
}
