/*
 * Wraps one of seven deferred actions in a Runnable. Each constructor sets kind and stores its two
 * arguments in argument and target, and run() switches on kind to cast them back. The actions are:
 * forwarding a pack state to extraction listeners, running the extraction loop after a session
 * bundle, passing an intent to a state receiver, pruning old pack-version directories, removing
 * verified split files, and delivering a task's exception or result to its listener. For kind 4
 * the field roles are swapped, with the SplitCompat in argument and the set in target.
 */
package app.oblanex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStorage;
import com.google.android.play.core.assetpacks.PackStateReceiver;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitcompat.SplitStorage;

import java.io.File;
import java.util.Objects;
import java.util.Set;

import app.internal.Logger;
import app.tasks.FailureCallback;
import app.tasks.FailureListener;
import app.tasks.ResultTask;
import app.tasks.SuccessCallback;

public final class TaskRunnable implements Runnable {
    /**
     * Which object type sits in argument and target depends on kind; run() casts without checking,
     * so a kind paired with other types throws ClassCastException.
     */
    public final Object argument;
    public final Object target;
    public final int kind;

    public TaskRunnable(PackStateReceiver intentHandler, Intent intent) {
        this.target = intentHandler;
        this.argument = intent;
        this.kind = 2;
    }

    public TaskRunnable(ExtractionManager extractionManager, Bundle arguments) {
        this.target = extractionManager;
        this.argument = arguments;
        this.kind = 1;
    }

    public TaskRunnable(ExtractionManager extractionManager, AssetPackState assetPackState) {
        this.target = extractionManager;
        this.argument = assetPackState;
        this.kind = 0;
    }

    public TaskRunnable(FileCleanupHandler cleanupHandler, PackProgressEvent event) {
        this.target = cleanupHandler;
        this.argument = event;
        this.kind = 3;
    }

    public TaskRunnable(SplitCompat splitCompat, Set set) {
        this.argument = splitCompat;
        this.target = set;
        this.kind = 4;
    }

    public TaskRunnable(FailureCallback failureCallback, ResultTask task) {
        this.kind = 5;
        this.argument = failureCallback;
        this.target = task;
    }

    public TaskRunnable(SuccessCallback successCallback, ResultTask task) {
        this.kind = 6;
        this.argument = successCallback;
        this.target = task;
    }

