/*
 * Drives BraveVelActivity end to end under Robolectric: loading tracks into the segment list,
 * previewing and trimming rows, placing clips on the timeline lanes, playing the mix, recording,
 * exporting, fullscreen and quitting. The tests share helpers. newTracks builds the start intent
 * from generated WAV files, and open builds the activity and waits for its adapter. row, tap,
 * navigation and clickPositive reach into views and dialogs. Saved projects are read back from
 * ProjectStore's file with Java serialization and passed back in as the "project" extra.
 */
package com.telnevan.bravevel.BraveVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.telnevan.bravevel.Result.ResultFiles.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.github.derlio.waveform.SimpleWaveformView;
import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.BraveVel.BraveVelView.BraveVelView;
import com.telnevan.bravevel.BraveVel.RangeSeekBar.RangeSeekBarView;
import com.telnevan.bravevel.BraveVel.SegmentDialog.SongTimeBottomDialog;
import com.telnevan.bravevel.BraveVel.record.RecordingService;
import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.Result.ResultActivity;
import com.telnevan.bravevel.huawei.R;
import com.telnevan.bravevel.jili.JiliChooseDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.engine.AudioEngine;
import app.audio.engine.AudioTrack2;
import app.audio.player.Tones;
import me.shaohui.bottomdialog.BottomDialog;
import util.ProjectStore;
import v.ProjectEntry;

@RunWith(RobolectricTestRunner.class)
public class BraveVelActivityTest {
    /**
     * Kept from the last open call, so e8 can push a configuration change into the same activity.
     */
    private ActivityController<BraveVelActivity> controller;

    @After
    public void tearDown() {
        // e6 installs a sine source for AudioRecord; clearing it keeps later tests from reading
        // that source.
        ShadowAudioRecord.clearSource();
    }

    /** The chooser's hand-over: WAV copies, originals and the mode ("1" one lane, else three). */
    static Intent newTracks(String nextType) throws Exception {
        ArrayList<AudioTrack2> tracks = new ArrayList<>();
        ArrayList<AudioTrack2> originals = new ArrayList<>();
        File cache = PubgApplication.instance.getCacheDir();
        // Two 88200-sample WAVs in the cache dir, a 440 Hz tone and silence, which the tests read
        // back as 2000000 µs each.
        String[] paths = {Tones.wav(cache, "tone", Tones.tone(440, 88200, 8000)).getPath(),
                Tones.wav(cache, "silence", new short[88200]).getPath()};
        for (String path : paths) {
            AudioTrack2 track = new AudioTrack2();
            track.path = path;
            track.name = AppFiles.getFileName(path);
            tracks.add(track);
            // The same object goes into both lists, so each original names the same file as its
            // working track.
            originals.add(track);
        }
        return new Intent().putExtra("inList", tracks).putExtra("oriList", originals).putExtra("nextType", nextType);
    }

    /**
     * Loading ends off the test's own flow, so this waits until editorAdapter is set and then
     * drains the main looper, which lets row views exist before a test touches them.
     */
    BraveVelActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(BraveVelActivity.class, intent).setup();
        final BraveVelActivity activity = controller.get();
        waitFor(() -> activity.editorAdapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(BraveVelActivity activity, int index) {
        // Null if the row at that position is not laid out.
        return activity.layoutManager.findViewByPosition(index);
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at one point 50 ms apart read as a tap, not a drag, to the view's touch
        // handling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The toolbar's navigation button is found as its first ImageButton child; this returns null
     * if there is none.
     */
    static View navigation(BraveVelActivity activity) {
        for (int i = 0; i < activity.toolBar.getChildCount(); i++) {
            if (activity.toolBar.getChildAt(i) instanceof android.widget.ImageButton) {
                return activity.toolBar.getChildAt(i);
            }
        }
        return null;
    }

    static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void addBoth(BraveVelActivity activity) {
        // In mode "2" row 0 adds to the middle lane and row 1 inserts into the bottom lane, as e3
        // checks.
        row(activity, 0).findViewById(R.id.addImgView).performClick();
        row(activity, 1).findViewById(R.id.inserttext).performClick();
    }

    @Test
    public void e1_newTracksMakeASavedProjectThatReopensWithItsClips() throws Exception {
        BraveVelActivity activity = open(newTracks("2"));
        assertEquals(2, activity.segmentRecycler.getChildCount());
        // Duration is in microseconds: 2000000 µs is the 2 s of each generated WAV.
        assertEquals(2000000L, activity.segmentList.get(0).track.duration);
        assertNotNull(((SimpleWaveformView) row(activity, 0).findViewById(R.id.waveform)).audioFile);
        // Opening new tracks creates a project entry and writes the project file at once, before
        // any save.
        ProjectEntry entry = ProjectStore.Holder.INSTANCE.projects.get(0);
        assertEquals(activity.projectEntry, entry);
        assertTrue(ProjectStore.Holder.INSTANCE.projectFile().exists());

        addBoth(activity);
        // Back asks for confirmation; clickPositive accepts it, which saves the project and
        // finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickPositive();
        assertTrue(activity.isFinishing());

        ProjectEntry saved;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(ProjectStore.Holder.INSTANCE.projectFile()))) {
            // The project file holds the serialized list of entries; the first is the one just
            // saved.
            saved = ((List<ProjectEntry>) in.readObject()).get(0);
        }
        BraveVelActivity reopened = open(new Intent().putExtra("project", saved));
        // A saved project reopens in the three-lane mode with both clips, although it was created
        // from nextType "2".
        assertEquals(3, reopened.editorView.trackMode);
        assertEquals(2, reopened.editorView.getCount());
    }

