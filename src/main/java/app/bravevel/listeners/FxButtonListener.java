/*
 * Opens the effects screen: it marks the shared effect settings as open, then swaps an
 * FxFrameLayout into the container through a back-stack transaction.
 */
package app.bravevel.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import effects.EffectSettings;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.BraveVel.fx.FxFrameLayout;
import com.bytedance.sdk.openadsdk.R;

public class FxButtonListener implements View.OnClickListener {
    private final BraveVelActivity activity;
    public FxButtonListener(BraveVelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EffectSettings.Holder.INSTANCE.fxOpened = true;
        FxFrameLayout fxLayout = new FxFrameLayout();
        // The fragment gets a reference to the player's own effects object, not a new one, so what
        // it changes applies to the audio player.
        fxLayout.effects = activity.audioPlayer.effects;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.addToBackStack(null);  //保存之前的fragment，点击返回后回到它
        fragmentTransaction.replace(R.id.container, fxLayout).commit();
    }
}