    @Override
    public final void run() {
        // Kind 6 has no case label and is handled by the default branch, as is any other unmatched
        // kind.
        switch(this.kind) {
            case 0: {
                // Passes the state to the ExtractionManager's listeners on whichever thread runs
                // this runnable.
                AssetPackState assetPackState = (AssetPackState) this.argument;
                ((ExtractionManager) this.target).notifyListeners(assetPackState);
                break;
            }
            case 1: {
                Bundle args = (Bundle) this.argument;
                ExtractionManager manager = (ExtractionManager) this.target;
                SessionManager sessionManager = manager.sessionManager;
                SessionBundleTask bundleTask = new SessionBundleTask(sessionManager, args, 0);
                // SessionBundleTask runs inside sessionManager.execute and must yield a Boolean;
                // only true starts the extraction loop.
                Object result = sessionManager.execute(bundleTask);
                boolean newSession = ((Boolean) result).booleanValue();
                if (newSession) {
                    ExtractionLoop loop = manager.extractionLoop;
                    Objects.requireNonNull(loop);
                    Logger logger = ExtractionLoop.LOGGER;
                    logger.log(3, "Run extractor loop", new Object[0]);
                    // compareAndSet lets one caller run the loop at a time. A runnable arriving
                    // while the flag is true logs and returns, and the flag is cleared only after
                    // the while loop exits.
                    if (!loop.running.compareAndSet(false, true)) {
                        logger.log(5, "runLoop already looping; return", new Object[0]);
                    } else {
                        while (true) {
                            SessionTask task = null;
                            try {
                                // If the provider throws, task stays null, so after the error is
                                // reported the loop ends instead of asking for another task.
                                task = loop.taskProvider.get();
                            } catch (ExtractionException e) {
                                ExtractionLoop.LOGGER.log(
                                    6,
                                    "Error while getting next extraction task: %s",
                                    new Object[] { e.getMessage() }
                                );
                                // Only non-negative ids are failed and reported; with sessionId -1
                                // the error is only logged before the loop ends.
                                if (e.sessionId >= 0) {
                                    loop.serviceProvider.get().failSession(e.sessionId);
                                    loop.onSessionError(e.sessionId, e);
                                }
                            }
                            if (task == null) break;
                            try {
                                // Each task goes to the handler for the first type it matches; an
                                // unmatched type is logged and the loop continues with the next
                                // task.
                                if (task instanceof ExtractionTask) {
                                    loop.extractionHandler.handle((ExtractionTask) task);
                                } else if (task instanceof FileTask) {
                                    loop.fileTaskHandler.handle((FileTask) task);
                                } else if (task instanceof PackErrorEvent) {
                                    loop.packEventHandler.handle((PackErrorEvent) task);
                                } else if (task instanceof PackProgressEvent) {
                                    loop.progressHandler.handle((PackProgressEvent) task);
                                } else if (task instanceof CleanupTask) {
                                    loop.cleanupHandler.handle((CleanupTask) task);
                                } else {
                                    ExtractionLoop.LOGGER.log(
                                        6,
                                        "Unknown task type: %s",
                                        new Object[] { task.getClass().getName() }
                                    );
                                }
                            } catch (Exception e) {
                                // A task that throws fails its session through the service and
                                // onSessionError, and the loop carries on with the next task
                                // rather than stopping.
                                ExtractionLoop.LOGGER.log(
                                    6,
                                    "Error during extraction task: %s",
                                    new Object[] { e.getMessage() }
                                );
                                loop.serviceProvider.get().failSession(task.sessionId);
                                loop.onSessionError(task.sessionId, e);
                            }
                        }
                        loop.running.set(false);
                    }
                }
                break;
            }
            case 2: {
                Intent intent = (Intent) this.argument;
                PackStateReceiver intentHandler = (PackStateReceiver) this.target;
                // The intent is handed, together with the receiver's stored context, to its
                // target's onStateUpdate.
                intentHandler.target.onStateUpdate(intentHandler.context, intent);
                break;
            }
            case 3: {
                PackProgressEvent event = (PackProgressEvent) this.argument;
                FileCleanupHandler handler = (FileCleanupHandler) this.target;
                AssetPackStorage storage = handler.storage;
                // The event's owner field carries the pack name and is cast to String.
                String packName = (String) event.owner;
                int appVersion = event.appVersion;
                long packVersion = event.packVersion;
                // Under the pack directory, only stale.tmp and the entry named after the app
                // version are kept, and inside that entry only the name matching packVersion is
                // kept. For example, with app version 7 and pack version 3, pack/7/3 is kept and every other
                // entry goes to AssetPackStorage.deleteRecursively.
                File packDir = storage.packDir(packName);
                if (packDir.exists()) {
                    File[] files = packDir.listFiles();
                    for (File file : files) {
                        // Names are compared as decimal text, so with appVersion 7 only an entry
                        // named exactly 7 matches, and one named 07 is deleted.
                        boolean isCurrentAppVersion = file.getName().equals(String.valueOf(appVersion));
                        if (!isCurrentAppVersion && !file.getName().equals("stale.tmp")) {
                            AssetPackStorage.deleteRecursively(file);
                        } else if (isCurrentAppVersion) {
                            File[] nestedFiles = file.listFiles();
                            for (File nestedFile : nestedFiles) {
                                if (!nestedFile.getName().equals(String.valueOf(packVersion))) {
                                    AssetPackStorage.deleteRecursively(nestedFile);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                try {
                    // The try encloses the whole loop, so an exception on one split stops removal
                    // of the splits after it and is only logged.
                    for (String splitName : (Set<String>) this.target) {
                        SplitStorage.deleteRecursively(
                            ((SplitCompat) this.argument).storage.verifiedSplitFile(splitName));
                    }
                } catch (Exception e) {
                    Log.e("SplitCompat", "Failed to remove from splitcompat storage split that is already installed", e);
                }
                break;
            }
            case 5: {
                FailureCallback callback = (FailureCallback) this.argument;
                // The listener runs while callback.lock is held, so code changing the listener
                // under that lock waits for delivery to finish; task.lock is held only long enough
                // to read the exception.
                synchronized (callback.lock) {
                    if (callback.listener != null) {
                        FailureListener listener = callback.listener;
                        ResultTask task = (ResultTask) this.target;
                        Exception exception;
                        synchronized (task.lock) {
                            exception = task.exception;
                        }
                        listener.onFailure(exception);
                    }
                }
                break;
            }
            default: {
                SuccessCallback callback = (SuccessCallback) this.argument;
                synchronized (callback.lock) {
                    // With a null listener nothing is delivered; otherwise the listener receives
                    // the task's getResult while callback.lock is held.
                    if (callback.listener != null) {
                        callback.listener.onSuccess(((ResultTask) this.target).getResult());
                    }
                }
                break;
            }
        }
    }
}
