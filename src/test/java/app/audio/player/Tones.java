package app.audio.player;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Test signals: interleaved stereo 16-bit tones at 44.1 kHz and their frequency. */
public class Tones {
    public static short[] tone(double hz, int frames, double amplitude) {
        short[] s = new short[frames * 2];
        for (int i = 0; i < frames; i++) {
            s[2 * i] = s[2 * i + 1] = (short) (amplitude * Math.sin(2 * Math.PI * hz * i / 44100));
        }
        return s;
    }

    /** Frequency of the left channel from its zero crossings between two sample indexes. */
    public static double hz(short[] s, int from, int to) {
        int crossings = 0;
        for (int i = from + 2; i < to; i += 2) if ((s[i - 2] < 0) != (s[i] < 0)) crossings++;
        return crossings / 2.0 / ((to - from) / 2 / 44100.0);
    }

    /** Writes the samples as a 44.1 kHz stereo WAV through the app's own TempFileMover. */
    public static File wav(File dir, String name, short[] samples) throws IOException {
        File raw = new File(dir, name + ".raw");
        ByteBuffer bytes = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(samples);
        try (FileOutputStream out = new FileOutputStream(raw)) {
            out.write(bytes.array());
        }
        File wav = new File(dir, name + ".wav");
        new TempFileMover(raw, 2).moveTo(wav);
        return wav;
    }

    /** A player whose effect engine has been set up by its own start thread. */
    public static AudioPlayer player() throws InterruptedException {
        AudioPlayer player = new AudioPlayer();
        while (player.effects.engine == null) Thread.sleep(1);
        synchronized (player.effects.lock) {
            return player;
        }
    }

    /** Runs the samples through the player's effect stage in blocks, as the play and export loops do. */
    public static short[] effects(AudioPlayer player, short[] in) {
        short[] out = new short[0];
        for (int i = 0; i < in.length; i += 2048) {
            short[] block = java.util.Arrays.copyOfRange(in, i, Math.min(in.length, i + 2048));
            AudioPlayer.submitSamples(player, block, block.length);
            for (short[] o = AudioPlayer.takeSamples(player); o != null && o.length > 0; o = AudioPlayer.takeSamples(player)) {
                int n = out.length;
                out = java.util.Arrays.copyOf(out, n + o.length);
                System.arraycopy(o, 0, out, n, o.length);
            }
        }
        return out;
    }
}
