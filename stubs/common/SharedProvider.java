// Stands in for the asset-pack library's provider of the executor that hands on state broadcasts.
package common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.oblanex.UpdateListenerThreadFactory;
import inject.Provider;

public final class SharedProvider implements Provider<Executor> {
    @Override
    public Executor get() {
        return Executors.newSingleThreadExecutor(UpdateListenerThreadFactory.INSTANCE);
    }
}
