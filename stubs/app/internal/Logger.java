// Stands in for the asset-pack library's logger: writes to the Android log under one tag.
package app.internal;

import android.util.Log;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(int level, String format, Object[] args) {
        Log.println(level, tag, args.length == 0 ? format : String.format(format, args));
    }
}
