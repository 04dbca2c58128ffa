// Stands in for the asset-pack library's six-input factories (the local pack store, the completion handler).
package app.oblanex;

import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.util.concurrent.Executor;

import inject.Provider;

// Kind 0: the local pack store (local_testing_dir path, extraction manager, config, context, version source,
// executor); 1: the completion handler (storage, service, sessions, executor, config, task part).
public final class SixInputProviderFactory implements Provider {
    public final Provider first;
    public final Provider third;
    public final Provider fourth;
    public final int kind;

    public SixInputProviderFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, Provider sixth, int kind) {
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new LocalPackStore((String) first.get(), (Context) fourth.get());
        }
        return new FileCleanupHandler((AssetPackStorage) first.get(), (SessionManager) third.get(), (Executor) fourth.get());
    }
}