    @Test
    public void e2_segmentRowPreviewsTrimsAndAdds() throws Exception {
        BraveVelActivity activity = open(newTracks("1"));
        AudioEngine tone = activity.segmentList.get(0);
        // The play button toggles: the first click selects row 0 and marks its track, and the
        // second stops playback and resets selectedIndex to -1.
        row(activity, 0).findViewById(R.id.playbtn).performClick();
        assertEquals(0, activity.selectedIndex);
        assertTrue(tone.track.selected);
        row(activity, 0).findViewById(R.id.playbtn).performClick();
        assertFalse(activity.playbackController.isPlaying());
        assertEquals(-1, activity.selectedIndex);
        row(activity, 0).findViewById(R.id.playbtn).performClick();
        // The third click plays the whole 2 s row; playback ends by itself and clears the
        // selection, leaving progress within 30 ms of 2000000 µs.
        waitFor(() -> !activity.playbackController.isPlaying() && activity.selectedIndex == -1);
        assertEquals(2000000f, activity.playbackController.progress, 30000f);
        assertFalse(tone.track.selected);

        // a tap on the lower thumb opens the start picker; a time inside the bounds is applied
        RangeSeekBarView bar = row(activity, 0).findViewById(R.id.rsbView);
        // x = 1 is the left edge of the bar, where the lower thumb sits while the trim starts at
        // 0.
        tap(bar, 1, bar.getHeight() / 3f);
        shadowOf(Looper.getMainLooper()).idle();
        SongTimeBottomDialog picker = (SongTimeBottomDialog) activity.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        assertEquals(0L, picker.originalTime);
        picker.selectedTime = 500000L;
        // The picker applies selectedTime when it is dismissed, so setting the field and
        // dismissing stands in for a user's pick.
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500000L, tone.track.position);

