package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;
import com.google.android.play.core.assetpacks.AssetPackUtil;

import java.io.File;

/**
 * kind selects the action. Kind 0 sets the session status to 5. Every other kind goes through the
 * AssetPackUtil.isTerminalStatus check and the storage cleanup path.
 */
public class SessionTask implements ValueProvider {

    public final Object owner;
    public final int sessionId;
    public final int kind;

    /**
     * Both branches store the same values, with kind taken from the argument.
     */
    public SessionTask(SessionManager owner, int sessionId, int kind) {
        switch (kind) {
            case 1:
                this.owner = owner;
                this.sessionId = sessionId;
                this.kind = 1;
                break;
            default:
                this.kind = kind;
                this.owner = owner;
                this.sessionId = sessionId;
                break;
        }
    }

    public SessionTask(int sessionId, String packName) {
        this.owner = packName;
        this.sessionId = sessionId;
        this.kind = 2;
    }

    @Override
    public Object provide() {
        switch(this.kind) {
            case 0:
                SessionManager sessionManager = (SessionManager) this.owner;
                int sessionId = this.sessionId;
                SessionState sessionState = sessionManager.getSession(sessionId);
                sessionState.details.status = 5;
                return null;
            default:
                SessionManager sessionManager2 = (SessionManager) this.owner;
                int id = this.sessionId;
                SessionState state = sessionManager2.getSession(id);
                // Sessions not in a terminal state are rejected, and the exception carries the
                // session id.
                if (!AssetPackUtil.isTerminalStatus(state.details.status)) {
                    throw new ExtractionException(String.format("Could not safely delete session %d because it is not in a terminal state.", id), id);
                }
                AssetPackStorage storage = sessionManager2.storage;
                String packName = state.details.packName;
                int appVersion = state.appVersion;
                long packVersion = state.details.packVersion;
                File packDir = storage.sessionDir(packName, state.sessionId, packVersion);
                if (packDir.exists()) {
                    File packDir2 = storage.sessionDir(packName, state.sessionId, packVersion);
                    AssetPackStorage.deleteRecursively(packDir2);
                }
                PackDetails details = state.details;
                int status = details.status;
                // The storage2.packVersionDir path is handled only for status 5 or 6. For other statuses it is
                // left in place.
                if (status == 5 || status == 6) {
                    AssetPackStorage storage2 = sessionManager2.storage;
                    packName = details.packName;
                    appVersion = state.appVersion;
                    packVersion = details.packVersion;
                    File metaDir = storage2.packVersionDir(packName, appVersion, packVersion);
                    if (metaDir.exists()) {
                        File metaDir2 = storage2.packVersionDir(packName, appVersion, packVersion);
                        AssetPackStorage.deleteRecursively(metaDir2);
                    }
                }
                return null;
        }
    }
}
