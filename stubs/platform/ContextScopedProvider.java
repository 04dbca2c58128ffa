// Stands in for the asset-pack library's provider of the manager's per-context preferences part.
package platform;

import android.content.Context;

import app.split.SplitPreferences;
import inject.Provider;

public final class ContextScopedProvider implements Provider<SplitPreferences> {
    public ContextScopedProvider(Provider<Context> contextProvider) {
    }

    @Override
    public SplitPreferences get() {
        return new SplitPreferences();
    }
}
