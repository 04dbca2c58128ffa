package stats;

import android.content.SharedPreferences;

public class StatsReader {
    public static short getCount(SharedPreferences values, String key) {
        return (short) values.getInt(key, 0);
    }
}
