package stats;

import android.content.Context;
import android.content.SharedPreferences;

import app.intents.StoreClient;

/**
 * The rating manager's custom event counters (such as "save"), which its show conditions read.
 */
public class UsageStats {
    public final SharedPreferences values;
    private final StoreClient client;

    private UsageStats(Context context) {
        client = StoreClient.getInstance(context);
        values = client.prefs();
    }

    public static UsageStats get(Context context) {
        return new UsageStats(context);
    }

    public void put(String key, short value) {
        client.sendEvent(key, value);
    }
}
