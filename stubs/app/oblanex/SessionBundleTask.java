// Stands in for the asset-pack library's reading of a store state bundle into the sessions.
package app.oblanex;

import android.os.Bundle;

// Bundle keys: session_id, pack_name, status, app_version, pack_version, slice_id, chunk_count, error_code,
// total_bytes, error_message. Kind 0 queues the extraction step the status calls for and tells whether it did;
// kind 1 tells whether the status changed.
public final class SessionBundleTask implements ValueProvider<Boolean> {
    public final SessionManager sessionManager;
    public final Bundle bundle;
    public final int kind;

    public SessionBundleTask(SessionManager sessionManager, Bundle bundle, int kind) {
        this.sessionManager = sessionManager;
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public Boolean provide() {
        int id = bundle.getInt("session_id");
        int status = bundle.getInt("status");
        SessionState state = sessionManager.sessions.get(id);
        boolean changed = state == null || state.details.status != status;
        if (state == null) {
            state = new SessionState(id, bundle.getInt("app_version"), new PackDetails(bundle.getString("pack_name"), bundle.getLong("pack_version"), status));
            sessionManager.sessions.put(id, state);
        }
        state.details.status = status;
        if (kind == 1) {
            return changed;
        }
        String packName = state.details.packName;
        if (status == 3) {
            sessionManager.pending.add(new ExtractionTask(id, packName, bundle.getString("slice_id"), bundle.getInt("chunk_count")));
        } else if (status == 5) {
            sessionManager.pending.add(new PackErrorEvent(id, packName, bundle.getInt("error_code"), bundle.getLong("total_bytes"), bundle.getString("error_message")));
        } else {
            return false;
        }
        return true;
    }
}
