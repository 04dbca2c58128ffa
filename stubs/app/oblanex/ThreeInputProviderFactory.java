// Stands in for the asset-pack library's three-input factories (the extractor, the store service).
package app.oblanex;

import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import inject.Provider;

// Kind 0: the extractor (sessions, storage, chunk opener); 1: the store service (context, store client, local
// store), the local store when local_testing_dir is set.
public final class ThreeInputProviderFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final int kind;

    public ThreeInputProviderFactory(Provider first, Provider second, Provider third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new ChunkExtractor((SessionManager) first.get(), (AssetPackStorage) second.get(), (ChunkStreamOpener) third.get());
        }
        return LocalTestingConfig.getLocalTestingDir((Context) first.get()) != null ? third.get() : second.get();
    }
}
