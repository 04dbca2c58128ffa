/*
 * Pairs a session id and app version with PackDetails; the references are final, but
 * details.status is changed in place.
 */
package app.oblanex;

public final class SessionState {

    public final int sessionId;
    public final int appVersion;
    public final PackDetails details;

    public SessionState(int sessionId, int appVersion, PackDetails details) {
        this.sessionId = sessionId;
        this.appVersion = appVersion;
        this.details = details;
    }
}
