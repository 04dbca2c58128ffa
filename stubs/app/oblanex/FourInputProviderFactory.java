// Stands in for the asset-pack library's four-input factories (the failure handler, the session store).
package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import inject.Provider;
import inject.ProviderHelper;

// Kind 0: the failure handler (storage, service, extraction manager, config); 1: the session store (storage,
// service, config, executor).
public final class FourInputProviderFactory implements Provider {
    public final Provider first;
    public final Provider third;
    public final int kind;

    public FourInputProviderFactory(Provider first, Provider second, Provider third, Provider fourth, int kind) {
        this.first = first;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 1) {
            return new SessionManager((AssetPackStorage) first.get());
        }
        return new SplitMetadata(ProviderHelper.lazy(third));
    }
}
