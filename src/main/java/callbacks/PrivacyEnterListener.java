package callbacks;

import android.view.View;

import com.telnevan.bravevel.MainActivity;
import com.telnevan.bravevel.PubgApplication;

import common.Preferences;
import common.PrivacyDialog;

/**
 * Agree: remembers the consent, lets the home buttons work and starts the ad and analytics SDKs.
 */
public class PrivacyEnterListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PrivacyDialog dialog;

    public PrivacyEnterListener(MainActivity activity, PrivacyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Preferences.put(activity, "sp_privacy", true);
        activity.privacyAccepted = true;
        dialog.dismiss();
        PubgApplication.instance.initAds();
    }
}
