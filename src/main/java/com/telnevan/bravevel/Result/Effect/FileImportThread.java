/*
 * Runs one audio conversion on its own thread by passing the source file, the cache directory of
 * the owner's context and the target name to AudioProcessor.INSTANCE.convert, then reports the
 * outcome through the owner's listener, which is cast to ResultCallback.
 */
package com.telnevan.bravevel.Result.Effect;

import com.telnevan.bravevel.EvveZo.AudioProcessor;

import java.io.File;

/**
 * Runs one conversion off the UI thread. owner.listener must be a ResultCallback.
 */
public class FileImportThread extends Thread {
    public final String srcPath;
    public final String targetName;
    public final PostProcessView owner;

    /**
     * dstPath is stored as targetName and passed to convert as the output name.
     */
    public FileImportThread(PostProcessView owner, String srcPath, String dstPath, String cacheDir) {
        this.owner = owner;
        this.srcPath = srcPath;
        this.targetName = dstPath;
    }

    @Override
    public void run() {
        AudioProcessor.INSTANCE.convert("",new File(this.srcPath),owner.context.getCacheDir(), targetName, "", new AudioProcessor.ConvertCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                // On failure the message is not passed on, but hideProgress runs in both cases, so
                // the progress indicator closes even when conversion fails.
                if(success){
                    ((ResultCallback) owner.listener).onResultReady(msg);
                }
                ((ResultCallback) owner.listener).hideProgress();
            }
        });
    }
}
