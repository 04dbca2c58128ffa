/*
 * Adds the fragment's denoiseView to baseContainer. The parent check makes repeated runs harmless,
 * since a view can have only one parent.
 */
package tasks;

import com.telnevan.bravevel.Result.Effect.EffectFragment;

/**
 * Shows the save/cancel panel once an effect result exists.
 */
public class RefreshFragmentTask implements Runnable {
    public final EffectFragment fragment;

    public RefreshFragmentTask(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.denoiseView.getParent() == null) {
            fragment.baseContainer.addView(fragment.denoiseView);
        }
    }
}
