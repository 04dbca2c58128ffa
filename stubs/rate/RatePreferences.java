// Stands in for the AndroidRate library's preference helper (file androidrate_pref_file), renamed in this app.
package rate;

import android.content.Context;

public class RatePreferences {
    public static void setAgreeShowDialog(Context context, boolean agree) {
        context.getSharedPreferences("androidrate_pref_file", 0).edit()
                .putBoolean("androidrate_is_agree_show_dialog", agree).apply();
    }

    public static short getLaunchTimes(Context context) {
        return (short) context.getSharedPreferences("androidrate_pref_file", 0).getInt("androidrate_launch_times", 0);
    }
}
