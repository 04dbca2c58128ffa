/*
 * Session event for one pack that adds an error code, a total byte count and a text detail to the
 * session id and pack name.
 */
package app.oblanex;

public final class PackErrorEvent extends SessionTask {
    public final int errorCode;
    public final long totalBytes;
    public final String details;

    public PackErrorEvent(int sessionId, String packName, int errorCode, long totalBytes, String details) {
        super(sessionId, packName);
        this.errorCode = errorCode;
        this.totalBytes = totalBytes;
        this.details = details;
    }
}
