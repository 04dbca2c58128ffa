/*
 * Finishes the given activity on click, which returns the user to the screen beneath it.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar back arrow: closes the screen.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
