package tasks;

import com.telnevan.bravevel.Result.Effect.EffectFragment;
import com.telnevan.bravevel.huawei.R;

/**
 * Shows the result player under the source player, loaded with the fragment's result song.
 */
public class UpdatePlayerTask implements Runnable {
    public final EffectFragment fragment;

    public UpdatePlayerTask(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.resultPlayer.getParent() == null) {
            fragment.resultPlayer.setTitle(fragment.getString(R.string.Denoise_resultplayer));
            fragment.playContainer.addView(fragment.resultPlayer);
        }
        fragment.resultPlayer.setSongInDevice(fragment.resultSong);
    }
}
