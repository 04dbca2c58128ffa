/*
 * Runs the equalizer conversion on its own thread, writing into the app's cache directory under
 * the given name with the given ffmpeg options. On success the output path goes to the view's
 * ResultCallback. Progress is hidden whether or not the conversion succeeded.
 */
package com.telnevan.bravevel.Result.Effect;

import com.telnevan.bravevel.EvveZo.AudioProcessor;

import java.io.File;

public class EqualizerTask extends Thread {
    public final EqualizerView owner;
    public final String inputPath;
    public final String command;
    public final String outputName;

    public EqualizerTask(EqualizerView owner,String inputPath, String outputName, String command) {
        this.owner = owner;
        this.inputPath = inputPath;
        this.command = command;
        this.outputName = outputName;
    }

    @Override
    public void run() {
        // The owner's context is read only when the thread runs, to find the cache directory.
        AudioProcessor.INSTANCE.convert("",new File(inputPath), owner.context.getCacheDir(), outputName, command, new AudioProcessor.ConvertCallback() {
            @Override
            public void onResult(boolean success, String outputPath) {
                if (success) {
                    ((ResultCallback) owner.listener).onResultReady(outputPath);
                }
                ((ResultCallback) owner.listener).hideProgress();
            }
        });
    }

}
