package w;

import android.view.View;

import com.telnevan.bravevel.jili.JiliChooseDialogFragment;

/**
 * Runs a while after the rate-me button sent the user to the store: the button, used once, is
 * taken away from the dialog.
 */
public class RateMeDelayTask implements Runnable {
    public final JiliChooseDialogFragment fragment;

    public RateMeDelayTask(JiliChooseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rateMeButton.setVisibility(View.GONE);
    }
}
