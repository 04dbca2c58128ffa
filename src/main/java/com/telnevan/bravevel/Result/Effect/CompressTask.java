/*
 * Runs the compression on its own thread. AudioProcessor.convert gets the input file, output
 * directory, output name and ffmpeg options. On success its callback posts the output path as the
 * view's title and passes it to the ResultCallback.
 */
package com.telnevan.bravevel.Result.Effect;

import com.telnevan.bravevel.EvveZo.AudioProcessor;

import tasks.SetTitleTask;

import java.io.File;

public class CompressTask extends Thread {
    public final String inputPath;
    public final String ffmpegArgs;
    public final File cacheFile;
    public final String outputName;
    public final CompressEffectView owner;


    public CompressTask(CompressEffectView owner,String inputPath, File cacheFile, String outputName, String ffmpegArgs) {
        this.owner = owner;
        this.inputPath=inputPath;
        this.cacheFile=cacheFile;
        this.outputName=outputName;
        this.ffmpegArgs=ffmpegArgs;
    }

    @Override
    public void run() {
        AudioProcessor.INSTANCE.convert("",new File(inputPath), cacheFile, outputName, ffmpegArgs, new AudioProcessor.ConvertCallback() {
            @Override
            public void onResult(boolean success, String output) {
                // hideProgress sits outside the success check, so the progress dialog closes on
                // failure too.
                if (success) {
                    owner.titleText.post(new SetTitleTask(owner,output));
                    ((ResultCallback) owner.listener).onResultReady(output);

                }
                ((ResultCallback) owner.listener).hideProgress();
            }
        });
    }
}
