/*
 * Robolectric tests for the effect screen, run against a 60-second sine WAV written into the app's
 * result directory. Each test builds EffectActivity from an intent that carries the song, wrapped
 * as an AudioTrack2, and an effect type. The helper apply sets the first slider, taps confirm,
 * waits until the fragment's result views are attached, and checks with ffprobe that the output
 * file has a duration. The result directory is shared state: the saving test counts its files, so
 * setUp must leave exactly the song there.
 */
package com.telnevan.bravevel.Result.Effect;

import static com.telnevan.bravevel.Result.ResultFiles.probe;
import static com.telnevan.bravevel.Result.ResultFiles.sine;
import static com.telnevan.bravevel.Result.ResultFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.huawei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.audio.engine.AudioTrack2;
import waveform.AudioWaveformSource;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {
    /**
     * Result directory of the running application, which is also where saved results are expected
     * to land.
     */
    private File dir;
    private File song;

    @Before
    public void setUp() throws Exception {
        dir = AppFiles.getResultDir(PubgApplication.instance);
        // The song is the only file written into dir, so dir holds one entry before anything is
        // saved.
        song = sine(dir, "song.wav", 60);
    }

    /** Opens the effect screen of the given type, sets the first slider and applies it. */
    private Intent intent(int type) {
        // 60000 matches the 60 seconds generated above, in milliseconds, and the last two
        // arguments reuse the real file's name and timestamp.
        AudioTrack2 track = new AudioTrack2(song.getPath(), null, 60000, 0L, song.getName(), song.lastModified());
        return new Intent(PubgApplication.instance, EffectActivity.class).putExtra("song", track).putExtra("type", type);
    }

    /**
     * Builds the screen for the given effect type, sets the first slider to progress, applies it,
     * and returns the activity once its output file can be probed.
     */
    private EffectActivity apply(int type, int progress) throws Exception {
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class, intent(type)).setup().get();
        // Runs the work posted during setup so the slider and buttons are ready before the test
        // touches them.
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(progress);
        activity.findViewById(R.id.confirmBtn).performClick();
        // Both views gain a parent only after the effect finishes, so this wait is the signal that
        // outputPath points to a finished file.
        waitFor(() -> activity.fragment.denoiseView.getParent() != null && activity.fragment.resultPlayer.getParent() != null);
        assertNotNull(probe(new File(activity.fragment.outputPath), "format=duration"));
        return activity;
    }

    @Test
    public void eachEffectMakesAResult() throws Exception {
        apply(0, 6);
        AudioWaveformSource fade = AudioWaveformSource.create(apply(1, 4).fragment.outputPath, null);
        // Type 1 at progress 4 must give an output whose second sample is under a tenth of sample
        // 1000, so the level is low at the start and higher later.
        assertTrue(fade.samples[1] < 0.1f * fade.samples[1000]);
        // Type 2 at slider 40 is expected to resample the output to 11025 Hz, which ffprobe
        // reports as a plain string.
        assertEquals("11025", probe(new File(apply(2, 40).fragment.outputPath), "stream=sample_rate"));
        apply(3, 0);
    }

    @Test
    public void aRecreatedScreenKeepsOneEditorForTheSong() throws Exception {
        // recreate() destroys the activity and builds it again, so a count of one fragment shows
        // the editor was not added a second time.
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class, intent(0)).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        activity.findViewById(R.id.confirmBtn).performClick();
        // The recreated screen must still work: confirm has to yield an output path.
        waitFor(() -> activity.fragment.outputPath != null);
    }

    @Test
    public void savingIsBehindTheProGate() throws Exception {
        EffectActivity activity = apply(0, 6);
        activity.findViewById(R.id.denoiseConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PRO_DIALOG_TAG"));
        // Only song.wav is present, so the applied preview is not stored in the result directory
        // and nothing was saved while the pro dialog showed.
        assertEquals(1, dir.list().length);
        assertFalse(activity.isFinishing());

        // With the pro flag set, the same tap now saves instead of showing the dialog.
        PubgApplication.instance.markProStart();
        activity.findViewById(R.id.denoiseConfirm).performClick();
        waitFor(activity::isFinishing);
        // Result code 100 is what a caller sees after a successful save.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals(2, dir.list().length);
        // Both the source and the saved copy must be readable audio.
        for (File f : dir.listFiles()) assertNotNull(probe(f, "format=duration"));
    }
}
