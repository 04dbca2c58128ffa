/*
 * Packages the save-list refresh as a Runnable. It reads activity.saveItemAdapter when it runs, so
 * whichever adapter is current at that moment is the one notified.
 */
package app.bravevel.listeners;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;

/**
 * Makes every row of activity.saveItemAdapter rebind when run.
 */
public class NotifyAdapterRunnable implements java.lang.Runnable {
    public final BraveVelActivity activity;

    public NotifyAdapterRunnable(BraveVelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveItemAdapter.notifyDataSetChanged();
    }
}
