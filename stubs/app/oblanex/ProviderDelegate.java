// Stands in for the asset-pack library's one-input factories.
package app.oblanex;

import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import inject.Provider;
import inject.ProviderHelper;

// Kind 0: the local_testing_dir path; 1: the chunk opener; 2: the installer; 3: the version source; 4: the file checker.
public final class ProviderDelegate implements Provider {
    public final Provider input;
    public final int kind;

    public ProviderDelegate(Provider input, int kind) {
        this.input = input;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return LocalTestingConfig.getLocalTestingDir((Context) input.get());
            case 1:
                return new ChunkStreamOpener(ProviderHelper.lazy(input));
            case 2:
                return new SplitStateMonitor((AssetPackStorage) input.get());
            case 3:
                return new SplitConfig((Context) input.get());
            default:
                return new ApkVerifier((AssetPackStorage) input.get());
        }
    }
}
