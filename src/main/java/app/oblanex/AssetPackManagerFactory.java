/*
 * Creates an AssetPackManager from nine providers on each get() call. The pack service and
 * executor are passed as lazy wrappers, while the other seven values are fetched immediately. The
 * constructor parameters map by position onto the fields, in the same order in which the
 * AssetPackManager constructor takes them.
 */
package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.util.concurrent.Executor;

import app.common.TaskExecutor;
import inject.LazyProvider;
import inject.Provider;
import inject.ProviderHelper;
import app.split.SplitPreferences;

public final class AssetPackManagerFactory implements Provider {
    public final Provider<AssetPackStorage> packStorageProvider;
    /**
     * Supplies the PackService; get() wraps it with ProviderHelper.lazy instead of calling it.
     */
    public final Provider<PackService> stateProvider;
    public final Provider<ExtractionManager> extractorProvider;
    public final Provider<SplitPreferences> preferencesProvider;
    public final Provider<SessionManager> sessionManagerProvider;
    public final Provider<PackConfig> configProvider;
    public final Provider<ExtractionScheduler> schedulerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<TaskExecutor> taskExecutorProvider;

    public AssetPackManagerFactory(Provider<AssetPackStorage> provider, Provider<PackService> provider2, Provider<ExtractionManager> provider3, Provider<SplitPreferences> provider4, Provider<SessionManager> provider5, Provider<PackConfig> provider6, Provider<ExtractionScheduler> provider7, Provider<Executor> provider8, Provider<TaskExecutor> provider9) {
        this.packStorageProvider = provider;
        this.stateProvider = provider2;
        this.extractorProvider = provider3;
        this.preferencesProvider = provider4;
        this.sessionManagerProvider = provider5;
        this.configProvider = provider6;
        this.schedulerProvider = provider7;
        this.executorProvider = provider8;
        this.taskExecutorProvider = provider9;
    }

    /**
     * Each call constructs a new AssetPackManager; no instance is cached here.
     */
    @Override
    public final Object get() {
        AssetPackStorage packStorage = this.packStorageProvider.get();
        Object provider = ProviderHelper.lazy(this.stateProvider);
        ExtractionManager extractor = (ExtractionManager) this.extractorProvider.get();
        SplitPreferences preferences = this.preferencesProvider.get();
        SessionManager sessionManager = this.sessionManagerProvider.get();
        PackConfig config = this.configProvider.get();
        ExtractionScheduler scheduler = (ExtractionScheduler) this.schedulerProvider.get();
        // As with the pack service, the executor is wrapped rather than fetched, and the result is
        // cast to LazyProvider to match the constructor.
        Object executor = ProviderHelper.lazy(this.executorProvider);
        TaskExecutor taskExecutor = (TaskExecutor) this.taskExecutorProvider.get();
        // Preferences, session manager, config, scheduler and task executor are fetched from their
        // providers here, though the AssetPackManager constructor does not keep them.
        AssetPackManager instance = new AssetPackManager(packStorage, (LazyProvider) provider, extractor, preferences, sessionManager, config, scheduler, (LazyProvider) executor, taskExecutor);
        return instance;
    }
}
