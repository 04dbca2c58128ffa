/*
 * Starts the splash activity with the app's launch intent and follows the intent it starts next to
 * MainActivity. It then checks that MainActivity shows the privacy dialog on a first start.
 */
package com.telnevan.bravevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import common.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherGoesOnToHomeWithPrivacyDialogOnFirstStart() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(FullSplashActivity.class, launch).setup().get();
        // Robolectric records started activities instead of running them, so the test builds the
        // next one by hand from this intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // setup drives MainActivity through create, start and resume, so any dialog it shows on
        // start already exists.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        // Being the latest dialog is not enough; it must also be on screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
