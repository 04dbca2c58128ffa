/*
 * Tracks whether the app has any started activity by counting start and stop callbacks. The static
 * status is the app-wide flag. started belongs to each registered instance.
 */
package callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities; status is 1 while the app has one in the foreground, else 0.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static int status = 0;
    public int started = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        // Any start sets status to 1, whatever the count was before.
        status = 1;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        // Clearing on <= 0 rather than == 0 still resets status if stops outnumber starts.
        if (started <= 0) status = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
