/*
 * Writes message to logcat at debug level under the BraveVel tag.
 */
package logging;

import android.util.Log;

public class AppLogger {
    public static void log(String message) {
        Log.d("BraveVel", message);
    }
}
