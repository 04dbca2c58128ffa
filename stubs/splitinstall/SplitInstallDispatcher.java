// Stands in for the split-install library's process-wide registry of split-install state listeners: its handler delivers each state.
package splitinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.internal.Logger;
import listeners.ListenerRegistry;

public final class SplitInstallDispatcher extends ListenerRegistry {
    public static SplitInstallDispatcher instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Logger logger = new Logger("SplitInstallDispatcher");

    public SplitInstallDispatcher(Context context, DispatcherDefaults defaults) {
    }
}
