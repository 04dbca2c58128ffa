package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;
import com.google.android.play.core.assetpacks.AssetPackUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.query.PackSessionQuery;

/**
 * Completes one pack's session: looks up its state, passes the storage.sessionDir path for this session and
 * version to AssetPackStorage.deleteRecursively when that path exists, then sets the status to 4.
 */
public class PackCompletionTask implements ValueProvider {
    public Object manager;
    public String packName;
    public int sessionId;
    public long packVersion;

    public PackCompletionTask(SessionManager manager, String packName, int sessionId, long packVersion) {
        this.manager = manager;
        this.packName = packName;
        this.sessionId = sessionId;
        this.packVersion = packVersion;
    }

    @Override
    public Object provide() {
        Object managerObject = this.manager;
        String targetPackName = this.packName;
        int targetSessionId = this.sessionId;
        long specificPackVersion = this.packVersion;
        SessionManager sessionManager = (SessionManager) managerObject;
        Objects.requireNonNull(sessionManager);

        // The query takes a list of names, so a one-element list is built; its result is cast to a
        // Map keyed by pack name.
        List targetPackNames = Arrays.asList(new String[] { targetPackName });
        PackSessionQuery packQueryTask = new PackSessionQuery(sessionManager, targetPackNames);
        Object returnedObject = sessionManager.execute(packQueryTask);

        Map namePackStateMap = (Map) returnedObject;
        Object sessionStateObject = namePackStateMap.get(targetPackName);
        SessionState sessionState = (SessionState) sessionStateObject;

        if (sessionState == null || AssetPackUtil.isTerminalStatus(sessionState.details.status)) {
            String errorMessage = String.format("Could not find pack %s while trying to complete it", targetPackName);
            SessionManager.LOGGER.log(6, errorMessage, new Object[0]);
            throw new ExtractionException(errorMessage, targetSessionId);
        }
        AssetPackStorage storage = sessionManager.storage;
        // The path is built again with the same three arguments for the deleteRecursively call; both calls
        // must receive identical arguments.
        if (storage.sessionDir(targetPackName, targetSessionId, specificPackVersion).exists()) {
            AssetPackStorage.deleteRecursively(storage.sessionDir(targetPackName, targetSessionId, specificPackVersion));
        }

        // then set the status to COMPLETED
        sessionState.details.status = 4;

        return null;
    }

    public PackCompletionTask(String value) {
        this.manager = value;
    }
}
