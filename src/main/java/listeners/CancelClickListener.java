package listeners;

import android.content.DialogInterface;

import com.telnevan.bravevel.Settings.SettingsActivity;

/**
 * Cancel button of the result-path dialog: closes it.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(SettingsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
