// Stands in for the asset-pack library's registry of state updates from the store.
package app.oblanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.PackStateReceiver;

import java.util.concurrent.Executor;

import inject.LazyProvider;

// While enabled a receiver takes the store's state broadcasts (action <package>.ASSET_PACK_UPDATE, the bundle as
// extras), updates the sessions and runs the extraction loop.
public final class ExtractionManager implements PackStateReceiver.Target {
    public final Context context;
    public final SessionManager sessionManager;
    public final ExtractionLoop extractionLoop;
    public final LazyProvider<PackService> stateStore;
    public final LazyProvider<Executor> executor;
    public final LazyProvider<Executor> backgroundExecutor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Object registration;
    public boolean enabled;

    public ExtractionManager(Context context, SessionManager sessionManager, ExtractionLoop extractionLoop, LazyProvider<PackService> stateStore, PackConfig config, ExtractionScheduler scheduler, LazyProvider<Executor> executor, LazyProvider<Executor> backgroundExecutor) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.extractionLoop = extractionLoop;
        this.stateStore = stateStore;
        this.executor = executor;
        this.backgroundExecutor = backgroundExecutor;
    }

    public void updateRegistration() {
        if (enabled && registration == null) {
            PackStateReceiver receiver = new PackStateReceiver(this, context, backgroundExecutor.get());
            context.registerReceiver(receiver, new IntentFilter(context.getPackageName() + ".ASSET_PACK_UPDATE"));
            registration = receiver;
        } else if (!enabled && registration != null) {
            context.unregisterReceiver((BroadcastReceiver) registration);
            registration = null;
        }
    }

    // No listener registers here, so a state reaches no one.
    public void notifyListeners(AssetPackState state) {
    }

    // The state update runs before the extraction, both on the one extraction thread.
    @Override
    public void onStateUpdate(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        executor.get().execute(new SplitCompatTask(this, bundle, new AssetPackState()));
        executor.get().execute(new TaskRunnable(this, bundle));
    }
}
