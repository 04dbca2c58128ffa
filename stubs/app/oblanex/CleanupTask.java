// Stands in for the asset-pack library's install step: move the session's temp folder into the pack version's folder.
package app.oblanex;

public final class CleanupTask extends SessionTask {
    public final int appVersion;
    public final long packVersion;

    public CleanupTask(int sessionId, String packName, int appVersion, long packVersion) {
        super(sessionId, packName);
        this.appVersion = appVersion;
        this.packVersion = packVersion;
    }
}
