/*
 * Robolectric tests for the settings screen. Each test taps one row of its RecyclerView by adapter
 * position, from 0 to 6, and checks the dialog, toast, clipboard or started activity it leads to.
 * clickRow scrolls first so the row is bound, and find searches a dialog's view tree for a field
 * or a text. These tests fix the order of the rows: moving a row breaks the position each test
 * uses.
 */
package com.telnevan.bravevel.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.banner.CustomBanner;
import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.Result.ResultActivity;
import com.telnevan.bravevel.huawei.R;
import com.telnevan.bravevel.privacyview.PrivacyPolicyActivity;
import com.telnevan.bravevel.privacyview.TermsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition only finds rows that are bound to
     * views; idling afterwards lets the click's posted work run.
     */
    private void clickRow(int position) {
        RecyclerView list = activity.findViewById(R.id.recy_list);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first EditText (text null) or the TextView showing text, under root. */
    static View find(View root, String text) {
        // With text null any EditText matches; otherwise a TextView, or a subclass such as a
        // Button, must show exactly that text.
        if (text == null ? root instanceof EditText : root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Idles first so an activity start posted by the click has happened before the next started
     * intent is read.
     */
    private String nextActivity() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void feedbackSubmitThanks() {
        // Row 0 is feedback: a dialog with a text field whose positive button submits it.
        clickRow(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), null)).setText("more effects");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.Feed_Sucess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateMeOpensStorePageOrToastsWithoutStore() {
        clickRow(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.telnevan.bravevel.huawei", intent.getDataString());

        // Makes startActivity throw when no installed activity handles the intent, which is how a
        // device with no store is simulated.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickRow(1);
        // With no store the screen falls back to a toast reading "error".
        assertEquals("error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsRowOpensTerms() {
        clickRow(2);
        assertEquals(TermsActivity.class.getName(), nextActivity());
    }

    @Test
    public void privacyRowOpensPrivacyPolicy() {
        clickRow(3);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextActivity());
    }

    @Test
    public void guidePagesLoopFromLastToFirstAndClose() {
        // Row 4 shows the guide, a banner with six pages, starting with the indicator at 1/6.
        clickRow(4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CustomBanner banner = dialog.findViewById(R.id.banner);
        assertEquals("1/6", banner.indicator.getText().toString());
        // Jumps to pager item 7; the test expects the pager to settle on item 1 with the indicator
        // back at 1/6, so moving past the last page wraps to the first.
        banner.pager.setCurrentItem(7, true);
        for (int i = 0; i < 5; i++) {
            // Each step advances the clock 400 ms and runs computeScroll so the smooth scroll
            // finishes, 2 seconds in all.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
            banner.pager.computeScroll();
        }
        assertEquals(1, banner.pager.getCurrentItem());
        assertEquals("1/6", banner.indicator.getText().toString());
        dialog.findViewById(R.id.closeBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inviteSharesTheInviteText() {
        // Row 5 is invite: a chooser wrapping a share intent whose text is the invite string.
        clickRow(5);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.title_invite_detail), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resultPathShowsResultsFolderCopiesItAndOpensResults() {
        // Row 6 shows the results folder path in a dialog.
        clickRow(6);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String path = AppFiles.getResultDir(activity).getAbsolutePath();
        TextView text = (TextView) find(dialog.getWindow().getDecorView(), path);
        // A long click on the path copies it to the clipboard, and performLongClick returns true
        // only if a handler consumed it.
        assertTrue(text.performLongClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(path, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens the results list.
        assertEquals(ResultActivity.class.getName(), nextActivity());
    }
}
