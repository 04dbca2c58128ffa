package v;

import android.content.Intent;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.history.HistoryActivity;

import java.util.concurrent.Semaphore;

/**
 * Opens a saved project in the editor. The semaphore lets one open run at a time; the spinner is
 * dismissed and the editor started on the UI thread.
 */
public class OpenProjectTask implements Runnable {
    public final HistoryActivity activity;
    public final ProjectEntry project;
    public final Semaphore semaphore;

    public OpenProjectTask(HistoryActivity activity, ProjectEntry project, Semaphore semaphore) {
        this.activity = activity;
        this.project = project;
        this.semaphore = semaphore;
    }

    @Override
    public void run() {
        semaphore.acquireUninterruptibly();
        final Intent intent = new Intent(activity, BraveVelActivity.class);
        intent.putExtra("project", project);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                activity.startActivity(intent);
                semaphore.release();
            }
        });
    }
}
