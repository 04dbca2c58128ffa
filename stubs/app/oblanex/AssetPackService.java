// Stands in for the asset-pack library's client of the app store's service; this channel has no such store, so every call fails.
package app.oblanex;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import app.internal.Logger;
import app.tasks.CompletionSource;
import tasks.PendingTask;

public final class AssetPackService implements PackService {
    public static final Logger LOGGER = new Logger("AssetPackService");
    // The store's "service not available" error code.
    private static final int API_NOT_AVAILABLE = -5;
    public final Connection serviceConnection = new Connection();

    public AssetPackService(Context context, PackConfig config) {
    }

    // No store service is ever bound.
    public static final class Connection {
        public void release() {
        }
    }

    public void notifyModuleCompleted(int sessionId, String packName, int retries) {
        Bundle error = new Bundle();
        error.putInt("error_code", API_NOT_AVAILABLE);
        new NotifyModuleCompletedCallback(this, new CompletionSource<Void>(), sessionId, packName, retries).onError(error);
    }

    private static PendingTask unavailable() {
        PendingTask task = new PendingTask();
        task.setException(new IllegalStateException("Asset pack service error " + API_NOT_AVAILABLE));
        return task;
    }

    @Override
    public PendingTask getChunkFileDescriptor(int sessionId, String packName, String sliceId, int chunkNumber) {
        return unavailable();
    }

    @Override
    public PendingTask syncPacks(Map<String, Long> installedVersions) {
        return unavailable();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void failSession(int sessionId) {
        LOGGER.log(5, "Cannot report failed session %d: no store", new Object[] {sessionId});
    }
}
