package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.util.concurrent.Executor;

import app.common.TaskExecutor;
import inject.LazyProvider;
import inject.Provider;
import inject.ProviderHelper;
import app.split.SplitPreferences;

/**
 * Builds a new AssetPackManager on every get(). Nothing is cached here.
 */
public final class AssetPackManagerFactory implements Provider {
    public final Provider<AssetPackStorage> oblaNexProvider;
    public final Provider<PackService> stateProvider;
    public final Provider<ExtractionManager> extractorProvider;
    public final Provider<SplitPreferences> pluginProvider;
    public final Provider<SessionManager> storageProvider;
    public final Provider<PackConfig> taskProvider;
    public final Provider<ExtractionScheduler> schedulerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<TaskExecutor> taskExecutorProvider;

    /**
     * Parameters map to fields by position, in the same order as AssetPackManager's constructor,
     * so reordering either one requires changing the other.
     */
    public AssetPackManagerFactory(Provider<AssetPackStorage> provider, Provider<PackService> provider2, Provider<ExtractionManager> provider3, Provider<SplitPreferences> provider4, Provider<SessionManager> provider5, Provider<PackConfig> provider6, Provider<ExtractionScheduler> provider7, Provider<Executor> provider8, Provider<TaskExecutor> provider9) {
        this.oblaNexProvider = provider;
        this.stateProvider = provider2;
        this.extractorProvider = provider3;
        this.pluginProvider = provider4;
        this.storageProvider = provider5;
        this.taskProvider = provider6;
        this.schedulerProvider = provider7;
        this.executorProvider = provider8;
        this.taskExecutorProvider = provider9;
    }

    @Override
    public final Object get() {
        AssetPackStorage oblaNex = this.oblaNexProvider.get();
        // The state store and the executor are wrapped with ProviderHelper.lazy and not resolved
        // yet. Every other provider is resolved eagerly on each call.
        Object provider = ProviderHelper.lazy(this.stateProvider);
        ExtractionManager extractor = (ExtractionManager) this.extractorProvider.get();
        SplitPreferences plugin = (SplitPreferences) this.pluginProvider.get();
        SessionManager storage = (SessionManager) this.storageProvider.get();
        PackConfig task = (PackConfig) this.taskProvider.get();
        ExtractionScheduler scheduler = (ExtractionScheduler) this.schedulerProvider.get();
        Object executor = ProviderHelper.lazy(this.executorProvider);
        TaskExecutor taskExecutor = (TaskExecutor) this.taskExecutorProvider.get();
        AssetPackManager instance = new AssetPackManager(oblaNex, (LazyProvider) provider, extractor, plugin, storage, task, scheduler, (LazyProvider) executor, taskExecutor);
        return instance;
    }
}
