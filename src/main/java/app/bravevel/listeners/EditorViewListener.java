/*
 * Holds the activity for the editor view's listener callbacks. The class declares no methods of
 * its own beyond storing that reference.
 */
package app.bravevel.listeners;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.BraveVel.BraveVelView.BraveVelView;

public class EditorViewListener implements BraveVelView.EditorListener {
    public final BraveVelActivity activity;

    public EditorViewListener(BraveVelActivity activity) {
        this.activity = activity;
    }
}
