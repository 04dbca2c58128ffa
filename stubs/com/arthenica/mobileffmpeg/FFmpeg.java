// Stands in for mobile-ffmpeg's FFmpeg: splits a command line (quotes kept together) and runs it through Config.
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.List;

public class FFmpeg {
    public static int execute(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = null;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                if (current == null) current = new StringBuilder();
            } else if (c == ' ') {
                if (current != null) arguments.add(current.toString());
                current = null;
            } else {
                if (current == null) current = new StringBuilder();
                current.append(c);
            }
        }
        if (current != null) arguments.add(current.toString());
        return Config.nativeFFmpegExecute(arguments.toArray(new String[0]));
    }
}
