/*
 * Closes the given AlertDialog when the view it is attached to is clicked. The dialog reference is
 * fixed when the listener is built.
 */
package app.bravevel.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;

public class DismissDialogClickListener implements android.view.View.OnClickListener {
    public final AlertDialog dialog;
    public DismissDialogClickListener(BraveVelActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
