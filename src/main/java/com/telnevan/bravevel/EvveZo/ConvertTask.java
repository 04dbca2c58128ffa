/*
 * A thread that runs whatever command line the shared processor holds when run() starts, then
 * reports success (return code 0) and the fixed outPath to the callback on this thread.
 */
package com.telnevan.bravevel.EvveZo;

import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Runs the processor's prepared command line and reports outPath.
 */
public class ConvertTask extends Thread {
    public final AudioProcessor processor;
    public final String outPath;
    public final AudioProcessor.ConvertCallback callback;

    public ConvertTask(AudioProcessor processor, String outPath, AudioProcessor.ConvertCallback callback) {
        this.processor = processor;
        this.outPath = outPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        // processor.command is read only when the thread runs, so it must be assigned before
        // start().
        int rc = FFmpeg.execute(processor.command);
        callback.onResult(rc == 0, outPath);
    }
}
