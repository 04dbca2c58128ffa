/*
 * Checks a full export mixdown. Two WAV clips are built with Tones. The first goes on the primary
 * lane at 0 s, and a trimmed window of the second goes on the secondary lane at 1 s. AudioPlayer's
 * ExportThread then runs on the test thread. The test checks the callback, the removal of the temp
 * file, the output length and the tone heard in each stretch of the timeline. A second export then
 * compares the process's open file descriptors before and after.
 */
package app.audio.player;

import static app.audio.player.Tones.hz;
import static app.audio.player.Tones.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnevan.bravevel.BraveVel.StreamUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.audio.engine.AudioEngine;
import app.audio.engine.AudioTrack2;

/** Export renders the clips of all lanes, trimmed and placed on the timeline, through the effects. */
@RunWith(RobolectricTestRunner.class)
public class MixdownTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * All times are microseconds. The decoder is opened from the track path before the timeline
     * offset and trim window are set.
     */
    private static AudioEngine clip(File wav, long startUs, long trimStartUs, long trimEndUs) {
        AudioEngine clip = new AudioEngine();
        clip.track = new AudioTrack2();
        clip.track.path = wav.getPath();
        clip.openDecoder();
        clip.startOffset = startUs;
        clip.trimStart = trimStartUs;
        clip.trimEnd = trimEndUs;
        return clip;
    }

    @Test
    public void exportMixesLanesWithTrimsAndEffects() throws Exception {
        // lane 1: 1 s of 440 Hz at 0; lane 2: the middle of (0.5 s 660 Hz + 0.5 s 1320 Hz) at 1 s
        File a = Tones.wav(dir.getRoot(), "a", tone(440, 44100, 8000));
        // b holds 88200 shorts, which is 44100 stereo frames or 1 s. Its first 22050 frames are
        // 660 Hz, and the copy below puts 1320 Hz from short 44100, frame 22050, which is 0.5 s.
        short[] b = Arrays.copyOf(tone(660, 22050, 8000), 88200);
        System.arraycopy(tone(1320, 22050, 8000), 0, b, 44100, 44100);
        AudioPlayer player = Tones.player();
        player.effects.setPreset(4);
        player.primarySegments = new ArrayList<>(List.of(clip(a, 0, 0, 1000000)));
        // The trim of 0.25 to 0.75 s keeps the last quarter second of 660 Hz and the first quarter
        // second of 1320 Hz. Placed at 1 s, these play from 1.0 to 1.25 s and from 1.25 to 1.5 s.
        player.secondarySegments = new ArrayList<>(List.of(clip(Tones.wav(dir.getRoot(), "b", b), 1000000, 250000, 750000)));
        player.tertiarySegments = new ArrayList<>();
        player.tempPath = new File(dir.getRoot(), "tmp").getPath();
        player.outputPath = new File(dir.getRoot(), "out.wav").getPath();
        // An array lets the anonymous callback store its result where the test can read it.
        final String[] finished = new String[1];
        player.callback = new AudioPlayer.PlayerCallback() {
            @Override
            public void onPlaybackChanged(boolean playing) {
            }

            @Override
            public void onExportFinished(boolean ok, String path) {
                finished[0] = ok + " " + path;
            }
        };
        // Calling run() directly keeps the export on the test thread, so everything it writes is
        // finished before the assertions.
        player.new ExportThread().run();

        assertEquals("true " + player.outputPath, finished[0]);
        assertTrue(!new File(player.tempPath).exists());
        short[] out;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(player.outputPath)))) {
            StreamUtils.readHeader(in);
            byte[] data = in.readAllBytes();
            out = new short[data.length / 2];
            ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(out);
        }
        // 1.5 s of timeline, to within one block
        assertEquals(1.5 * 88200, out.length, player.bufferSize);
        // Frames 4410 to 39690 are 0.1 to 0.9 s, well inside the first clip. Indexes are doubled
        // because hz takes interleaved positions.
        assertEquals(440, hz(out, 2 * 4410, 2 * 39690), 5);
        // Frames 46305 to 52920 are 1.05 to 1.2 s, inside the 660 Hz part of the second lane.
        assertEquals(660, hz(out, 2 * 46305, 2 * 52920), 10);
        // Frames 57330 to 63945 are 1.3 to 1.45 s, inside the 1320 Hz part.
        assertEquals(1320, hz(out, 2 * 57330, 2 * 63945), 10);

        // a second export closes the segment files the first one opened
        int open = new File("/proc/self/fd").list().length;
        player.new ExportThread().run();
        assertEquals(open, new File("/proc/self/fd").list().length);
    }
}
