// Stands in for the app's native audio library (SoX-style effect chain, SoundTouch-style tempo/pitch object), in pure Java.
package com.telnevan.bravevel;

public class JniTest {
    public long nativeHandle;

    // ---- global effect chain: 10 peaking bands, bass/treble shelves, low/high cut, reverb, volume ----

    private static Chain chain;

    public static synchronized void initSoxAudioG(int maxSamples, double sampleRate, int channels, int presetIndex, float[][] bands,
                                                  int roomIndex, int reverberance, int hfDamping, int roomScale, int stereoDepth, int preDelay, int wetGain,
                                                  float volume, float bassGain, float trebleGain, float highCut, float lowCut) {
        chain = new Chain(sampleRate, channels, bands, roomIndex, reverberance, hfDamping, roomScale, stereoDepth, preDelay, wetGain,
                volume, bassGain, trebleGain, highCut, lowCut);
    }

    /** Processes n interleaved samples; without a chain the input is returned unchanged. */
    public static synchronized short[] _equalProcess(short[] in, int n) {
        return chain == null ? in : chain.process(in, n);
    }

    public static synchronized void destoryEqual() {
        chain = null;
    }

    static final class Biquad {
        final double b0, b1, b2, a1, a2;
        final double[][] z;

        Biquad(double[] c, int channels) {
            b0 = c[0] / c[3]; b1 = c[1] / c[3]; b2 = c[2] / c[3]; a1 = c[4] / c[3]; a2 = c[5] / c[3];
            z = new double[channels][2];
        }

        double run(int ch, double x) {
            double[] s = z[ch];
            double y = b0 * x + s[0];
            s[0] = b1 * x - a1 * y + s[1];
            s[1] = b2 * x - a2 * y;
            return y;
        }

        // RBJ audio EQ cookbook; returns {b0, b1, b2, a0, a1, a2}
        static double[] peaking(double rate, double f, double q, double db) {
            double a = Math.pow(10, db / 40), w = 2 * Math.PI * f / rate, cos = Math.cos(w), alpha = Math.sin(w) / (2 * q);
            return new double[]{1 + alpha * a, -2 * cos, 1 - alpha * a, 1 + alpha / a, -2 * cos, 1 - alpha / a};
        }

        static double[] shelf(double rate, double f, double db, boolean high) {
            double a = Math.pow(10, db / 40), w = 2 * Math.PI * f / rate, cos = Math.cos(w), s = high ? -1 : 1;
            double beta = 2 * Math.sqrt(a) * Math.sin(w) / 2 * Math.sqrt((a + 1 / a) * (1 / 0.5 - 1) + 2);
            return new double[]{a * ((a + 1) - s * (a - 1) * cos + beta), s * 2 * a * ((a - 1) - s * (a + 1) * cos), a * ((a + 1) - s * (a - 1) * cos - beta),
                    (a + 1) + s * (a - 1) * cos + beta, -s * 2 * ((a - 1) + s * (a + 1) * cos), (a + 1) + s * (a - 1) * cos - beta};
        }

        static double[] pass(double rate, double f, boolean high) {
            double w = 2 * Math.PI * f / rate, cos = Math.cos(w), alpha = Math.sin(w) / (2 * Math.sqrt(0.5)), k = high ? 1 + cos : 1 - cos;
            return new double[]{k / 2, high ? -k : k, k / 2, 1 + alpha, -2 * cos, 1 - alpha};
        }
    }

    static final class Chain {
        final int channels;
        final java.util.List<Biquad> filters = new java.util.ArrayList<>();
        final Reverb[] reverbs;
        final float volume;

        Chain(double rate, int channels, float[][] bands, int roomIndex, int reverberance, int hfDamping, int roomScale, int stereoDepth,
              int preDelay, int wetGain, float volume, float bassGain, float trebleGain, float highCut, float lowCut) {
            this.channels = channels;
            for (float[] band : bands) {
                if (band[2] != 0 && band[0] < rate / 2) filters.add(new Biquad(Biquad.peaking(rate, band[0], band[1], band[2]), channels));
            }
            if (bassGain != 0) filters.add(new Biquad(Biquad.shelf(rate, 100, bassGain, false), channels));
            if (trebleGain != 0) filters.add(new Biquad(Biquad.shelf(rate, 3000, trebleGain, true), channels));
            if (lowCut > 0 && lowCut < rate / 2) filters.add(new Biquad(Biquad.pass(rate, lowCut, true), channels));
            if (highCut > 0 && highCut < rate / 2) filters.add(new Biquad(Biquad.pass(rate, highCut, false), channels));
            reverbs = new Reverb[roomIndex > 0 ? channels : 0];
            for (int c = 0; c < reverbs.length; c++) {
                reverbs[c] = new Reverb(rate, reverberance, hfDamping, roomScale, c == 1 ? stereoDepth : 0, preDelay, wetGain);
            }
            this.volume = volume == 0 ? 1 : volume;
        }

