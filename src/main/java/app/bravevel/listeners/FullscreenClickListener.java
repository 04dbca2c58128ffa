package app.bravevel.listeners;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.view.View;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.huawei.R;

/**
 * Toggles fullscreen. Leaving forces portrait and resets the icon; entering is left to the
 * activity. SaveClickListener repeats the leaving steps.
 */
public class FullscreenClickListener implements View.OnClickListener {
    private final BraveVelActivity activity;
    public FullscreenClickListener(BraveVelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fullscreen) {
            activity.fullscreen = false;
            activity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
            activity.fullscreenButton.setImageDrawable(activity.getDrawable(R.drawable.enter_fullscreen));
        } else {
            activity.enterFullscreen();
        }
    }
}
