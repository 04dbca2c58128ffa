/*
 * Keyboard action handler for the full-scan search field: the Done action clears the field's focus
 * and returns false, and every other action returns true to mark it as handled.
 */
package app.evvezo.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telnevan.bravevel.EvveZo.fragments.FullScanFragment;

public class FullScanEditorActionListener implements TextView.OnEditorActionListener {
    public final FullScanFragment scanFragment;

    public FullScanEditorActionListener(FullScanFragment fragment) {
        this.scanFragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            scanFragment.searchEdit.clearFocus();
            return false;
        }
        return true;
    }
}
