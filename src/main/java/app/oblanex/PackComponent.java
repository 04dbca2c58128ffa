/*
 * Builds the provider graph for the asset pack subsystem from a LocalTestingConfig, all inside one
 * constructor. Each provider is assigned to its field before any later factory reads that field,
 * because factories receive provider objects rather than built values. Two fields,
 * packServiceProvider and extractionManagerProvider, start as empty DeferredProviders so factories
 * that need them can be built first. Their targets are filled in once near the end, after their
 * own dependencies exist. Every factory is wrapped in ProviderHelper unless it already is one.
 */
package app.oblanex;

import android.content.Context;

import common.SharedProvider;
import inject.DeferredProvider;
import inject.Provider;
import inject.ProviderHelper;
import platform.ContextScopedProvider;
import splitinstall.NoInputProviderFactory;
import app.common.TaskExecutor;
import storage.TaskExecutorHolder;

import java.util.concurrent.Executor;

public final class PackComponent {
    public Provider<Context> contextProvider;
    public Provider<String> packNameProvider;
    public Provider<PackConfig> configProvider;
    public Provider<AssetPackService> assetPackServiceProvider;
    /**
     * Starts as an empty DeferredProvider; factories built earlier capture this deferred object
     * and reach the real factory through it once its target is set.
     */
    public Provider<PackService> packServiceProvider;
    public Provider<Executor> executorProvider;
    public Provider<MainThreadExecutor> executorServiceProvider;
    public Provider<SessionManager> sessionManagerProvider;
    /**
     * Also an empty DeferredProvider at first, filled once the extraction manager's own factory
     * can be built.
     */
    public Provider<ExtractionManager> extractionManagerProvider;
    /**
     * Assigned twice: the final value wraps the first provider together with the context provider.
     */
    public Provider<AssetPackManager> assetPackManagerProvider;
    /**
     * Stored as given; the constructor passes it only to ContextProvider.
     */
    public final LocalTestingConfig module;
    public Provider<com.google.android.play.core.assetpacks.AssetPackStorage> packStorageProvider;
    public Provider<SplitConfig> splitConfigProvider;
    public Provider<SplitMetadata> splitMetadataProvider;
    public Provider<ApkVerifier> apkVerifierProvider;
    public Provider<SplitStateMonitor> splitStateMonitorProvider;

    public Provider<TaskExecutor> taskExecutorProvider;
    public Provider<FileCleanupHandler> fileCleanupHandlerProvider;
    public Provider<ExtractionScheduler> extractionSchedulerProvider;
    public Provider<ExtractionLoop> extractionLoopProvider;

