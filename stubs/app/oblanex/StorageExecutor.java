// Stands in for an asset-pack library part that the extraction loop takes and does not use.
package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import inject.LazyProvider;

public final class StorageExecutor extends MainThreadExecutor {
    public StorageExecutor(AssetPackStorage storage, LazyProvider<PackService> serviceProvider) {
    }
}
