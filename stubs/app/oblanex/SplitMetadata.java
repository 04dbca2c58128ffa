// Stands in for the asset-pack library's handling of a failure the store reports: delete the session's files, tell listeners.
package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackState;

import inject.LazyProvider;

public final class SplitMetadata {
    public final LazyProvider<ExtractionManager> extractionManager;

    public SplitMetadata(LazyProvider<ExtractionManager> extractionManager) {
        this.extractionManager = extractionManager;
    }

    public void handle(PackErrorEvent event) {
        ExtractionManager manager = extractionManager.get();
        manager.sessionManager.execute(new SessionTask(manager.sessionManager, event.sessionId, 1));
        manager.mainHandler.post(new TaskRunnable(manager, new AssetPackState()));
    }
}
