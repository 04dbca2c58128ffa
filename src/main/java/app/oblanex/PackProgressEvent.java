package app.oblanex;

/**
 * Session event reporting bytes downloaded for one pack, together with an error code.
 */
public final class PackProgressEvent extends SessionTask {
    public final int errorCode;
    public final long bytesDownloaded;

    public PackProgressEvent(int sessionId, String packName, int errorCode, long bytesDownloaded) {
        super(sessionId, packName);
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
    }
}
