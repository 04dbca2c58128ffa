// Stands in for the asset-pack library's session store: sessions by id and the extraction steps waiting to run.
package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.TreeMap;

import app.internal.Logger;

public final class SessionManager {
    public static final Logger LOGGER = new Logger("SessionManager");
    public final AssetPackStorage storage;
    public final Map<Integer, SessionState> sessions = new TreeMap<>();
    public final ArrayDeque<SessionTask> pending = new ArrayDeque<>();

    public SessionManager(AssetPackStorage storage) {
        this.storage = storage;
    }

    public synchronized <T> T execute(ValueProvider<T> task) {
        return task.provide();
    }

    public SessionState getSession(int sessionId) {
        SessionState state = sessions.get(sessionId);
        if (state == null) {
            throw new ExtractionException(String.format("Unknown session %d", sessionId), sessionId);
        }
        return state;
    }
}
