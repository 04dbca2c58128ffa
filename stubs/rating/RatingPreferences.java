// Stands in for a two-stage rating library's preference writer, renamed in this app.
package rating;

import android.content.SharedPreferences;

public class RatingPreferences {
    public static void putInt(String key, int value, SharedPreferences settings) {
        settings.edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value, SharedPreferences settings) {
        settings.edit().putBoolean(key, value).apply();
    }
}
