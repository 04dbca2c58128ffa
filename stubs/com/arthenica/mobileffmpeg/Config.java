// Stands in for mobile-ffmpeg's Config: runs Debian's ffmpeg/ffprobe (/usr/bin) instead of the native library.
package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Config {
    private static String lastCommandOutput = "";
    private static int lastReturnCode;

    public static int nativeFFprobeExecute(String[] arguments) {
        return run("/usr/bin/ffprobe", arguments);
    }

    static int nativeFFmpegExecute(String[] arguments) {
        return run("/usr/bin/ffmpeg", arguments);
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    /**
     * Runs each call as a child process, not in-process: stderr joins the captured output and
     * stdin is /dev/null, so ffmpeg never waits on it.
     */
    private static synchronized int run(String program, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(program);
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(new File("/dev/null")).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            lastReturnCode = process.waitFor();
            lastCommandOutput = out.toString("UTF-8");
        } catch (Exception e) {
            lastReturnCode = 1;
            lastCommandOutput = String.valueOf(e);
        }
        return lastReturnCode;
    }
}
