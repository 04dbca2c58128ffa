/*
 * Checks the home screen under Robolectric: the privacy consent dialog, the buttons that open
 * other screens, the storage-permission requests with codes 123 and 124, the rate-prompt counters
 * and the progress spinner. start builds a fresh activity, and startAgreed stores the consent flag
 * first so the dialog does not block the buttons. nextIntent and next consume the queue of started
 * intents, so each check sees only what happened since the last read.
 */
package com.telnevan.bravevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.telnevan.bravevel.EvveZo.NewEvveZoActivity;
import com.telnevan.bravevel.Result.ResultActivity;
import com.telnevan.bravevel.Settings.SettingsActivity;
import com.telnevan.bravevel.UpgradeUI.UpgradeActivity;
import com.telnevan.bravevel.history.HistoryActivity;
import com.telnevan.bravevel.huawei.R;
import com.telnevan.bravevel.privacyview.PrivacyPolicyActivity;
import com.telnevan.bravevel.privacyview.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import common.Preferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The one permission these tests grant or deny.
     */
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainActivity startAgreed() {
        // Written before the activity is built, so it starts past the consent dialog.
        Preferences.put(RuntimeEnvironment.getApplication(), "sp_privacy", true);
        return start();
    }

    /** The next started screen, passing over the permission requests. */
    static Intent nextIntent(MainActivity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    static String next(MainActivity activity) {
        Intent intent = nextIntent(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void agreeStoresConsentAndLetsPickButtonOpenChooser() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.buttonRing).performClick();
        // Before consent is given, the button opens nothing.
        assertNull(next(activity));

        // Agree hides the dialog and stores sp_privacy as true.
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(true, Preferences.get(activity, "sp_privacy", false));
        // Granted up front, so the next tap opens the chooser directly with type 0 and chooseType
        // 0.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(READ);
        activity.findViewById(R.id.buttonRing).performClick();
        Intent intent = nextIntent(activity);
        assertEquals(NewEvveZoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("type"));
        assertEquals("0", intent.getStringExtra("chooseType"));
    }

    @Test
    public void privacyKeysOpenTermsAndPolicyAndExitCloses() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        // The tips text carries clickable spans: the first opens the terms and the second opens
        // the policy.
        ClickableSpan[] spans = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        spans[0].onClick(tips);
        assertEquals(TermsActivity.class.getName(), next(activity));
        spans[1].onClick(tips);
        assertEquals(PrivacyPolicyActivity.class.getName(), next(activity));

        // Exit closes the dialog and finishes the home screen.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stitchAsksPermissionAndOpensChooserOnceWhenGranted() {
        MainActivity activity = startAgreed();
        activity.findViewById(R.id.buttonStitch).performClick();
        // Without the permission, stitch asks for it with code 123 and opens nothing until the
        // result comes back.
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(next(activity));

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // The result is delivered by hand, as the framework would deliver it. The chooser then
        // opens once with type 1, and a second read finds nothing.
        activity.onRequestPermissionsResult(123, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent intent = nextIntent(activity);
        assertEquals("1", intent.getStringExtra("type"));
        assertNull(next(activity));
    }

    @Test
    public void deniedPermissionOpensNothing() {
        MainActivity activity = startAgreed();
        activity.findViewById(R.id.buttonMix).performClick();
        // A denied result for code 123 starts no screen.
        activity.onRequestPermissionsResult(123, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(next(activity));
    }

    @Test
    public void resultButtonAsksWithCode124AndOpensResults() {
        MainActivity activity = startAgreed();
        activity.findViewById(R.id.resultText).performClick();
        // The result button uses its own request code, 124, and opens the result screen once the
        // permission is granted.
        assertEquals(124, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(READ);
        activity.onRequestPermissionsResult(124, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ResultActivity.class.getName(), next(activity));
    }

    @Test
    public void historySettingsAndProButtonsOpenTheirScreens() {
        MainActivity activity = startAgreed();
        // The pro button starts invisible, yet clicking it still opens the upgrade screen.
        assertEquals(View.INVISIBLE, activity.proButton.getVisibility());
        activity.findViewById(R.id.buttonHistory).performClick();
        assertEquals(HistoryActivity.class.getName(), next(activity));
        activity.findViewById(R.id.buttonSetting).performClick();
        assertEquals(SettingsActivity.class.getName(), next(activity));
        activity.proButton.performClick();
        assertEquals(UpgradeActivity.class.getName(), next(activity));
    }

    @Test
    public void rateBookkeepingWritesDefaultsThenCountsLaunches() {
        // The rate bookkeeping lives in its own preferences file. The first launch writes a count
        // of 1, the version name and an install date.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("androidrate_pref_file", 0);
        start();
        assertEquals(1, prefs.getInt("androidrate_launch_times", 0));
        assertEquals("1.0", prefs.getString("androidrate_version_name", null));
        assertTrue(prefs.getLong("androidrate_install_date", 0L) > 0);
        // After the stored version name changes, the next launch writes 1.0 back and the count
        // goes on to 2 rather than restarting.
        prefs.edit().putString("androidrate_version_name", "0.9").apply();
        start();
        assertEquals(2, prefs.getInt("androidrate_launch_times", 0));
        assertEquals("1.0", prefs.getString("androidrate_version_name", null));
    }

    @Test
    public void progressSpinnerShowsOnceAndDismisses() {
        MainActivity activity = startAgreed();
        activity.showProgress();
        Dialog hud = activity.progressDialog.dialog;
        // A second showProgress keeps the same dialog instead of opening another; dismissProgress
        // hides it and clears the field.
        activity.showProgress();
        assertTrue(hud.isShowing());
        assertEquals(hud, ShadowDialog.getLatestDialog());
        activity.dismissProgress();
        assertFalse(hud.isShowing());
        assertNull(activity.progressDialog);
        // Drains the work that dismissal posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
