/*
 * A started service that runs one AudioRecord on a worker thread, writing raw 16-bit samples after
 * a 44-byte gap and filling in the WAV header once recording stops. Bound clients reach the
 * instance through RecordingBinder to set levelCallback and read filePath. onDestroy clears the
 * recording flag and waits for the worker to finish the file.
 */
package com.telnevan.bravevel.BraveVel.record;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.IOException;
import java.io.RandomAccessFile;

import app.audio.player.TempFileMover;

/**
 * Records the microphone (44.1 kHz, 16-bit, mono) into a WAV file under SoundRecorder from start
 * until the service is destroyed, and reports the level (0..5) to levelCallback on the UI thread.
 */
public class RecordingService extends Service {
    public interface LevelCallback {
        void setLevel(int volume);
    }

    /**
     * Returns the service instance itself to clients in the same process that bind to it.
     */
    public class RecordingBinder extends Binder {
        public RecordingService getService() {
            return RecordingService.this;
        }
    }

    public LevelCallback levelCallback;
    public String filePath;
    private final IBinder binder = new RecordingBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile because onDestroy writes this on the main thread while the worker thread polls it
     * in its loop.
     */
    private volatile boolean recording;
    private Thread recordThread;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands during a recording are ignored, so only one recorder and file are
        // ever active.
        if (!recording) {
            filePath = Environment.getExternalStorageDirectory() + "/SoundRecorder/record_" + System.currentTimeMillis() + ".wav";
            // The minimum buffer size is in bytes, and the recorder is given twice that amount.
            final int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
            record.startRecording();
            recording = true;
            recordThread = new Thread() {
                @Override
                public void run() {
                    // Half as many shorts as bytes, so a full read of samples converts exactly
                    // into bytes.
                    short[] samples = new short[bufferSize / 2];
                    byte[] bytes = new byte[bufferSize];
                    try {
                        RandomAccessFile out = new RandomAccessFile(filePath, "rw");
                        try {
                            out.setLength(0);
                            // Reserves 44 zero bytes for the header, which is written over them
                            // after the loop.
                            out.write(new byte[44]);
                            while (recording) {
                                int read = record.read(samples, 0, samples.length);
                                // A zero or negative result (an error code) writes nothing, and
                                // the loop polls again.
                                if (read <= 0) {
                                    continue;
                                }
                                int peak = 0;
                                for (int i = 0; i < read; i++) {
                                    // Writes each sample low byte first, giving the little-endian
                                    // order that WAV PCM uses.
                                    bytes[2 * i] = (byte) samples[i];
                                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                                    peak = Math.max(peak, Math.abs(samples[i]));
                                }
                                out.write(bytes, 0, read * 2);
                                // Scales the peak to 0..5. Example: 16384 * 6 / 32768 = 3. A peak
                                // of 32768, from Math.abs(-32768) on an int, would give 6 and is
                                // capped to 5.
                                final int level = Math.min(5, peak * 6 / 32768);
                                // The level is posted to the main-looper handler, so levelCallback
                                // always runs on the UI thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (levelCallback != null) {
                                            levelCallback.setLevel(level);
                                        }
                                    }
                                });
                            }
                            out.seek(0);
                            // The data size is everything after the 44 reserved bytes.
                            TempFileMover.writeHeader(out, 1, out.length() - 44);
                        } finally {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The recorder is stopped and released even when the file could not be
                    // written.
                    record.stop();
                    record.release();
                }
            };
            recordThread.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the worker loop after its current read, and join then blocks the
        // main thread until the header is written.
        recording = false;
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
