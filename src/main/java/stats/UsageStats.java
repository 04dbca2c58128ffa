package stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local usage counters, kept in their own preferences file.
 */
public class UsageStats {
    public final SharedPreferences values;

    private UsageStats(Context context) {
        values = context.getSharedPreferences("usage_stats", Context.MODE_PRIVATE);
    }

    public static UsageStats get(Context context) {
        return new UsageStats(context.getApplicationContext());
    }

    public void put(String key, short value) {
        values.edit().putInt(key, value).apply();
    }
}
