package com.telnevan.bravevel.BraveVel;

import java.io.DataInputStream;
import java.io.IOException;

public class StreamUtils {
    /**
     * Reads a RIFF/WAVE header up to the start of the "data" chunk, so the stream sits at the
     * first PCM byte. Returns the "fmt " chunk's format, channels, sample rate and bits per sample
     * (format -1 when there is none), then the size of the data in bytes.
     */
    public static long[] readHeader(DataInputStream in) throws IOException {
        long[] header = {-1, 0, 0, 0, 0};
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
            String chunk = new String(id, "US-ASCII");
            long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            if (chunk.equals("data")) {
                header[4] = size;
                return header;
            }
            if (chunk.equals("fmt ")) {
                header[0] = Short.reverseBytes(in.readShort()) & 0xffff;
                header[1] = Short.reverseBytes(in.readShort()) & 0xffff;
                header[2] = Integer.reverseBytes(in.readInt());
                in.skipBytes(6);
                header[3] = Short.reverseBytes(in.readShort()) & 0xffff;
                size -= 16;
            }
            in.skipBytes((int) (size + (size & 1)));
        }
    }
}
