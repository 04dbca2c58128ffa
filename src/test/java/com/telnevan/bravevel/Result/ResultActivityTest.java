/*
 * Robolectric tests for the results list screen. ResultActivity lists the audio files in the app's
 * result directory. Each file is made by ffmpeg and registered with the media shadows, so
 * durations and playback work without a real decoder. The helpers chain together: start waits
 * until the adapter and the RecyclerView both hold the expected number of rows, row finds a row by
 * track name, open taps play to expand it, and menu picks an entry from the row's "more" dialog.
 * The tests cover listing, playback, sharing, renaming, deleting, copying, and the rating prompt
 * after exports.
 */
package com.telnevan.bravevel.Result;

import static com.telnevan.bravevel.Result.ResultFiles.sine;
import static com.telnevan.bravevel.Result.ResultFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.huawei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.intents.StoreClient;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    private Context app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Tests write into the real result directory the activity reads, so every file made in a
        // test shows up as a row.
        dir = AppFiles.getResultDir(app);
    }

    /**
     * Waiting on both counts matters: the adapter can know the rows before layout has made their
     * views, and the row lookups need the views.
     */
    private ResultActivity start(Intent intent, int rows) throws Exception {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == rows && activity.recyclerView.getChildCount() == rows);
        return activity;
    }

    private ResultActivity start(int rows) throws Exception {
        return start(new Intent(app, ResultActivity.class), rows);
    }

    /**
     * Maps a name to its adapter position through activity.tracks and returns that holder's view,
     * or null when no track has that name, which the delete test relies on.
     */
    private static View row(ResultActivity activity, String name) {
        for (int i = 0; i < activity.tracks.size(); i++) {
            if (activity.tracks.get(i).name.equals(name)) {
                return activity.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    /** Taps the row's play button; the row opens with its seek bar and action buttons. */
    private static View open(ResultActivity activity, String name) throws Exception {
        row(activity, name).findViewById(R.id.playbtn).performClick();
        // Looks the row up again on every poll instead of reusing the clicked view, so the check
        // sees whatever view now holds that position.
        waitFor(() -> row(activity, name).findViewById(R.id.seekBar) != null);
        return row(activity, name);
    }

    /**
     * The list index is the label's position in this fixed order, so the order must match the menu
     * the activity builds; an unknown label gives -1.
     */
    private static void menu(ResultActivity activity, String name, int label) throws Exception {
        open(activity, name).findViewById(R.id.moreBtn).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, Arrays.asList(
                R.string.title_ring, R.string.Result_SaveAs, R.string.title_rename, R.string.title_delete, R.string.title_openwith).indexOf(label), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsResultsWithDurations() throws Exception {
        sine(dir, "a.wav", 3);
        // A second results folder under external storage, holding b.mp3 and a subfolder that must
        // not become a row.
        File oldResults = new File(Environment.getExternalStorageDirectory(), "BraveVel/result");
        sine(oldResults, "b.mp3", 2);
        new File(oldResults, "old folder").mkdirs();
        // Registers b.mp3's 2000 ms under the result directory path, not the folder it was written
        // to, and the test still expects a 2-second row for it.
        ResultFiles.known(new File(dir, "b.mp3"), 2000);
        sine(dir, "c.m4a", 1);
        ResultActivity activity = start(3);
        // A set is used because the order of the rows is not asserted.
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            View row = activity.recyclerView.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txt_xs)).getText() + " " + ((TextView) row.findViewById(R.id.durationtv)).getText());
        }
        // Durations are shown as hours:minutes:seconds plus tenths, so 3 seconds reads 00:00:03.0.
        assertEquals(new HashSet<>(Arrays.asList("a.wav 00:00:03.0", "b.mp3 00:00:02.0", "c.m4a 00:00:01.0")), rows);
    }

    @Test
    public void playPauseAndSeekDriveThePlayer() throws Exception {
        sine(dir, "a.wav", 3);
        ResultActivity activity = start(1);
        View row = open(activity, "a.wav");
        // Opening a row also starts playback; the second tap on the same button pauses it.
        assertTrue(activity.adapter.player.isPlaying());
        row.findViewById(R.id.playbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.adapter.player.isPlaying());
        SeekBar seekBar = row(activity, "a.wav").findViewById(R.id.seekBar);
        seekBar.setProgress(1500);
        // setProgress alone does not seek; the seek happens in the listener's onStopTrackingTouch,
        // so the test calls it as a finger release would.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow player reports the 1500 ms the bar was released at.
        assertEquals(1500, activity.adapter.player.getCurrentPosition());
    }

    @Test
    public void shareRingtoneAndOpenWithUseContentUris() throws Exception {
        sine(dir, "a.wav", 1);
        ResultActivity activity = start(1);
        open(activity, "a.wav").findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share wraps an ACTION_SEND intent in a chooser, so the real intent is read from the
        // chooser's extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        row(activity, "a.wav").findViewById(R.id.ringBtn).performClick();
        String ringtone = Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE);
        // The ringtone setting must hold a URI from the app's own content provider, not a file
        // path; the message argument prints the value on failure.
        assertTrue(ringtone, ringtone.startsWith("content://com.telnevan.bravevel.huawei.provider/"));

        menu(activity, "a.wav", R.string.title_openwith);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void renameKeepsExtensionAndMakesUniqueName() throws Exception {
        sine(dir, "a.wav", 1);
        sine(dir, "new.wav", 1);
        ResultActivity activity = start(2);
        menu(activity, "a.wav", R.string.title_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt)).setText("new");
        dialog.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir, "a.wav").exists());
        assertTrue(new File(dir, "new(1).wav").exists());
        assertEquals("new(1).wav", ((TextView) row(activity, "new(1).wav").findViewById(R.id.txt_xs)).getText().toString());
    }

    @Test
    public void deleteRemovesFileAndRow() throws Exception {
        sine(dir, "a.wav", 1);
        sine(dir, "b.wav", 1);
        ResultActivity activity = start(2);
        menu(activity, "a.wav", R.string.title_delete);
        // Removing the row is asynchronous, so the test waits for the view count to drop before
        // checking the file and adapter.
        waitFor(() -> activity.recyclerView.getChildCount() == 1);
        assertFalse(new File(dir, "a.wav").exists());
        assertEquals(1, activity.adapter.getItemCount());
        assertNull(row(activity, "a.wav"));
    }

    @Test
    public void saveAsCopiesIntoChosenFolder() throws Exception {
        sine(dir, "a.wav", 1);
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        ResultActivity activity = start(1);
        menu(activity, "a.wav", R.string.Result_SaveAs);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The folder picker lists folder names with a trailing slash; picking one opens a new
        // picker titled with that folder's absolute path.
        shadowOf(picker).clickOnItem(Arrays.asList(shadowOf(picker).getItems()).indexOf("Music/"));
        picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(music.getAbsolutePath(), shadowOf(picker).getTitle().toString());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Equal lengths serve as the check that a.wav was copied into Music.
        assertEquals(new File(dir, "a.wav").length(), new File(music, "a.wav").length());
    }

    /**
     * Depth-first search for the first RatingBar under a view, or null if there is none.
     */
    private static RatingBar ratingBar(View view) {
        if (view instanceof RatingBar) return (RatingBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar bar = ratingBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) return bar;
            }
        }
        return null;
    }

    @Test
    public void exportOpensNewFileAndSecondSaveAsksForRating() throws Exception {
        // Sets the count StoreClient keeps for "save" to 2; after sendEvent with 1 no rating bar
        // shows, after sendEvent with 2 one does.
        StoreClient.getInstance(app).customEventCounts.put("save", (short) 2);
        File a = sine(dir, "a.wav", 1);
        sine(dir, "b.wav", 1);
        // strPath names a just-exported file; the screen must select that track and open its row.
        Intent exported = new Intent(app, ResultActivity.class).putExtra("strPath", a.getPath());
        StoreClient.getInstance(app).sendEvent("save", (short) 1);
        ResultActivity first = start(exported, 2);
        assertEquals(a.getPath(), first.tracks.get(first.selectedIndex).path);
        assertTrue(row(first, "a.wav").findViewById(R.id.seekBar) != null);
        // Opening the exported row still shows a dialog, but it has no rating bar at this stage.
        assertNull(ratingBar(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        StoreClient.getInstance(app).sendEvent("save", (short) 2);
        ResultActivity second = start(exported, 2);
        RatingBar stars = ratingBar(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // five stars drawn, one drawable tile each
        assertEquals(5 * stars.getProgressDrawable().getIntrinsicWidth(), stars.getWidth());
        // Five stars plus the positive button lead to the store page, which the last assertion
        // checks by its market URI.
        stars.setRating(5);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog rate = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.telnevan.bravevel.huawei",
                shadowOf(second).getNextStartedActivity().getData().toString());
    }
}
