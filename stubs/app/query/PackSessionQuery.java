// Stands in for the asset-pack library's query: the latest session of each named pack.
package app.query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.oblanex.SessionManager;
import app.oblanex.SessionState;
import app.oblanex.ValueProvider;

public final class PackSessionQuery implements ValueProvider<Map<String, SessionState>> {
    public final SessionManager sessionManager;
    public final List<String> packNames;

    public PackSessionQuery(SessionManager sessionManager, List<String> packNames) {
        this.sessionManager = sessionManager;
        this.packNames = packNames;
    }

    @Override
    public Map<String, SessionState> provide() {
        Map<String, SessionState> result = new HashMap<>();
        for (SessionState state : sessionManager.sessions.values()) {
            if (packNames.contains(state.details.packName)) {
                result.put(state.details.packName, state);
            }
        }
        return result;
    }
}
