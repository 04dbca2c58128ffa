/*
 * Test helpers shared by the result and effect tests. sine writes a real tone file with the ffmpeg
 * binary and registers its duration with Robolectric's media shadows, which do not decode files
 * themselves. probe reads one value back with ffprobe. waitFor keeps pumping the main looper while
 * background work finishes.
 */
package com.telnevan.bravevel.Result;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test audio made with Debian's ffmpeg, known to the media shadows. */
public class ResultFiles {
    /**
     * Writes a 440 Hz tone of the given length; ffmpeg picks the format from the name's extension,
     * and the duration is registered in milliseconds.
     */
    public static File sine(File dir, String name, int seconds) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, file.getPath());
        known(file, seconds * 1000);
        return file;
    }

    public static void ffmpeg(String... args) throws Exception {
        // -y overwrites a file left by an earlier test, and -v error limits output to errors.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(args));
        // inheritIO sends ffmpeg's messages to the test output; a non-zero exit fails the test.
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) fail("ffmpeg failed");
    }

    /**
     * Registers the duration under the file's path for both MediaMetadataRetriever and
     * MediaPlayer; a path that was never registered has no duration in the shadows.
     */
    public static void known(File file, int ms) {
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** ffprobe's value of one entry, e.g. "format=duration" or "stream=sample_rate". */
    public static String probe(File file, String entry) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry, "-of",
                "default=noprint_wrappers=1:nokey=1", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        // The output is returned only on exit code 0; otherwise the result is null, which callers
        // assert against.
        return p.waitFor() == 0 ? out : null;
    }

    /** Runs main-looper work until the condition holds (worker threads and ffmpeg included). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1500 rounds with a 20 ms sleep each, about 30 s plus looper time, before the
        // test fails.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
