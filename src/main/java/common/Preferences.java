/*
 * Reads and writes boolean flags in the private app_settings SharedPreferences file. put saves
 * through apply, so the write to disk happens asynchronously.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags, kept in one SharedPreferences file.
 */
public final class Preferences {
    public static final String FILE_NAME = "app_settings";

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Only Boolean values work here and in put: defaultValue and value are cast to Boolean
        // before use.
        return sp.getBoolean(key, (Boolean) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, (Boolean) value);
        editor.apply();
    }
}
