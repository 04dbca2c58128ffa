package app.oblanex;

/**
 * Session event for one pack, carrying the app version and the pack version whose files are kept.
 */
public final class PackProgressEvent extends SessionTask {
    public final int appVersion;
    public final long packVersion;

    public PackProgressEvent(int sessionId, String packName, int appVersion, long packVersion) {
        super(sessionId, packName);
        this.appVersion = appVersion;
        this.packVersion = packVersion;
    }
}
