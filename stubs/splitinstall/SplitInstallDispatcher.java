// Stands in for the split-install library's process-wide registry of split-install state listeners.
package splitinstall;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import app.internal.Logger;
import listeners.ListenerRegistry;

public final class SplitInstallDispatcher extends ListenerRegistry<SplitInstallListener> {
    public static SplitInstallDispatcher instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Logger logger = new Logger("SplitInstallDispatcher");

    public SplitInstallDispatcher(Context context, DispatcherDefaults defaults) {
        super(context, new IntentFilter(context.getPackageName() + ".SPLIT_INSTALL_UPDATE"));
    }

    // Each update carries "status" and "error_code".
    @Override
    protected void onUpdate(Intent intent) {
        for (SplitInstallListener listener : listeners) {
            handler.post(new SplitInstallNotifyRunnable(this, listener, intent.getIntExtra("status", 0), intent.getIntExtra("error_code", 0)));
        }
    }
}
