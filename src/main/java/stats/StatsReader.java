/*
 * Reads a custom event counter by key, 0 when absent, cast to short.
 */
package stats;

import android.content.SharedPreferences;

public class StatsReader {
    public static short getCount(SharedPreferences values, String key) {
        return (short) values.getInt("androidrate_custom_event_prefix_" + key, 0);
    }
}
