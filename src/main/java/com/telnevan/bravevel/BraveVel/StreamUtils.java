package com.telnevan.bravevel.BraveVel;

import java.io.DataInputStream;
import java.io.IOException;

public class StreamUtils {
    /**
     * Reads a RIFF/WAVE header up to the start of the "data" chunk, so the stream sits at the
     * first PCM byte.
     */
    public static void readHeader(DataInputStream in) throws IOException {
        byte[] id = new byte[4];
        in.readFully(id);
        if (!"RIFF".equals(new String(id, "US-ASCII"))) {
            throw new IOException("not a RIFF file");
        }
        in.readInt();
        in.readFully(id);
        if (!"WAVE".equals(new String(id, "US-ASCII"))) {
            throw new IOException("not a WAVE file");
        }
        while (true) {
            in.readFully(id);
            int size = Integer.reverseBytes(in.readInt());
            if ("data".equals(new String(id, "US-ASCII"))) {
                return;
            }
            in.skipBytes(size + (size & 1));
        }
    }
}
