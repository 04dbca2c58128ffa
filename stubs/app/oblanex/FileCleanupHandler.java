// Stands in for the asset-pack library's last step: complete the session, then prune the pack's other versions.
package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.util.concurrent.Executor;

public final class FileCleanupHandler {
    public final AssetPackStorage storage;
    public final SessionManager sessionManager;
    public final Executor executor;

    public FileCleanupHandler(AssetPackStorage storage, SessionManager sessionManager, Executor executor) {
        this.storage = storage;
        this.sessionManager = sessionManager;
        this.executor = executor;
    }

    // The event carries the app version and the pack version to keep.
    public void handle(PackProgressEvent event) {
        sessionManager.execute(new PackCompletionTask(sessionManager, (String) event.owner, event.sessionId, event.packVersion));
        executor.execute(new TaskRunnable(this, event));
    }
}
