/*
 * Closes the given dialog when the view it is attached to is clicked; GuideDialogRunnable attaches
 * it to the dialog's close button.
 */
package app.bravevel.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;

public class DismissClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DismissClickListener(BraveVelActivity activity, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
