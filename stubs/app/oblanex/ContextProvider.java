// Stands in for the asset-pack library's provider of the app context.
package app.oblanex;

import android.content.Context;

import inject.Provider;

public final class ContextProvider implements Provider<Context> {
    public final LocalTestingConfig module;

    public ContextProvider(LocalTestingConfig module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return module.appContext;
    }
}
