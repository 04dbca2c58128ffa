// Stands in for the asset-pack library's holder of the task executor part's provider.
package storage;

import splitinstall.NoInputProviderFactory;

public final class TaskExecutorHolder {
    public static final NoInputProviderFactory provider = new NoInputProviderFactory(1);
}
