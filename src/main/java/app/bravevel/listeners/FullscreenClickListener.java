package app.bravevel.listeners;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.view.View;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.huawei.R;

/**
 * Toolbar navigation: in fullscreen it leaves it (forces portrait and resets the icon), otherwise
 * it shows the quit dialog. SaveClickListener repeats the leaving steps.
 */
public class FullscreenClickListener implements View.OnClickListener {
    private final BraveVelActivity activity;
    public FullscreenClickListener(BraveVelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isFullScreen) {
            activity.isFullScreen = false;
            activity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
            activity.fullScreenButton.setImageDrawable(activity.getDrawable(R.drawable.enter_fullscreen));
        } else {
            activity.showQuitDialog();
        }
    }
}
