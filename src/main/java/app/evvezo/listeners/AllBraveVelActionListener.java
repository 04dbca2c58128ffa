/*
 * Keyboard action handler for the audio search box: the Done action clears the box's focus and
 * returns false, and every other action returns true to mark it as handled.
 */
package app.evvezo.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telnevan.bravevel.EvveZo.fragments.AllAudioFragment;

public class AllBraveVelActionListener implements TextView.OnEditorActionListener {
    public final AllAudioFragment audioFragment;
    public AllBraveVelActionListener(AllAudioFragment fragment) {
        this.audioFragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            audioFragment.searchBox.clearFocus();
            return false;
        }
        return true;
    }
}
