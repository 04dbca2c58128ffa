// Stands in for the asset-pack library's holder of the task executor part's provider.
package storage;

import splitinstall.SplitLogger;

public final class StorehouseHolderProviders {
    public static final SplitLogger instance = new SplitLogger(1);
}
