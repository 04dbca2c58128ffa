/*
 * Robolectric test of the whole cut flow. It lists one 60-second result, taps cut, and runs the
 * ResultEditorActivity started for that result. It selects 10–20 s, plays, exports to MP3, and
 * hands the activity's result back to the list. The list must then hold two tracks with the new
 * cut selected.
 */
package com.telnevan.bravevel.Result;

import static com.telnevan.bravevel.Result.ResultFiles.probe;
import static com.telnevan.bravevel.Result.ResultFiles.sine;
import static com.telnevan.bravevel.Result.ResultFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ResultEditorActivityTest {

    @Test
    public void cutsTenSecondsToMp3AndTheListShowsIt() throws Exception {
        // The song is the only file in the result directory, so the list shows exactly one row at
        // child 0.
        File dir = AppFiles.getResultDir(RuntimeEnvironment.getApplication());
        File song = sine(dir, "song.wav", 60);
        ResultActivity list = Robolectric.buildActivity(ResultActivity.class).setup().get();
        waitFor(() -> list.recyclerView.getChildCount() == 1);
        list.recyclerView.getChildAt(0).findViewById(R.id.playbtn).performClick();
        waitFor(() -> list.recyclerView.getChildAt(0).findViewById(R.id.cutBtn) != null);
        list.recyclerView.getChildAt(0).findViewById(R.id.cutBtn).performClick();
        // The cut button starts the editor for a result with request code 1001; the captured
        // intent is then used to build the editor by hand.
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1001, edit.requestCode);

        ResultEditorActivity editor = Robolectric.buildActivity(ResultEditorActivity.class, edit.intent).setup().get();
        waitFor(() -> editor.waveformView.audioFile != null);
        // The range bar works in microseconds: 60 s becomes 60e6, allowing 1e5, that is 0.1 s.
        assertEquals(60e6, editor.rangeSeekBar.selectedMaxValue, 1e5);
        editor.rangeSeekBar.setSelectedRange(10_000_000L, 20_000_000L);
        // Setting the range does not notify the activity, so onRangeChanged is called directly to
        // update its selection.
        editor.onRangeChanged(editor.rangeSeekBar, 10_000_000L, 20_000_000L);
        editor.findViewById(R.id.playBtn).performClick();
        waitFor(() -> editor.mediaPlayer.isPlaying());
        // Playback starts at the selection's start, 10 000 ms, not at zero.
        assertTrue(editor.mediaPlayer.getCurrentPosition() >= 10_000);

        ((ViewGroup) editor.findViewById(R.id.formatSegment)).getChildAt(0).performClick();
        assertEquals("mp3", editor.selectedSegment);
        editor.findViewById(R.id.toolbar_right_button).performClick();
        waitFor(editor::isFinishing);
        // Result code 99 comes with a "path" extra naming the new file.
        assertEquals(99, shadowOf(editor).getResultCode());
        Intent data = shadowOf(editor).getResultIntent();
        File cut = new File(data.getStringExtra("path"));
        assertEquals(dir, cut.getParentFile());
        assertTrue(cut.getName().endsWith(".mp3"));
        // Cutting 10 s to 20 s must give 10 s of audio, within 0.1 s.
        assertEquals(10.0, Double.parseDouble(probe(cut, "format=duration")), 0.1);

        // Delivers the editor's result to the list as if the editor had returned; the list must
        // add the file and select it.
        shadowOf(list).receiveResult(edit.intent, 99, data);
        waitFor(() -> list.tracks.size() == 2 && list.selectedIndex >= 0);
        assertEquals(cut.getPath(), list.tracks.get(list.selectedIndex).path);
    }
}
