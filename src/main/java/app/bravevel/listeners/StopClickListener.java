/*
 * Stops a recording in progress and closes the dialog: it halts and resets the chronometer,
 * unbinds and stops the recording service if it is bound, and always dismisses the dialog.
 */
package app.bravevel.listeners;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;

public class StopClickListener implements View.OnClickListener {
    private final ServiceConnection connection;
    private final Intent intent;
    private final BraveVelActivity activity;
    private final AlertDialog dialog;

    public StopClickListener(BraveVelActivity activity, ServiceConnection connection, Intent intent, AlertDialog dialog) {
        this.activity = activity;
        this.connection = connection;
        this.intent = intent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.isRecording) {
            activity.recordChronometer.stop();
            // Setting the base to the current elapsed time makes the chronometer read zero.
            activity.recordChronometer.setBase(SystemClock.elapsedRealtime());

            // The flag prevents unbinding twice, which Android rejects with an exception, and is
            // cleared after the unbind.
            if (activity.isServiceBound) {
                activity.unbindService(connection);
                activity.stopService(intent);
                activity.isServiceBound = false;
            }
        }
        dialog.dismiss();
    }
}
