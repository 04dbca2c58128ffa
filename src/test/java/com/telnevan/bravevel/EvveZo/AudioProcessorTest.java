package com.telnevan.bravevel.EvveZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AudioProcessorTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    static class Result implements AudioProcessor.ConvertCallback {
        final CountDownLatch done = new CountDownLatch(1);
        boolean success;
        String output;

        @Override
        public void onResult(boolean success, String output) {
            this.success = success;
            this.output = output;
            done.countDown();
        }

        Result await() throws InterruptedException {
            assertTrue(done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void aMissingInputIsReportedAsFailure() throws Exception {
        Result result = new Result();
        AudioProcessor.INSTANCE.convert("", new File(temp.getRoot(), "missing.mp3"), temp.getRoot(), "out.wav", AudioProcessor.WAV_ARGS, result);
        assertFalse(result.success);

        Result exported = new Result();
        AudioProcessor.INSTANCE.export("", new File(temp.getRoot(), "missing.mp3"), temp.getRoot(), "", "out.m4a", null, exported);
        assertFalse(exported.await().success);
    }

    /** The export command of the editor quotes its paths; a path with spaces must stay one argument. */
    @Test
    public void convertTaskRunsAQuotedCommandAndReportsItsOutcome() throws Exception {
        File in = new File(temp.newFolder("my songs"), "a b.wav");
        NewEvveZoActivityTest.ffmpeg("-f", "lavfi", "-i", "sine=duration=1", in.getPath());
        File out = new File(temp.getRoot(), "out put.m4a");
        AudioProcessor processor = AudioProcessor.INSTANCE;
        processor.command = "-i \"" + in + "\" -ar 44100 -vn \"" + out + "\"";
        Result ok = new Result();
        new ConvertTask(processor, out.getPath(), ok).start();
        assertTrue(ok.await().success);
        assertTrue(out.length() > 0);

        processor.command = "-i \"" + in + "\" -acodec no_such_codec \"" + temp.getRoot() + "/x.wav\"";
        Result failed = new Result();
        new ConvertTask(processor, "x", failed).start();
        assertFalse(failed.await().success);
    }
}
