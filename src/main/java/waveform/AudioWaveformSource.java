/*
 * Reads a WAV file into a waveform summary. The header comes from StreamUtils.readHeader, and
 * anything other than 16-bit PCM (format 1) is rejected. The data chunk is then streamed in blocks
 * of 1024 frames, and each block's largest absolute sample becomes one peak in 0..1. length and
 * duration both get the counted frames converted to microseconds. Header read errors become
 * DecodeException with the path appended, and the stream is closed on every way out.
 */
package waveform;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import com.telnevan.bravevel.BraveVel.StreamUtils;

/**
 * Reads a 16-bit PCM WAV file: its length in microseconds and one peak (0..1) per 1024 frames.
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
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
        try {
            long[] header;
            try {
                header = StreamUtils.readHeader(in);
            } catch (java.io.EOFException e) {
                throw new DecodeException("truncated WAV header: " + path);
            } catch (IOException e) {
                throw new DecodeException(e.getMessage() + ": " + path);
            }
            // The header array is read as format, channel count, sample rate, bits per sample and
            // data size in bytes.
            int format = (int) header[0], channels = (int) header[1], rate = (int) header[2], bits = (int) header[3];
            long size = header[4];
            if (format != 1 || bits != 16) {
                throw new DecodeException("unsupported WAV format " + format + "/" + bits + " bit: " + path);
            }
            AudioWaveformSource source = new AudioWaveformSource();
            int bytes = bits / 8;
            long remaining = size;
            // One block holds exactly FRAMES_PER_PEAK frames, for example 2 bytes × 2 channels ×
            // 1024 = 4096 bytes for stereo.
            byte[] block = new byte[bytes * channels * FRAMES_PER_PEAK];
            float[] peaks = new float[1024];
            int count = 0;
            long frames = 0;
            while (remaining > 0) {
                int n = 0, r = 0;
                while (n < block.length && n < remaining && (r = in.read(block, n, (int) Math.min(block.length, remaining) - n)) > 0) n += r;
                // Rounds down to whole frames: 4095 stereo bytes give 4095/2 = 2047, then 2047/2 =
                // 1023 frames, so 2046 samples.
                int samples = n / bytes / channels * channels;
                if (samples == 0) break;
                float peak = 0;
                // Interleaved channels are scanned together, so a peak is the loudest sample of
                // any channel.
                for (int i = 0; i < samples; i++) peak = Math.max(peak, Math.abs(sampleAt(block, i * bytes)));
                // Grows by doubling, so a file with 5000 blocks reallocates from 1024 to 2048,
                // 4096 and then 8192.
                if (count == peaks.length) peaks = java.util.Arrays.copyOf(peaks, count * 2);
                peaks[count++] = peak;
                frames += samples / channels;
                remaining -= n;
                // A short block with a failed last read means the file ended before the declared
                // size, so the loop stops instead of spinning.
                if (r <= 0 && n < block.length) break;
            }
            source.samples = java.util.Arrays.copyOf(peaks, count);
            // Multiplying before dividing keeps precision; 44100 frames at 44100 Hz give 1000000
            // µs.
            source.length = frames * 1000000L / rate;
            source.duration = source.length;
            return source;
        } finally {
            in.close();
        }
    }

    private static float sampleAt(byte[] b, int off) {
        // Little-endian: the low byte is masked to unsigned, and the high byte carries the sign
        // once cast to short.
        return (short) ((b[off] & 0xff) | (b[off + 1] << 8)) / 32768f;
    }
}
