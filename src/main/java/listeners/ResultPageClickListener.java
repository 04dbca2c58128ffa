/*
 * Starts ResultActivity from the settings screen when the dialog button this listener is attached
 * to is pressed.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.telnevan.bravevel.Result.ResultActivity;
import com.telnevan.bravevel.Settings.SettingsActivity;

/**
 * Result-page button of the result-path dialog: opens the results screen.
 */
public class ResultPageClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public ResultPageClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both dialog and which are ignored, so any button this is attached to behaves the same.
        activity.startActivity(new Intent(activity, ResultActivity.class));
    }
}