        short[] process(short[] in, int n) {
            short[] out = new short[n];
            for (int i = 0; i < n; i++) {
                int ch = i % channels;
                double x = in[i];
                for (Biquad f : filters) x = f.run(ch, x);
                if (reverbs.length > 0) x = reverbs[ch].run(x);
                x *= volume;
                out[i] = (short) Math.max(-32768, Math.min(32767, Math.round(x)));
            }
            return out;
        }
    }

    /** Freeverb-style: pre-delay, 8 damped combs in parallel, 4 all-passes in series; the dry signal stays at unity. */
    static final class Reverb {
        static final int[] COMBS = {1116, 1188, 1277, 1356, 1422, 1491, 1557, 1617};
        static final int[] ALLPASSES = {556, 441, 341, 225};
        final double[][] comb = new double[8][], allpass = new double[4][];
        final int[] combPos = new int[8], allpassPos = new int[4];
        final double[] combStore = new double[8];
        final double[] pre;
        int prePos;
        final double feedback, damp, wet;

        Reverb(double rate, int reverberance, int hfDamping, int roomScale, int spread, int preDelayMs, int wetGainDb) {
            double scale = rate / 44100 * (0.3 + 0.7 * roomScale / 100.0);
            for (int i = 0; i < 8; i++) comb[i] = new double[Math.max(1, (int) ((COMBS[i] + spread * 0.23) * scale))];
            for (int i = 0; i < 4; i++) allpass[i] = new double[Math.max(1, (int) ((ALLPASSES[i] + spread * 0.23) * scale))];
            pre = new double[Math.max(1, (int) (preDelayMs * rate / 1000))];
            feedback = 0.7 + 0.28 * reverberance / 100.0;
            damp = 0.4 * hfDamping / 100.0;
            wet = Math.pow(10, wetGainDb / 20.0);
        }

        double run(double x) {
            double input = pre[prePos] * 0.015;
            pre[prePos] = x;
            prePos = (prePos + 1) % pre.length;
            double sum = 0;
            for (int i = 0; i < 8; i++) {
                double y = comb[i][combPos[i]];
                combStore[i] = y * (1 - damp) + combStore[i] * damp;
                comb[i][combPos[i]] = input + combStore[i] * feedback;
                combPos[i] = (combPos[i] + 1) % comb[i].length;
                sum += y;
            }
            for (int i = 0; i < 4; i++) {
                double b = allpass[i][allpassPos[i]];
                allpass[i][allpassPos[i]] = sum + b * 0.5;
                allpassPos[i] = (allpassPos[i] + 1) % allpass[i].length;
                sum = b - sum;
            }
            return x + sum * wet;
        }
    }

    // ---- tempo / pitch / rate object addressed by its handle ----

    private static long nextHandle = 1;
    private Stretch stretch;

    public synchronized void init() {
        stretch = new Stretch();
        nativeHandle = nextHandle++;
    }

    private Stretch object(long handle) {
        return handle != 0 && handle == nativeHandle ? stretch : null;
    }

    public synchronized void freeSoundTouchObject(long handle) {
        if (object(handle) != null) stretch = null;
    }

    public synchronized void setChannels(int channels, long handle) {
        if (object(handle) != null) stretch.channels = channels;
    }

    public synchronized void setSampleRate(int rate, long handle) {
        if (object(handle) != null) stretch.rate = rate;
    }

    public synchronized void setRate(float rate, long handle) {
        if (object(handle) != null) stretch.playRate = rate;
    }

    public synchronized void setTempo(float tempo, long handle) {
        if (object(handle) != null) stretch.tempo = tempo;
    }

    public synchronized void setPitch(float pitch, long handle) {
        if (object(handle) != null) stretch.pitch = pitch;
    }

    /** n is the number of shorts in samples (interleaved frames of the set channel count). */
    public synchronized void putSamples(short[] samples, int n, long handle) {
        if (object(handle) != null) stretch.put(samples, n);
    }

