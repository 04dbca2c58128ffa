// Stands in for the split-compat library's environment: the context, the split storage and its verifier.
package internal;

import android.content.Context;

import com.google.android.play.core.splitcompat.SplitStorage;

public final class SplitInstallEnvironment {
    public final Context context;
    public final SplitStorage splitStorage;
    public final SplitPaths splitPaths;

    public SplitInstallEnvironment(Context context, SplitStorage splitStorage) {
        this.context = context;
        this.splitStorage = splitStorage;
        this.splitPaths = new SplitPaths(splitStorage);
    }
}