        // the end picker refuses a time past the track
        tap(bar, bar.getWidth() - 1, bar.getHeight() / 3f);
        shadowOf(Looper.getMainLooper()).idle();
        picker = (SongTimeBottomDialog) activity.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        assertEquals(2000000L, picker.maxTime);
        // 2500000 µs is past the 2000000 µs maxTime, so totalLength must stay unchanged.
        picker.selectedTime = 2500000L;
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000000L, tone.track.totalLength);

        row(activity, 0).findViewById(R.id.addImgView).performClick();
        // Mode "1" places the added clip on topTrack.
        AudioEngine clip = activity.editorView.topTrack.get(0);
        assertEquals(500000L, clip.trimStart);
        // The clip copies the row's trim: it starts at 500000 µs and keeps 2000000 - 500000 =
        // 1500000 µs.
        assertEquals(1500000L, clip.trimEnd - clip.trimStart);
    }

    @Test
    public void e3_timelineScrollsAndATappedClipOpensItsSheet() throws Exception {
        BraveVelActivity activity = open(newTracks("2"));
        addBoth(activity);
        BraveVelView view = activity.editorView;
        assertEquals(1, view.middleTrack.size());
        assertEquals(1, view.bottomTrack.size());
        // the 2 s clips dropped into the empty view keep 30 ms a pixel
        assertEquals(30f, view.zoomScale, 0f);

        AudioEngine clip = view.middleTrack.get(0);
        // The clip's centre in pixels: a width of µs / 1000 = ms, divided by ms per pixel. For
        // example, 2000000 µs / 1000 / 30 gives about 66.7 px.
        float left = view.clipStartToX(clip.startOffset);
        float right = left + (clip.trimEnd - clip.trimStart) / 1000L / view.zoomScale;
        float laneHeight = (view.getHeight() - 60) / 3f;
        // y sits 1.5 lane heights below a 20 px offset, midway down the second of three lanes,
        // where middleTrack clips are tapped.
        tap(view, (left + right) / 2, 20 + laneHeight * 1.5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clip.selected);
        // Tapping a clip selects it and opens its sheet under the "BottomDialog" tag; the sheet's
        // controls then act on that clip.
        BottomDialog sheet = (BottomDialog) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        sheet.getView().findViewById(R.id.fadeInCheck).performClick();
        assertTrue(clip.fadeIn);
        sheet.getView().findViewById(R.id.boostCheck).performClick();
        assertTrue(clip.boosted);
        assertFalse(clip.closed);
        sheet.getView().findViewById(R.id.deleteBtn).performClick();
        assertEquals(0, view.middleTrack.size());

        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 150, 100, 0));
        // Dragging 50 px left moves the playhead later: 50 px × 30 ms/px = 1500 ms, stored as
        // 1500000 µs.
        assertEquals((long) (50 * view.zoomScale) * 1000, view.scrollOffset);
    }

    @Test
    public void e4_playRunsTheMixFromThePlayheadAndStops() throws Exception {
        BraveVelActivity activity = open(newTracks("2"));
        addBoth(activity);
        // Gives delayed UI work 600 ms of looper time before playback starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Moves the playhead to 1 s, so playback starts mid-mix.
        activity.editorView.scrollOffset = 1000000L;
        activity.playButton.performClick();
        assertTrue(activity.audioPlayer.active);
        // Playback stops on its own once the mix ends.
        waitFor(() -> !activity.audioPlayer.active);
        // played from the playhead to the end of the mix; the playhead followed or was rewound
        assertTrue(activity.audioPlayer.positionUs >= 2000000L);
        assertNotEquals(1000000L, activity.editorView.scrollOffset);

        // With the player idle, the first click starts playback and the second stops it and sets
        // stopped.
        activity.playButton.performClick();
        assertTrue(activity.audioPlayer.active);
        activity.playButton.performClick();
        assertFalse(activity.audioPlayer.active);
        assertTrue(activity.audioPlayer.stopped);
    }

    @Test
    public void e6_recordingAtThePlayheadBecomesAClip() throws Exception {
        BraveVelActivity activity = open(newTracks("1"));
        View record = activity.findViewById(R.id.recordbtn);
        record.performClick();
        // Without RECORD_AUDIO, the record click requests permissions; the audio permission is the
        // second requested entry.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With a clip now under the playhead at 0, recording is refused with the no_insert_space
        // toast.
        row(activity, 0).findViewById(R.id.addImgView).performClick();
        record.performClick();
        assertEquals(activity.getString(R.string.no_insert_space), ShadowToast.getTextOfLatestToast());

        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class).create();
        // Routes the activity's bind to RecordingService onto this controller's binder, so the
        // test owns the service lifecycle.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(activity, RecordingService.class), new ComponentName(activity, RecordingService.class), service.get().onBind(null));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int frame;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // A 440 Hz sine at 44100 samples per second with amplitude 12000; frame
                    // carries the phase across reads.
                    data[offset + i] = (short) (12000 * Math.sin(2 * Math.PI * 440 * frame++ / 44100));
                }
                // Sleeps for as long as the samples would take to capture, so a recording's length
                // follows wall-clock time.
                java.util.concurrent.locks.LockSupport.parkNanos(size * 1000000000L / 44100);
                return size;
            }
        });
        // 3 s is past the 2 s clip, leaving room to insert the recording there.
        activity.editorView.scrollOffset = 3000000L;
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View recordBtn = dialog.findViewById(R.id.recordBtn);
        recordBtn.performClick();
        service.startCommand(0, 1);
        // One real second of capture, which the later assert expects back as about 1000000 µs,
        // ±300000 µs.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.volumeGroup.getVisibility());
        recordBtn.performClick();
        service.destroy();
        // Stopping and destroying the service lets the finished file come back to the activity,
        // which adds it as a second top-lane clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> activity.editorView.topTrack.size() == 2);

        AudioEngine clip = activity.editorView.topTrack.get(1);
        assertEquals(3000000L, clip.startOffset);
        assertEquals(1000000L, clip.trimEnd - clip.trimStart, 300000L);
        assertTrue(clip.track.path.startsWith(activity.getCacheDir().getPath()));
        assertFalse(dialog.isShowing());
    }

    /**
     * Opens new tracks, places both clips, then fills the save dialog: the file name, the format
     * item at adapter position format and the save button. Position 2 gives "wav" and position 3
     * gives an .m4r file.
     */
    private BraveVelActivity exportAs(String name, int format) throws Exception {
        BraveVelActivity activity = open(newTracks("2"));
        addBoth(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // rightButton opens the save dialog; the 400 ms idle lets it appear before its fields are
        // used.
        activity.toolBar.rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((EditText) activity.saveDialog.findViewById(R.id.editTextFileName)).setText(name);
        activity.saveRecyclerView.findViewHolderForAdapterPosition(format).itemView.performClick();
        activity.saveDialog.findViewById(R.id.saveBtn).performClick();
        return activity;
    }

    @Test
    public void e7_exportWritesTheMixIntoTheResultsAndOpensIt() throws Exception {
        BraveVelActivity activity = exportAs("my mix", 2);
        assertEquals("wav", activity.saveFormat);
        // A successful export finishes the editor and starts ResultActivity with the output path
        // in "strPath".
        waitFor(activity::isFinishing);
        File out = new File(AppFiles.getResultDir(activity), "my mix.wav");
        assertTrue(out.length() > 2 * 176400);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(out.getPath(), next.getStringExtra("strPath"));
        assertEquals(activity.getString(R.string.export_sucessful), ShadowToast.getTextOfLatestToast());
        // The save is also counted once in usage stats under "save".
        assertEquals(1, stats.StatsReader.getCount(stats.UsageStats.get(activity).values, "save"));
    }

    @Test
    public void e7_aSecondSaveOfTheNameAsM4rGetsAUniqueNameFfprobeReads() throws Exception {
        File results = AppFiles.getResultDir(PubgApplication.instance);
        results.mkdirs();
        // An existing "mix.m4r" forces the export onto the next free name, "mix(1).m4r".
        new File(results, "mix.m4r").createNewFile();
        BraveVelActivity activity = exportAs("mix", 3);
        waitFor(activity::isFinishing);
        String out = shadowOf(activity).getNextStartedActivity().getStringExtra("strPath");
        assertEquals("mix(1).m4r", new File(out).getName());
        // Runs ffprobe from the host's PATH to read the output's duration in seconds, which should
        // be close to the 2 s clips.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", out).start();
        assertEquals(2.0, Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim()), 0.1);
    }

    @Test
    public void e7_aFailedConversionTellsTheUser() throws Exception {
        File results = AppFiles.getResultDir(PubgApplication.instance);
        results.delete();
        // A plain file now occupies the results directory's path, so the export cannot write
        // there.
        results.createNewFile();
        BraveVelActivity activity = exportAs("mix", 0);
        // The failure toast arrives after background work, so the test polls for it instead of
        // checking once.
        waitFor(() -> activity.getString(R.string.export_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Removes the placeholder file so later tests can create the results directory again.
        results.delete();
    }

    @Test
    public void e7_aMixdownThatCannotBeWrittenTellsTheUser() throws Exception {
        File temp = new File(PubgApplication.instance.getCacheDir(), "tmp");
        // A directory now occupies the cache path "tmp", and the test expects the mixdown to fail
        // on it.
        temp.mkdirs();
        BraveVelActivity activity = exportAs("mix", 0);
        waitFor(() -> activity.getString(R.string.export_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        temp.delete();
    }

    @Test
    public void e8_fullscreenNeedsProAndQuitSavesTheProject() throws Exception {
        BraveVelActivity activity = open(newTracks("2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // 600 ms after opening, a dialog with a banner shows; closing it clears the way for the
        // fullscreen button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.banner));
        ShadowDialog.getLatestDialog().findViewById(R.id.closeBtn).performClick();

        activity.fullScreenButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without pro, fullscreen shows the pro chooser under "PRO_DIALOG_TAG" and leaves the
        // layout unchanged.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PRO_DIALOG_TAG") instanceof JiliChooseDialogFragment);
        assertFalse(activity.isFullScreen);

        PubgApplication.instance.markProStart();
        activity.fullScreenButton.performClick();
        // With pro, the click only requests landscape; the test then delivers the configuration
        // change itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(View.GONE, activity.segmentRecycler.getVisibility());
        assertTrue(activity.editorView.compactLayout);

        // In fullscreen, navigation returns to portrait instead of asking to quit.
        navigation(activity).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        row(activity, 0).findViewById(R.id.addImgView).performClick();
        // Out of fullscreen, navigation opens the quit dialog; accepting it saves the one added
        // clip into the project entry.
        navigation(activity).performClick();
        clickPositive();
        assertTrue(activity.isFinishing());
        assertEquals(1, activity.projectEntry.topClips.size() + activity.projectEntry.middleClips.size() + activity.projectEntry.bottomClips.size());
    }
}
