/*
 * Tests the editor's effects panel and how effect settings persist with a project. open builds
 * BraveVelActivity either from one generated track ("inList") or from a saved entry ("project"),
 * and it polls until the activity's audioPlayer exists. The first test drives the panel's preset
 * spinner and sliders and reads back both the shown band labels and the player's EqSettings. The
 * second test sets effects directly, quits with a save and reads the project file back. It reopens
 * that entry and runs a tone through the restored player to show that the tempo still applies.
 */
package com.telnevan.bravevel.BraveVel.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.huawei.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import app.audio.engine.AudioTrack2;
import app.audio.engine.EqSettings;
import app.audio.player.AudioPlayer;
import app.audio.player.Tones;
import util.ProjectStore;
import v.ProjectEntry;

/** E5: the editor's FX button opens the effects panel; a preset shows its bands, sliders set effects; kept with the project. */
@RunWith(RobolectricTestRunner.class)
public class FxPanelTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static void idle() {
        // Runs whatever is queued on the main looper now, so clicks and spinner changes take
        // effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BraveVelActivity open(String extra, java.io.Serializable value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BraveVelActivity.class).putExtra(extra, value);
        // New tracks also need the originals list and a mode; the same list serves as both, with
        // mode "2".
        if (extra.equals("inList")) intent.putExtra("oriList", value).putExtra("nextType", "2");
        BraveVelActivity activity = Robolectric.buildActivity(BraveVelActivity.class, intent).setup().get();
        // audioPlayer is set after loading ends, so this sleeps 5 ms and drains the looper until
        // it appears; it never gives up.
        while (activity.audioPlayer == null) {
            Thread.sleep(5);
            idle();
        }
        return activity;
    }

    private ArrayList<AudioTrack2> tracks() throws Exception {
        AudioTrack2 track = new AudioTrack2();
        track.name = "song";
        // A 44100-sample 440 Hz tone written to the temp folder.
        track.path = Tones.wav(dir.getRoot(), "song", Tones.tone(440, 44100, 8000)).getPath();
        ArrayList<AudioTrack2> tracks = new ArrayList<>();
        tracks.add(track);
        return tracks;
    }

    @Test
    public void presetShowsItsBandsAndSlidersChangeTheEffects() throws Exception {
        BraveVelActivity activity = open("inList", tracks());
        activity.findViewById(R.id.fxBtn).performClick();
        idle();

        EqSettings effects = activity.audioPlayer.effects;
        Spinner presets = activity.findViewById(R.id.eq_preset_spinner);
        // Choosing preset 1 should both redraw the band list and set the player's presetIndex.
        presets.setSelection(1);
        idle();
        RecyclerView bands = activity.findViewById(R.id.eq_band_list);
        String[] shown = new String[bands.getChildCount()];
        // Reads the label of each band row now on screen, in list order.
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((TextView) bands.getChildAt(i).findViewById(R.id.eq_band_value)).getText().toString();
        }
        org.junit.Assert.assertArrayEquals(new String[]{"+6 dB", "+5 dB", "+8 dB", "+3 dB", "+0 dB",
                "+0 dB", "+0 dB", "+0 dB", "+0 dB", "+0 dB"}, shown);
        assertEquals(1, effects.presetIndex);
        assertEquals(8f, effects.bandGains[2][2], 0);

        SeekBar tempo = activity.findViewById(R.id.fx_tempo);
        assertEquals(50, tempo.getProgress());
        // setProgress alone does not call onStopTrackingTouch, and the test calls that callback by
        // hand so the panel applies the value. Progress 100 gives tempo 2, up from 50 at the
        // start.
        tempo.setProgress(100);
        shadowOf(tempo).getOnSeekBarChangeListener().onStopTrackingTouch(tempo);
        assertEquals(2f, effects.tempo, 0);
        SeekBar lowCut = activity.findViewById(R.id.fx_low_cut);
        lowCut.setProgress(100);
        shadowOf(lowCut).getOnSeekBarChangeListener().onStopTrackingTouch(lowCut);
        // The low-cut slider at its top, 100, maps to 50.
        assertEquals(50f, effects.lowCut, 0);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // Back closes the panel, so its spinner is no longer in the view tree.
        assertNull(activity.findViewById(R.id.eq_preset_spinner));
    }

    @Test
    public void effectsSurviveQuitAndReopen() throws Exception {
        BraveVelActivity activity = open("inList", tracks());
        activity.audioPlayer.effects.setPreset(1);
        activity.audioPlayer.effects.setRoom(2);
        // These are set on the live EqSettings directly, without the panel's controls.
        activity.audioPlayer.effects.tempo = 2;
        activity.showQuitDialog();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // the saved bands stay those of preset 1 when the live preset changes afterwards
        activity.audioPlayer.effects.setPreset(2);
        assertEquals(8f, activity.projectEntry.eqSettings.bandGains[2][2], 0);
        ArrayList<ProjectEntry> saved;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(ProjectStore.Holder.INSTANCE.projectFile()))) {
            saved = (ArrayList<ProjectEntry>) in.readObject();
        }

        // Reopening from the saved entry must restore the preset, the room and the band gains into
        // the new player's effects.
        AudioPlayer player = open("project", saved.get(0)).audioPlayer;
        assertEquals(1, player.effects.presetIndex);
        assertEquals(2, player.effects.roomIndex);
        assertEquals(8f, player.effects.bandGains[2][2], 0);
        // the restored tempo reaches the engine: 2 s of tone come out at about half the length
        short[] out = Tones.effects(player, Tones.tone(440, 88200, 8000));
        assertEquals(44100, out.length / 2, 2500);
    }
}
