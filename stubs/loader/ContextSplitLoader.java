// Stands in for the split-compat library's choice of the context that splits are loaded into: the application's.
package loader;

import android.content.Context;

public final class ContextSplitLoader {
    public static Context create(Context context) {
        return context.getApplicationContext();
    }
}