    /** Returns all output ready so far, an empty array when there is none. */
    public synchronized short[] receiveSamples(long handle) {
        return object(handle) == null ? new short[0] : stretch.take();
    }

    /**
     * Linear-interpolation resampler (factor rate*pitch: pitch and speed change together) followed
     * by a WSOLA time stretch (factor tempo/pitch: speed only), so tempo t gives 1/t of the length
     * at the same pitch and pitch p gives p times the pitch at the same length.
     */
    static final class Stretch {
        int channels = 2, rate = 44100;
        float playRate = 1, tempo = 1, pitch = 1;
        // resampler state
        float[] last;
        double readPos;
        // WSOLA state: input frames not yet consumed, their absolute start, the overlap tail
        float[] in = new float[0];
        int inFrames;
        long inStart, prevPos = -1;
        double nextPos;
        float[] tail;
        float[] out = new float[0];
        int outLen;

        void put(short[] s, int n) {
            int c = channels, frames = n / c;
            float[] src = new float[(frames + (last == null ? 0 : 1)) * c];
            int off = 0;
            if (last != null) { System.arraycopy(last, 0, src, 0, c); off = c; }
            for (int i = 0; i < frames * c; i++) src[off + i] = s[i];
            int total = src.length / c;
            if (total == 0) return;
            double step = playRate * pitch;
            float[] res = new float[(int) ((total - readPos) / step + 2) * c];
            int count = 0;
            while (readPos < total - 1) {
                int i = (int) readPos;
                double t = readPos - i;
                for (int ch = 0; ch < c; ch++) {
                    res[count * c + ch] = (float) (src[i * c + ch] * (1 - t) + src[(i + 1) * c + ch] * t);
                }
                count++;
                readPos += step;
            }
            readPos -= total - 1;
            last = java.util.Arrays.copyOfRange(src, (total - 1) * c, total * c);
            stretch(res, count);
        }

        void stretch(float[] frames, int count) {
            int c = channels;
            double speed = tempo / pitch;
            if (speed == 1) { append(frames, count * c); return; }
            if ((inFrames + count) * c > in.length) in = java.util.Arrays.copyOf(in, Math.max(in.length * 2, (inFrames + count) * c));
            System.arraycopy(frames, 0, in, inFrames * c, count * c);
            inFrames += count;
            int window = rate / 25, hop = window / 2, search = rate / 100;
            if (tail == null) tail = new float[hop * c];
            while (true) {
                long nominal = Math.round(nextPos);
                long from = Math.max(nominal - search, inStart), to = nominal + search;
                if (to + window > inStart + inFrames || (prevPos >= 0 && prevPos + hop + window > inStart + inFrames)) break;
                long best = nominal;
                if (prevPos >= 0) {
                    double bestCorr = -Double.MAX_VALUE;
                    for (long p = from; p <= to; p++) {
                        double corr = 0;
                        for (int k = 0; k < hop; k++) {
                            for (int ch = 0; ch < c; ch++) {
                                corr += in[(int) (p - inStart + k) * c + ch] * in[(int) (prevPos + hop - inStart + k) * c + ch];
                            }
                        }
                        if (corr > bestCorr) { bestCorr = corr; best = p; }
                    }
                }
                float[] grain = new float[hop * c];
                for (int k = 0; k < window; k++) {
                    float w = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * k / window));
                    for (int ch = 0; ch < c; ch++) {
                        float v = in[(int) (best - inStart + k) * c + ch] * w;
                        if (k < hop) grain[k * c + ch] = tail[k * c + ch] + v; else tail[(k - hop) * c + ch] = v;
                    }
                }
                append(grain, grain.length);
                prevPos = best;
                nextPos += hop * speed;
                long keep = Math.min(Math.round(nextPos) - search, prevPos + hop);
                if (keep > inStart) {
                    int drop = (int) (keep - inStart);
                    System.arraycopy(in, drop * c, in, 0, (inFrames - drop) * c);
                    inFrames -= drop;
                    inStart = keep;
                }
            }
        }

        void append(float[] samples, int n) {
            if (outLen + n > out.length) out = java.util.Arrays.copyOf(out, Math.max(out.length * 2, outLen + n));
            System.arraycopy(samples, 0, out, outLen, n);
            outLen += n;
        }

        short[] take() {
            short[] result = new short[outLen];
            for (int i = 0; i < outLen; i++) result[i] = (short) Math.max(-32768, Math.min(32767, Math.round(out[i])));
            outLen = 0;
            return result;
        }
    }
}
