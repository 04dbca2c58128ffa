/*
 * Toggles a shared flag on each click and sets the radio button to match; the flag, not the
 * button, decides the next state.
 */
package app.bravevel.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;

public class CheckToggleListener implements View.OnClickListener {
    /**
     * One-element array owned by the caller, so the caller sees every flip.
     */
    private final boolean[] checkedState;
    private final RadioButton button;

    public CheckToggleListener(BraveVelActivity activity, boolean[] checkedState, RadioButton button) {
        this.checkedState = checkedState;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (checkedState[0]) {
            checkedState[0] = false;
            button.setChecked(false);
        } else {
            checkedState[0] = true;
            button.setChecked(true);
        }
    }
}