    /**
     * The order of the assignments below is the dependency order; moving a factory above a field
     * it reads would hand it a null provider.
     */
    public PackComponent(LocalTestingConfig localTestingConfig) {
        module = localTestingConfig;
        this.contextProvider = new ContextProvider(localTestingConfig);
        // The same class with a different trailing integer feeds differently typed fields, for
        // example ProviderDelegate with 3 here and with 0 for packNameProvider.
        Provider stateFactory = new ProviderDelegate(this.contextProvider, 3);
        // Wraps only when the factory is not already a ProviderHelper, so no provider is wrapped
        // twice; the same check follows every factory below.
        if (!(stateFactory instanceof ProviderHelper)) {
            stateFactory = new ProviderHelper<>(stateFactory);
        }
        this.splitConfigProvider = stateFactory;
        Provider<Context> contextProvider = this.contextProvider;
        // Built from the context and the split config provider just assigned, so it must come
        // after that field is set.
        Provider storageFactory = new ProviderFactory(contextProvider, stateFactory, 1);
        this.packStorageProvider = storageFactory instanceof ProviderHelper ? storageFactory : new ProviderHelper<>(storageFactory);
        // Comes from a static holder, so every component shares the same underlying config
        // factory.
        Provider configFactory = ConfigHolder.provider;
        if (!(configFactory instanceof ProviderHelper)) {
            configFactory = new ProviderHelper<>(configFactory);
        }
        this.configProvider = configFactory;
        Provider<Context> contextProvider2 = this.contextProvider;
        // The asset pack service provider depends on the context and the config provider set just
        // above.
        Provider cacheFactory = new ProviderFactory(contextProvider2, configFactory, 0);
        this.assetPackServiceProvider = cacheFactory instanceof ProviderHelper ? cacheFactory : new ProviderHelper<>(cacheFactory);
        Provider<Context> contextProvider3 = this.contextProvider;
        Provider packNameFactory = new ProviderDelegate(contextProvider3, 0);
        this.packNameProvider = packNameFactory instanceof ProviderHelper ? packNameFactory : new ProviderHelper<>(packNameFactory);
        // Its target is set only after the extraction manager and the pack-name-based factory
        // exist, because the service's own factory needs them, while many factories below need
        // packServiceProvider first.
        this.packServiceProvider = new DeferredProvider<>();
        // The executor comes from a static holder rather than being built here.
        NoInputProviderFactory executorSource = BackgroundExecutorHolder.provider;
        Provider executorFactory;
        // The cast to Object lets the instanceof check compile even when the declared type cannot
        // be a ProviderHelper.
        if ((Object) executorSource instanceof ProviderHelper) {
            executorFactory = executorSource;
        } else {
            executorFactory = new ProviderHelper<>(executorSource);
        }
        this.executorProvider = executorFactory;
        Provider<com.google.android.play.core.assetpacks.AssetPackStorage> provider = this.packStorageProvider;
        Provider<PackService> provider2 = this.packServiceProvider;
        Provider<PackConfig> provider3 = this.configProvider;
        // The session manager captures the still-empty deferred packServiceProvider; it only works
        // once that target is set.
        Provider factory = new FourInputProviderFactory(provider, provider2, provider3, executorFactory, 1);
        this.sessionManagerProvider = factory instanceof ProviderHelper ? factory : new ProviderHelper<>(factory);
        // Second deferred slot for the same cycle. The extraction manager's own factory needs
        // packServiceProvider, which is still empty at this point.
        this.extractionManagerProvider = new DeferredProvider<>();
        Provider<ExtractionManager> provider4 = this.extractionManagerProvider;
        Provider<com.google.android.play.core.assetpacks.AssetPackStorage> provider5 = this.packStorageProvider;
        Provider<PackService> provider6 = this.packServiceProvider;
        Provider<PackConfig> provider7 = this.configProvider;
        // Captures both deferred slots, packServiceProvider and extractionManagerProvider, before
        // either has a target.
        Provider factory2 = new FourInputProviderFactory(provider5, provider6, provider4, provider7, 0);
        this.splitMetadataProvider = factory2 instanceof ProviderHelper ? factory2 : new ProviderHelper<>(factory2);
        Provider<com.google.android.play.core.assetpacks.AssetPackStorage> provider8 = this.packStorageProvider;
        // The APK verifier and the split state monitor below depend only on pack storage.
        Provider factory3 = new ProviderDelegate(provider8, 4);
        this.apkVerifierProvider = factory3 instanceof ProviderHelper ? factory3 : new ProviderHelper<>(factory3);
        Provider<com.google.android.play.core.assetpacks.AssetPackStorage> provider9 = this.packStorageProvider;
        Provider factory4 = new ProviderDelegate(provider9, 2);
        this.splitStateMonitorProvider = factory4 instanceof ProviderHelper ? factory4 : new ProviderHelper<>(factory4);
        // The task executor also comes from a static holder.
        NoInputProviderFactory storehouseSource = TaskExecutorHolder.provider;
        Provider storehouseFactory;
        if ((Object) storehouseSource instanceof ProviderHelper) {
            storehouseFactory = storehouseSource;
        } else {
            storehouseFactory = new ProviderHelper<>(storehouseSource);
        }
        this.taskExecutorProvider = storehouseFactory;
        Provider<com.google.android.play.core.assetpacks.AssetPackStorage> provider10 = this.packStorageProvider;
        Provider<PackService> provider11 = this.packServiceProvider;
        Provider<SessionManager> provider12 = this.sessionManagerProvider;
        Provider<Executor> provider13 = this.executorProvider;
        Provider<PackConfig> provider14 = this.configProvider;
        // The file cleanup handler takes six inputs, including the session manager and the task
        // executor just set.
        Provider factory5 = new SixInputProviderFactory(provider10, provider11, provider12, provider13, provider14, storehouseFactory, 1);
        this.fileCleanupHandlerProvider = factory5 instanceof ProviderHelper ? factory5 : new ProviderHelper<>(factory5);
        Provider<com.google.android.play.core.assetpacks.AssetPackStorage> provider15 = this.packStorageProvider;
        Provider<PackService> provider16 = this.packServiceProvider;
        // Built from storage and the deferred pack service; the result is typed as
        // MainThreadExecutor.
        Provider factory6 = new ProviderFactory(provider15, provider16, 2);
        this.executorServiceProvider = factory6 instanceof ProviderHelper ? factory6 : new ProviderHelper<>(factory6);
        Provider<PackService> provider17 = this.packServiceProvider;
        Provider factory7 = new ProviderDelegate(provider17, 1);
        // Kept only as a local, because nothing outside the chunk extractor consumes it.
        Provider chunkOpenerFactory = factory7 instanceof ProviderHelper ? factory7 : new ProviderHelper<>(factory7);
        Provider<SessionManager> provider18 = this.sessionManagerProvider;
        Provider<com.google.android.play.core.assetpacks.AssetPackStorage> provider19 = this.packStorageProvider;
        // Factory8 depends on the session manager, storage and the chunk opener factory, and is
        // then passed only to the extraction loop.
        ThreeInputProviderFactory extractorFactory = new ThreeInputProviderFactory(provider18, provider19, chunkOpenerFactory, 0);
        Provider factory8 = (Object) extractorFactory instanceof ProviderHelper ? extractorFactory : new ProviderHelper<>(extractorFactory);
        Provider<SessionManager> provider20 = this.sessionManagerProvider;
        Provider<PackService> provider21 = this.packServiceProvider;
        Provider<SplitMetadata> provider22 = this.splitMetadataProvider;
        Provider<ApkVerifier> provider23 = this.apkVerifierProvider;
        Provider<SplitStateMonitor> provider24 = this.splitStateMonitorProvider;
        Provider<FileCleanupHandler> provider25 = this.fileCleanupHandlerProvider;
        Provider<MainThreadExecutor> provider26 = this.executorServiceProvider;
        // The extraction loop takes eight providers, among them the cleanup handler, the
        // main-thread executor and factory8.
        Provider factory9 = new ExtractionProviderFactory(provider20, provider21, provider22, provider23, provider24, provider25, provider26, factory8, 1);
        this.extractionLoopProvider = factory9 instanceof ProviderHelper ? factory9 : new ProviderHelper<>(factory9);
        // The ExtractionScheduler provider is backed by the static instance in ExtractionSchedulerHolder.
        Provider factory10 = ExtractionSchedulerHolder.provider;
        this.extractionSchedulerProvider = factory10 instanceof ProviderHelper ? factory10 : new ProviderHelper<>(factory10);
        // Another static shared source, used only as the last input of the extraction manager
        // factory.
        SharedProvider sharedSource = SharedProviderHolder.instance;
        Provider sharedFactory = (Object) sharedSource instanceof ProviderHelper ? sharedSource : new ProviderHelper<>(sharedSource);
        Provider<ExtractionManager> provider27 = this.extractionManagerProvider;
        Provider<Context> provider28 = this.contextProvider;
        Provider<SessionManager> provider29 = this.sessionManagerProvider;
        Provider<ExtractionLoop> provider30 = this.extractionLoopProvider;
        Provider<PackService> provider31 = this.packServiceProvider;
        Provider<PackConfig> provider32 = this.configProvider;
        Provider<ExtractionScheduler> provider33 = this.extractionSchedulerProvider;
        Provider<Executor> provider34 = this.executorProvider;
        // The real extraction manager factory; it needs the extraction loop, which in turn needs
        // the session manager, so it cannot be built any earlier.
        Provider factory11 = new ExtractionProviderFactory(provider28, provider29, provider30, provider31, provider32, provider33, provider34, sharedFactory, 0);
        Provider factory12 = factory11 instanceof ProviderHelper ? factory11 : new ProviderHelper<>(factory11);
        // Fills the deferred extraction manager slot exactly once; a target that is already set
        // aborts construction with IllegalStateException.
        DeferredProvider extractionManagerDelegate = (DeferredProvider) provider27;
        if (extractionManagerDelegate.target != null) {
            throw new IllegalStateException();
        }
        extractionManagerDelegate.target = factory12;
        Provider<String> provider36 = this.packNameProvider;
        Provider<ExtractionManager> provider37 = this.extractionManagerProvider;
        Provider<PackConfig> provider38 = this.configProvider;
        Provider<Context> provider39 = this.contextProvider;
        Provider<SplitConfig> provider40 = this.splitConfigProvider;
        Provider<Executor> provider41 = this.executorProvider;
        // Factory14 reads the now-filled extraction manager provider and is used only as an input
        // to the pack service factory.
        Provider factory13 = new SixInputProviderFactory(provider36, provider37, provider38, provider39, provider40, provider41, 0);
        Provider factory14 = factory13 instanceof ProviderHelper ? factory13 : new ProviderHelper<>(factory13);
        Provider<PackService> provider42 = this.packServiceProvider;
        Provider<Context> provider43 = this.contextProvider;
        Provider<AssetPackService> provider44 = this.assetPackServiceProvider;
        // Factory16 is the pack service factory: context, asset pack service and factory14.
        Provider factory15 = new ThreeInputProviderFactory(provider43, provider44, factory14, 1);
        Provider factory16 = factory15 instanceof ProviderHelper ? factory15 : new ProviderHelper<>(factory15);
        // Same once-only check for the pack service slot; a second assignment throws instead of
        // silently replacing the target.
        DeferredProvider stateManagerDelegate = (DeferredProvider) provider42;
        if (stateManagerDelegate.target != null) {
            throw new IllegalStateException();
        }
        // Closes the cycle. Every factory above that took packServiceProvider now reaches
        // factory16 through it.
        stateManagerDelegate.target = factory16;
        Provider<Context> provider45 = this.contextProvider;
        // Context-scoped provider used only by the coordinator factory below.
        ContextScopedProvider contextScopedProvider = new ContextScopedProvider(provider45);
        Provider factory17 = (Object) contextScopedProvider instanceof ProviderHelper ? contextScopedProvider : new ProviderHelper<>(contextScopedProvider);
        Provider<com.google.android.play.core.assetpacks.AssetPackStorage> provider46 = this.packStorageProvider;
        Provider<PackService> provider47 = this.packServiceProvider;
        Provider<ExtractionManager> provider48 = this.extractionManagerProvider;
        Provider<SessionManager> provider49 = this.sessionManagerProvider;
        Provider<PackConfig> provider50 = this.configProvider;
        Provider<ExtractionScheduler> provider51 = this.extractionSchedulerProvider;
        Provider<Executor> provider52 = this.executorProvider;
        Provider<TaskExecutor> provider53 = this.taskExecutorProvider;
        // The coordinator factory is built last among the main factories, because it needs both
        // deferred slots already filled and nine inputs in total.
        Provider coordinatorFactory = new AssetPackManagerFactory(provider46, provider47, provider48, factory17, provider49, provider50, provider51, provider52, provider53);
        if (!(coordinatorFactory instanceof ProviderHelper)) {
            coordinatorFactory = new ProviderHelper<>(coordinatorFactory);
        }
        this.assetPackManagerProvider = coordinatorFactory;
        Provider<Context> provider54 = this.contextProvider;
        // Replaces the field with a ProviderFactory that combines the coordinator provider and the
        // context, so callers of the field get that combined provider.
        this.assetPackManagerProvider = new ProviderHelper<>(new ProviderFactory(this.assetPackManagerProvider, provider54, 3));
    }
}
