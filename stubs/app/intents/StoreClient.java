// Stands in for the AndroidRate library's manager, renamed in this app: MainActivity sets its conditions and keeps its counters, launch() shows its rate dialog.
package app.intents;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.telnevan.bravevel.Addtions.MessageUtil;
import com.telnevan.bravevel.huawei.R;

import java.util.HashMap;
import java.util.Map;

import rate.RatePreferences;

public class StoreClient {
    public static StoreClient instance;
    public Context context;
    public final IntentHolder storeSettings = new IntentHolder();
    public final StoreSession session = new StoreSession();
    public final Map<String, Short> customEventCounts = new HashMap<>();
    public long installDaysMillis;
    public long remindIntervalMillis;
    public int launchTimes;
    public int remindLaunchTimes;
    public int selectedAppLaunches;
    public int snackBarDuration;
    public boolean resetOnVersionCodeChange;
    public boolean resetOnVersionNameChange;
    public boolean debug;

    public static StoreClient getInstance(Context context) {
        if (instance == null) instance = new StoreClient();
        instance.context = context.getApplicationContext();
        return instance;
    }

    public SharedPreferences prefs() {
        return context.getSharedPreferences("androidrate_pref_file", 0);
    }

    // Stores how often a custom event (such as "save") has happened.
    public void sendEvent(String eventName, short count) {
        prefs().edit().putInt("androidrate_custom_event_prefix_" + eventName, count).apply();
    }

    // True once the install age, launch count, reminder interval and every custom event count reach their settings.
    public boolean meetsConditions() {
        SharedPreferences p = prefs();
        long now = System.currentTimeMillis();
        // This stub checks neither remindLaunchTimes nor selectedAppLaunches, unlike AndroidRate,
        // whose condition check also counts launches since the last reminder and selected
        // launches.
        if (!p.getBoolean("androidrate_is_agree_show_dialog", true)
                || p.getInt("androidrate_launch_times", 0) < launchTimes
                || now - p.getLong("androidrate_install_date", now) < installDaysMillis
                || now - p.getLong("androidrate_remind_interval", 0L) < remindIntervalMillis) {
            return false;
        }
        for (Map.Entry<String, Short> e : customEventCounts.entrySet()) {
            if (p.getInt("androidrate_custom_event_prefix_" + e.getKey(), 0) < e.getValue()) return false;
        }
        return true;
    }

    // Shows the rate dialog: Rate now opens the store page, Later waits for the reminder interval, No stops asking.
    public void launch(final Activity activity) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    prefs().edit().putLong("androidrate_remind_interval", System.currentTimeMillis()).apply();
                } else {
                    RatePreferences.setAgreeShowDialog(context, false);
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        MessageUtil.showMessage(activity, "error");
                    }
                }
                ByteHandler handler = session.callbackRef.get();
                if (handler != null) handler.handleByte((byte) which);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_ok, listener)
                .setNegativeButton(R.string.rate_dialog_no, listener);
        if (session.showLaterButton) builder.setNeutralButton(R.string.rate_dialog_later, listener);
        builder.show();
    }
}
