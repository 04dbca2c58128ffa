/*
 * Exercises the pro dialog that the upgrade screen's getPro button opens. Without pro, the dialog
 * opens after a failed ad load and offers a rate button that opens the store page, then hides
 * again after a delay. With pro, the same button finishes the screen and no dialog appears. One
 * test draws a pressed button natively to check its colour.
 */
package com.telnevan.bravevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.telnevan.bravevel.UpgradeUI.UpgradeActivity;
import com.telnevan.bravevel.huawei.R;
import com.telnevan.bravevel.jili.JiliChooseDialogFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProDialogTest {

    /**
     * Idles first so the dialog's fragment transaction has run. Returns null when no fragment has
     * the tag PRO_DIALOG_TAG.
     */
    static JiliChooseDialogFragment proDialog(UpgradeActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (JiliChooseDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PRO_DIALOG_TAG");
    }

    @Test
    public void withoutProTheDialogSaysNoAdAndCloses() {
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        activity.findViewById(R.id.getPro).performClick();
        JiliChooseDialogFragment dialog = proDialog(activity);
        assertTrue(dialog.getDialog().isShowing());
        // The ad load has already failed on opening, so the spinner is hidden and a not-available
        // toast is shown.
        assertEquals(View.GONE, dialog.progressBar.getVisibility());
        assertEquals(activity.getString(R.string.ad_not_available), ShadowToast.getTextOfLatestToast());
        // a tap on view-ad loads again; that load fails too and ends the spinner
        dialog.viewAdButton.performClick();
        assertEquals(View.GONE, dialog.progressBar.getVisibility());
        assertEquals(View.VISIBLE, dialog.rateMeButton.getVisibility());

        dialog.rateMeButton.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // Rate opens the app's store page through a market link.
        assertEquals("market://details?id=com.telnevan.bravevel.huawei", market.getDataString());
        // After ten seconds of looper time the rate button is hidden again, and pro is still not
        // active.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, dialog.rateMeButton.getVisibility());
        assertFalse(PubgApplication.instance.isProActive());

        // Close removes the fragment but leaves the upgrade screen open.
        dialog.getDialog().findViewById(R.id.close).performClick();
        assertNull(proDialog(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPressedButtonIsDrawnInItsPressedColours() {
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        activity.findViewById(R.id.getPro).performClick();
        View button = proDialog(activity).viewAdButton;
        // A down event with no matching up leaves the button in its pressed state.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        // The pixel one in from the left at mid height shows the gradient's start colour. Its red
        // channel must be within 4 of the pressed value.
        button.draw(new Canvas(bitmap));
        // pressed start #AB47BC, normal start #FF7043
        assertEquals(0xAB, Color.red(bitmap.getPixel(1, button.getHeight() / 2)), 4);
    }

    @Test
    public void withProTheUpgradeButtonClosesWithoutDialog() {
        // Sets pro on the shared application instance before the screen is built.
        PubgApplication.instance.markProStart();
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        activity.findViewById(R.id.getPro).performClick();
        assertNull(proDialog(activity));
        assertTrue(activity.isFinishing());
    }
}
