/*
 * Writes a short WAV with Tones into a temporary folder and checks the length, duration and block
 * peaks that AudioWaveformSource reads from it, then checks that plain text and a header cut short
 * both raise its DecodeException.
 */
package waveform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.audio.player.Tones;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class AudioWaveformSourceTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void readsLengthAndPeaksOfWrittenWav() throws Exception {
        // 0.5 s: the first 1024 frames at half scale, then silence
        short[] samples = new short[22050 * 2];
        // Even indexes alternate +16384 and -16384 while odd ones stay 0; 16384 out of 32768 gives
        // the 0.5 peak asserted below.
        for (int i = 0; i < 2048; i += 2) samples[i] = (short) (i % 4 == 0 ? 16384 : -16384);
        AudioWaveformSource source = AudioWaveformSource.create(Tones.wav(dir.getRoot(), "half", samples).getPath(), null);
        // 500000 is the 0.5 s in microseconds.
        assertEquals(500000, source.length);
        assertEquals(500000, source.duration);
        assertEquals(22, source.samples.length);
        assertEquals(0.5, source.samples[0], 0.001);
        assertEquals(0, source.samples[1], 0);
    }

    @Test
    public void rejectsFilesThatAreNotWav() throws Exception {
        File text = dir.newFile("notes.wav");
        Files.write(text.toPath(), "just some text, no audio".getBytes());
        assertThrows(AudioWaveformSource.DecodeException.class, () -> AudioWaveformSource.create(text.getPath(), null));
        File truncated = dir.newFile("cut.wav");
        // The bytes end right after the fmt chunk's id, before its size.
        Files.write(truncated.toPath(), "RIFF\0\0\0\0WAVEfmt ".getBytes());
        assertThrows(AudioWaveformSource.DecodeException.class, () -> AudioWaveformSource.create(truncated.getPath(), null));
    }
}
