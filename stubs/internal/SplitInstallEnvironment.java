// Stands in for the split-compat library's environment: the context, the split storage and its verifier.
package internal;

import android.content.Context;

import com.google.android.play.core.splitcompat.b_2;

public final class SplitInstallEnvironment {
    public final Context context;
    public final b_2 splitStorage;
    public final SplitPaths splitPaths;

    public SplitInstallEnvironment(Context context, b_2 splitStorage) {
        this.context = context;
        this.splitStorage = splitStorage;
        this.splitPaths = new SplitPaths(splitStorage);
    }
}
