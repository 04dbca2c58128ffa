// Stands in for an asset-pack library part that the extraction loop takes and does not use.
package app.oblanex;

import com.google.android.play.core.assetpacks.c_2;

import inject.LazyProvider;

public final class StorageExecutor extends MainThreadExecutor {
    public StorageExecutor(c_2 storage, LazyProvider<PackService> serviceProvider) {
    }
}
