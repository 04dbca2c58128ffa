/*
 * Click handler for the consent dialog's decline button. It dismisses the dialog and then finishes
 * the held activity, and it stores no choice, so the dialog can appear again next launch.
 */
package callbacks;

import android.view.View;

import com.telnevan.bravevel.MainActivity;

import common.PrivacyDialog;

/**
 * Disagree: closes the dialog and the app.
 */
public class PrivacyExitListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PrivacyDialog dialog;

    public PrivacyExitListener(MainActivity activity, PrivacyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
