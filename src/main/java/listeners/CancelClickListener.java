package listeners;

import android.content.DialogInterface;

import com.telnevan.bravevel.Settings.SettingsActivity;

/**
 * Cancel button of the result-path dialog: closes it.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public CancelClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
