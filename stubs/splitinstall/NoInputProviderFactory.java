// Stands in for the asset-pack library's providers that need no input: 1 task executor part, 2 scheduler part, 3 background executor.
package splitinstall;

import java.util.concurrent.Executors;

import app.common.TaskExecutor;
import app.oblanex.BackgroundThreadFactory;
import app.oblanex.ExtractionScheduler;
import inject.Provider;

public final class NoInputProviderFactory implements Provider {
    public final int kind;

    public NoInputProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1:
                return new TaskExecutor();
            case 2:
                return new ExtractionScheduler();
            default:
                return Executors.newSingleThreadExecutor(BackgroundThreadFactory.INSTANCE);
        }
    }
}
