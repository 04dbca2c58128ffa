/*
 * Mixes 16-bit little-endian PCM byte blocks into one. SumMixer writes its result into a buffer it
 * was given and returns that buffer. A lone buffer at unit gain is only divided by sourceCount,
 * and buffers of unequal length return just the longer one, scaled. Otherwise each sample is the
 * gain-weighted sum over the non-null buffers, divided by sourceCount.
 */
package app.audio.player;

public abstract class Mixer {
    public abstract byte[] mix(byte[][] audios, float[] gains, int sourceCount);

    public static class SumMixer extends Mixer {

        @Override
        public byte[] mix(byte[][] audios, float[] gains, int sourceCount) {
            if (audios.length == 0) {
                return null;
            }
            // b1 is the first slot, which callers fill first, and it receives the output.
            byte[] b1 = audios[0];
            short audioCount = 0;
            for (byte[] a : audios) {
                if (a != null) {
                    audioCount++;
                }
            }
            // A sourceCount of 0 means dividing by the number of non-null buffers.
            if (sourceCount == 0) {
                sourceCount = audioCount;
            }
            // Example: a sample of 1000 with sourceCount 4 becomes 250, written back in place.
            if (audioCount == 1 && gains[0] == 1.0f) {
                b1 = audios[0];
                int len = b1.length / 2;
                for (int i = 0; i < len; i++) {
                    short x1 = (short) ((b1[2 * i] & 0xff) | (b1[2 * i + 1] & 0xff) << 8);
                    short scaled = (short) (x1 * 1.0f / sourceCount);
                    b1[2 * i] = (byte) (scaled & 0xff);
                    b1[2 * i + 1] = (byte) ((scaled & 0xff00) >> 8);
                }
                return b1;
            }
            for (int k = 0; k < audios.length; k++) {
                if (audios[k] != null) {
                    if (audios[k].length != b1.length) {
                        // buffers of different lengths: only the longer one is scaled and returned
                        byte[] longer = audios[k].length > b1.length ? audios[k] : b1;
                        // The longer buffer's own gain is applied; the shorter buffer's samples
                        // are left out.
                        float gain = audios[k].length > b1.length ? gains[k] : gains[0];
                        int len = longer.length / 2;
                        for (int i = 0; i < len; i++) {
                            short x1 = (short) ((longer[2 * i] & 0xff) | (longer[2 * i + 1] & 0xff) << 8);
                            short scaled = (short) (x1 * gain / sourceCount);
                            longer[2 * i] = (byte) (scaled & 0xff);
                            longer[2 * i + 1] = (byte) ((scaled & 0xff00) >> 8);
                        }
                        return longer;
                    }
                }
            }
            int maxLength = 0;
            for (byte[] a : audios) {
                if (a != null) {
                    if (maxLength < a.length) {
                        maxLength = a.length;
                    }
                }
            }
            // Every non-null buffer has b1's length here, so b1's length bounds the loop.
            int len = b1.length / 2;
            if (sourceCount == 0) {
                sourceCount = audioCount;
            }
            // Sums the non-null buffers times their gains, then divides by sourceCount.
            // The cast keeps the low 16 bits, so a result outside the short range wraps instead of
            // clipping.
            for (int i = 0; i < len; i++) {
                int sum = 0;
                for (short j = 0; j < audios.length; j++) {
                    if (audios[j] != null) {
                        sum += (short) (audios[j][2 * i] & 0xff | ((short) (audios[j][2 * i + 1] & 0xff)) << 8) * gains[j];
                    }
                }
                // Example: samples 1000 and 3000 at gain 1 with sourceCount 2 sum to 4000 and
                // become 2000.
                short scaled = (short) (sum / sourceCount);
                b1[2 * i] = (byte) (scaled & 0xff);
                b1[2 * i + 1] = (byte) ((scaled & 0xff00) >> 8);
            }
            return b1;
        }

    }
}
