/*
 * A runnable whose run does nothing; the activity argument is ignored.
 */
package app.bravevel.listeners;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;

public class NoOpRunnable implements Runnable {
    public NoOpRunnable(BraveVelActivity activity) {
    }

    @Override
    public void run() {
    }
}
