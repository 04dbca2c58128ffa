// Stands in for the split-install library's callback of one split copy: reports a failure to the listener.
package app.oblanex;

import android.content.Context;
import android.content.Intent;

import splitinstall.SplitInstallDispatcher;
import splitinstall.SplitInstallListener;
import splitinstall.SplitInstallNotifyRunnable;

public final class SplitVerificationCallback {
    public final SplitInstallDispatcher dispatcher;
    public final SplitInstallListener listener;
    public final Intent intent;
    public final Context context;

    public SplitVerificationCallback(SplitInstallDispatcher dispatcher, SplitInstallListener listener, Intent intent, Context context) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.intent = intent;
        this.context = context;
    }

    // Status 6 is FAILED.
    public void reportError(int errorCode) {
        dispatcher.handler.post(new SplitInstallNotifyRunnable(dispatcher, listener, 6, errorCode));
    }
}
