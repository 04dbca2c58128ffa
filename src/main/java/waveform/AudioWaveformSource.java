package waveform;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads a PCM or float WAV file: its length in microseconds and one peak (0..1) per 1024 frames.
 */
public class AudioWaveformSource {
    public static final int FRAMES_PER_PEAK = 1024;

    public long length;//µs
    public long duration;//µs
    public float[] samples;
    public String color;

    public interface Listener {
    }

    public static class DecodeException extends Exception {
        public DecodeException(String message) {
            super(message);
        }
    }

    public static AudioWaveformSource create(String path, Listener listener) throws IOException, DecodeException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)))) {
            byte[] id = new byte[4];
            int format = -1, channels = 0, rate = 0, bits = 0;
            long size;
            try {
                in.readFully(id);
                if (!"RIFF".equals(new String(id, "US-ASCII"))) throw new DecodeException("not a RIFF file: " + path);
                readIntLE(in);
                in.readFully(id);
                if (!"WAVE".equals(new String(id, "US-ASCII"))) throw new DecodeException("not a WAVE file: " + path);
                while (true) {
                    in.readFully(id);
                    String chunk = new String(id, "US-ASCII");
                    size = readIntLE(in) & 0xffffffffL;
                    if (chunk.equals("fmt ")) {
                        format = readShortLE(in);
                        channels = readShortLE(in);
                        rate = readIntLE(in);
                        in.skipBytes(6);
                        bits = readShortLE(in);
                        if (size >= 26 && format == 0xFFFE) {
                            in.skipBytes(8);
                            format = readShortLE(in);
                            size -= 10;
                        }
                        in.skipBytes((int) (size - 16 + (size & 1)));
                    } else if (chunk.equals("data")) {
                        break;
                    } else {
                        in.skipBytes((int) (size + (size & 1)));
                    }
                }
            } catch (java.io.EOFException e) {
                throw new DecodeException("truncated WAV header: " + path);
            }
            if (!(format == 1 && bits >= 8 && bits <= 32 && bits % 8 == 0 || format == 3 && bits == 32) || channels <= 0 || rate <= 0) {
                throw new DecodeException("unsupported WAV format " + format + "/" + bits + " bit: " + path);
            }
            AudioWaveformSource source = new AudioWaveformSource();
            int bytes = bits / 8;
            long remaining = (size == 0 || size == 0xffffffffL) ? Long.MAX_VALUE : size;
            byte[] block = new byte[bytes * channels * FRAMES_PER_PEAK];
            float[] peaks = new float[1024];
            int count = 0;
            long frames = 0;
            while (remaining > 0) {
                int n = 0, r = 0;
                while (n < block.length && n < remaining && (r = in.read(block, n, (int) Math.min(block.length, remaining) - n)) > 0) n += r;
                int samples = n / bytes / channels * channels;
                if (samples == 0) break;
                float peak = 0;
                for (int i = 0; i < samples; i++) peak = Math.max(peak, Math.abs(sampleAt(block, i * bytes, bytes, format == 3)));
                if (count == peaks.length) peaks = java.util.Arrays.copyOf(peaks, count * 2);
                peaks[count++] = Math.min(peak, 1f);
                frames += samples / channels;
                remaining -= n;
                if (r <= 0 && n < block.length) break;
            }
            source.samples = java.util.Arrays.copyOf(peaks, count);
            source.length = frames * 1000000L / rate;
            source.duration = source.length;
            return source;
        }
    }

    private static float sampleAt(byte[] b, int off, int bytes, boolean isFloat) {
        int v = 0;
        for (int i = 0; i < bytes; i++) v |= (b[off + i] & 0xff) << (8 * i);
        if (isFloat) return Float.intBitsToFloat(v);
        if (bytes == 1) return ((v & 0xff) - 128) / 128f;
        v <<= 32 - 8 * bytes;
        return v / 2147483648f;
    }

    private static int readIntLE(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private static int readShortLE(DataInputStream in) throws IOException {
        return Short.reverseBytes(in.readShort()) & 0xffff;
    }
}
