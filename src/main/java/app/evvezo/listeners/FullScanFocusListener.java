/*
 * Focus listener for the full-scan screen; it keeps no reference to the fragment and does nothing
 * on focus changes.
 */
package app.evvezo.listeners;

import android.view.View;

import com.telnevan.bravevel.EvveZo.fragments.FullScanFragment;

public class FullScanFocusListener implements View.OnFocusChangeListener {

    public FullScanFocusListener(FullScanFragment fullScanFragment) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
