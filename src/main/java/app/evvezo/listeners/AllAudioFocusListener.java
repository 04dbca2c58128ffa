/*
 * Focus listener for the audio list fragment; it keeps a reference to the fragment but does
 * nothing when focus changes.
 */
package app.evvezo.listeners;

import android.view.View;

import com.telnevan.bravevel.EvveZo.fragments.AllAudioFragment;

public class AllAudioFocusListener implements View.OnFocusChangeListener {
    public final AllAudioFragment audioFragment;

    public AllAudioFocusListener(AllAudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
