/*
 * One class serves as four different providers: kind decides both what get() builds and what each
 * of the two wrapped providers must supply. The constructor stores its arguments unchanged, and
 * get() casts them per kind. Kind 3 has no case in get() and shares the default path, which
 * changes the enabled state of two components through the package manager and then returns an
 * AssetPackManager.
 */
package app.oblanex;

import android.content.ComponentName;
import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import app.internal.ComponentHelper;
import inject.Provider;
import inject.ProviderHelper;

/**
 * kind selects what get() builds: 0 is AssetPackService, 1 is AssetPackStorage, 2 is StorageExecutor, and any
 * other value returns the AssetPackManager after setting component states.
 */
public final class ProviderFactory implements Provider {
    public final int kind;
    /**
     * Must be a ContextProvider for kinds 0 and 1, supplies the AssetPackStorage for kind 2, and
     * supplies the AssetPackManager on the default path.
     */
    public final Provider contextProvider;
    /**
     * Supplies the PackConfig for kind 0 and the SplitConfig for kind 1, is wrapped lazily for
     * kind 2, and must be a ContextProvider on the default path.
     */
    public final Provider dependencyProvider;

    /**
     * Every branch stores the same values, with kind taken from the argument.
     */
    public ProviderFactory(Provider contextProvider, Provider dependencyProvider, int kind) {
        switch (kind) {
            case 1:
                this.contextProvider = contextProvider;
                this.dependencyProvider = dependencyProvider;
                this.kind = 1;
                break;
            case 2:
                this.contextProvider = contextProvider;
                this.dependencyProvider = dependencyProvider;
                this.kind = 2;
                break;
            case 3:
                this.contextProvider = contextProvider;
                this.dependencyProvider = dependencyProvider;
                this.kind = 3;
                break;
            default:
                this.contextProvider = contextProvider;
                this.dependencyProvider = dependencyProvider;
                this.kind = kind;
                break;
        }
    }

    @Override
    public final Object get() {
        switch(this.kind) {
            case 0:
                AssetPackService instance0 = new AssetPackService((Context) ((ContextProvider) this.contextProvider).get(), (PackConfig) this.dependencyProvider.get());
                return instance0;
            case 1:
                AssetPackStorage instance1 = new AssetPackStorage((Context) ((ContextProvider) this.contextProvider).get(), (SplitConfig) this.dependencyProvider.get());
                return instance1;
            case 2:
                // dependencyProvider is handed over through ProviderHelper.lazy, so it is not
                // resolved while the StorageExecutor is built.
                StorageExecutor instance2 = new StorageExecutor((AssetPackStorage) this.contextProvider.get(), ProviderHelper.lazy(this.dependencyProvider));
                return instance2;
            default:
                Object managerObject = this.contextProvider.get();
                Context context = (Context) ((ContextProvider) this.dependencyProvider).get();
                AssetPackManager manager = (AssetPackManager) managerObject;
                // Both component states are set before the null check, so they are applied on
                // every default-path call even when the manager is null.
                ComponentHelper.setEnabledState(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), 4);
                ComponentName componentName2 = new ComponentName(context.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
                ComponentHelper.setEnabledState(context.getPackageManager(), componentName2, 1);
                if (manager == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return manager;
        }
    }
}
