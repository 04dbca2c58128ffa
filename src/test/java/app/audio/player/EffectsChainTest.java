package app.audio.player;

import static app.audio.player.Tones.db;
import static app.audio.player.Tones.effects;
import static app.audio.player.Tones.hz;
import static app.audio.player.Tones.rms;
import static app.audio.player.Tones.tone;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The player's effect stage (EqSettings driving the native-library stand-in) on test tones. */
@RunWith(RobolectricTestRunner.class)
public class EffectsChainTest {
    private static final int SKIP = 8820; // first 0.1 s, while filters settle

    private static double level(AudioPlayer player, double hz) {
        short[] out = effects(player, tone(hz, 44100, 8000));
        return db(rms(out, SKIP, out.length), rms(tone(hz, 44100, 8000), SKIP, 88200));
    }

    @Test
    public void neutralSettingsPassAudioUnchangedAndPresetBoostsItsBands() throws Exception {
        AudioPlayer player = Tones.player();
        short[] in = tone(1000, 4410, 8000);
        assertArrayEquals(in, effects(player, in));
        // preset 1 raises 31..250 Hz (6, 5, 8, 3 dB) and leaves 1 kHz and up flat
        player.effects.setPreset(1);
        assertTrue(level(player, 125) > 6);
        assertTrue(level(player, 63) > 4);
        assertEquals(0, level(player, 4000), 0.5);
        assertEquals(0, level(player, 16000), 0.5);
    }

    @Test
    public void cutsRemoveTheirSideOnly() throws Exception {
        AudioPlayer player = Tones.player();
        player.effects.setLowCut(50);
        assertTrue(level(player, 20) < -12);
        assertEquals(0, level(player, 1000), 0.5);
        player.effects.setLowCut(0);
        player.effects.setHighCut(4000);
        assertTrue(level(player, 16000) < -20);
        assertEquals(0, level(player, 500), 0.5);
    }

    @Test
    public void volumeScalesAndRoomAddsTail() throws Exception {
        AudioPlayer player = Tones.player();
        player.effects.setVolume(0.5f);
        assertEquals(-6, level(player, 1000), 0.1);
        player.effects.setVolume(1f);
        short[] burst = Arrays.copyOf(tone(1000, 22050, 8000), 88200);
        short[] dry = effects(player, burst);
        assertEquals(0, rms(dry, 44100, 88200), 0);
        player.effects.setRoom(1);
        short[] wet = effects(player, burst);
        assertTrue(rms(wet, 44100, 66150) > 50);
    }

    @Test
    public void tempoChangesLengthAndPitchChangesFrequency() throws Exception {
        AudioPlayer player = Tones.player();
        short[] in = tone(440, 88200, 8000);
        player.effects.tempo = 2;
        player.effects.engine.setTempo(2, player.effects.engine.nativeHandle);
        short[] fast = effects(player, in);
        assertEquals(44100, fast.length / 2, 2500);
        assertEquals(440, hz(fast, SKIP, fast.length), 5);

        player = Tones.player();
        player.effects.pitch = 2;
        player.effects.engine.setPitch(2, player.effects.engine.nativeHandle);
        short[] high = effects(player, in);
        assertEquals(88200, high.length / 2, 5000);
        assertEquals(880, hz(high, SKIP, high.length), 10);
    }
}
