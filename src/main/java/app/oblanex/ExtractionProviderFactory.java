/*
 * Dependency-injection provider that builds one of two objects from the same eight injected
 * providers, chosen by the variant number fixed at construction. With variant 0, get() resolves
 * the context, session manager, extraction loop, pack config and scheduler at once and hands the
 * other three providers to ExtractionManager as lazy wrappers. With any other variant it builds an
 * ExtractionLoop instead, reading the same fields with different meanings and deferring only
 * configProvider. Each call to get() constructs a new object; nothing is cached here.
 */
package app.oblanex;

import android.content.Context;

import inject.LazyProvider;
import inject.Provider;
import inject.ProviderHelper;

import java.util.concurrent.Executor;

public final class ExtractionProviderFactory implements Provider {
    // 0 builds an ExtractionManager, anything else an ExtractionLoop
    public final int variant;
    public final Provider<Context> contextProvider;
    public final Provider<SessionManager> configProvider;
    public final Provider<ExtractionLoop> storeProvider;
    public final Provider<PackConfig> cacheProvider;
    public final Provider<PackService> stateProvider;
    public final Provider<ExtractionScheduler> settingsProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Executor> backgroundExecutorProvider;

    /**
     * Both branches store every provider unchanged, so variant only steers get(); the argument
     * order puts stateProvider before cacheProvider, unlike the field order.
     */
    public ExtractionProviderFactory(Provider contextProvider, Provider configProvider, Provider storeProvider, Provider stateProvider, Provider cacheProvider, Provider settingsProvider, Provider executorProvider, Provider backgroundExecutorProvider, int variant) {
        this.variant = variant;
        if (variant != 1) {
            this.contextProvider = contextProvider;
            this.configProvider = configProvider;
            this.storeProvider = storeProvider;
            this.stateProvider = stateProvider;
            this.cacheProvider = cacheProvider;
            this.settingsProvider = settingsProvider;
            this.executorProvider = executorProvider;
            this.backgroundExecutorProvider = backgroundExecutorProvider;
            return;
        }
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.stateProvider = stateProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.backgroundExecutorProvider = backgroundExecutorProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
        case 0:
            // contextProvider must be a ContextProvider in this variant, otherwise this cast
            // throws ClassCastException.
            Context context = ((ContextProvider) this.contextProvider).get();
            SessionManager sessionManager = (SessionManager) this.configProvider.get();
            ExtractionLoop extractionLoop = (ExtractionLoop) this.storeProvider.get();
            // Passed as wrappers without calling get() on the underlying provider, so these three
            // dependencies are not resolved while the manager is being built.
            LazyProvider state = ProviderHelper.lazy(this.stateProvider);
            PackConfig cache = (PackConfig) this.cacheProvider.get();
            ExtractionScheduler settings = (ExtractionScheduler) this.settingsProvider.get();
            LazyProvider executor = ProviderHelper.lazy(this.executorProvider);
            LazyProvider backgroundExecutor = ProviderHelper.lazy(this.backgroundExecutorProvider);
            return new ExtractionManager(context, sessionManager, extractionLoop, state, cache, settings, executor, backgroundExecutor);
        default:
            // In this variant the field names do not match their types. contextProvider yields the
            // SessionManager, storeProvider the SplitMetadata, stateProvider the ApkVerifier,
            // cacheProvider the SplitStateMonitor, settingsProvider the FileCleanupHandler,
            // executorProvider the MainThreadExecutor and backgroundExecutorProvider the
            // ChunkExtractor.
            Object sessionManager2 = this.contextProvider.get();
            // Only the config dependency is deferred in this variant; the other seven are resolved
            // before the constructor runs.
            LazyProvider config = ProviderHelper.lazy(this.configProvider);
            Object store = this.storeProvider.get();
            Object state2 = this.stateProvider.get();
            Object cache2 = this.cacheProvider.get();
            Object settings2 = this.settingsProvider.get();
            Object executor2 = this.executorProvider.get();
            Object backgroundExecutor2 = this.backgroundExecutorProvider.get();

            // Each cast throws ClassCastException if the injector wired a provider of another type
            // into that position.
            return new ExtractionLoop((SessionManager) sessionManager2, config, (SplitMetadata) store, (ApkVerifier) state2, (SplitStateMonitor) cache2, (FileCleanupHandler) settings2, (MainThreadExecutor) executor2, (ChunkExtractor) backgroundExecutor2);
        }
    }
}
