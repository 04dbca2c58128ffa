/*
 * Turns the typed name into the activity's output file name, then continues either by showing a
 * ready interstitial ad or by calling resumeAfterAd() directly.
 */
package app.bravevel.listeners;

import android.view.View;
import android.widget.EditText;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;

public class FileNameConfirmListener implements android.view.View.OnClickListener {
    public final BraveVelActivity activity;
    public final EditText editText;

    public FileNameConfirmListener(BraveVelActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        String name = editText.getText().toString();
        // An empty field does nothing: no output name is set, and neither the ad nor
        // resumeAfterAd() runs. Example: "song" with saveFormat "mp3" gives "song.mp3".
        if (name.length() > 0) {
            String newName = name + "." + activity.saveFormat;
            activity.outputName = newName;
            if (activity.interstitialAd.isAdReady()) {
                activity.interstitialAd.show(activity);
            } else {
                activity.resumeAfterAd();
            }
        }
    }
}
