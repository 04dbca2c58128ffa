package com.telnevan.bravevel.EvveZo;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.telnevan.bravevel.Addtions.AppFiles;

import java.io.File;

/**
 * Runs FFmpeg commands for the whole app. convert and ConvertTask block; export and the WAV
 * convert run on their own thread.
 */
public class AudioProcessor {
    public static final AudioProcessor INSTANCE = new AudioProcessor();
    // 44.1 kHz, 16-bit, stereo PCM: the only format the editor plays
    public static final String WAV_ARGS = " -vn -ar 44100 -ac 2 -acodec pcm_s16le";
    public String command;

    public interface ConvertCallback {
        void onResult(boolean success, String output);
    }

    public void convert(String pre, File in, File outDir, String outName, String args, ConvertCallback callback) {
        String out = new File(outDir, outName).getAbsolutePath();
        int rc = FFmpeg.execute("-y " + pre + " -i \"" + in.getAbsolutePath() + "\"" + args + " \"" + out + "\"");
        callback.onResult(rc == 0, out);
    }

    public void export(final String pre, final File in, final File outDir, String effect, final String outName, final String args, final ConvertCallback callback) {
        new Thread() {
            public void run() {
                convert(pre, in, outDir, outName, args == null ? "" : args, callback);
            }
        }.start();
    }

    /**
     * Converts in to a WAV in outDir on a new thread; the output path is returned at once.
     */
    public String convert(final File in, final File outDir, final ConvertCallback callback) {
        String name = in.getName();
        int dot = name.lastIndexOf('.');
        final String outName = AppFiles.getUniqueFileName(outDir, (dot > 0 ? name.substring(0, dot) : name) + ".wav");
        new Thread() {
            public void run() {
                convert("", in, outDir, outName, WAV_ARGS, callback);
            }
        }.start();
        return new File(outDir, outName).getAbsolutePath();
    }
}
