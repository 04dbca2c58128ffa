// Stands in for the asset-pack library's store service interface.
package app.oblanex;

import java.util.Map;

import tasks.PendingTask;

public interface PackService {
    PendingTask getChunkFileDescriptor(int sessionId, String packName, String sliceId, int chunkNumber);

    PendingTask syncPacks(Map<String, Long> installedVersions);

    void refresh();

    void failSession(int sessionId);
}
