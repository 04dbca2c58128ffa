package com.telnevan.bravevel.BraveVel;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import app.audio.engine.AudioEngine;

/**
 * Previews one segment: plays currentSegment's WAV (44.1 kHz, 16-bit, stereo) from the given
 * position to the track's trim end. progress is the position reached, in microseconds.
 */
public class PlaybackController {
    public PlaybackListener playbackListener;
    public AudioEngine currentSegment;
    public volatile float progress;
    private volatile boolean playing;
    // Each play is a session; a thread whose session has been replaced by a later play ends.
    private volatile int session;

    public void play(final long positionUs) throws IOException {
        final AudioEngine segment = currentSegment;
        final DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(segment.track.path)));
        StreamUtils.readHeader(in);
        // Whole stereo frames (4 bytes) at 176400 bytes a second.
        final long start = positionUs * 176400L / 1000000L / 4 * 4;
        in.skipBytes((int) start);
        final int bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        final int id = ++session;
        progress = positionUs;
        playing = true;
        track.play();
        playbackListener.onStarted(segment);
        new Thread() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                long bytes = start;
                try {
                    while (playing && session == id && progress < segment.track.totalLength) {
                        int read = in.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        track.write(buffer, 0, read);
                        bytes += read;
                        progress = bytes * 1000000f / 176400f;
                    }
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                track.stop();
                track.release();
                // A preview that ran to its end reports it on the UI thread; stop() reports itself.
                if (playing && session == id) {
                    playing = false;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            playbackListener.onStopped(segment);
                        }
                    });
                }
            }
        }.start();
    }

    public void stop() {
        if (playing) {
            playing = false;
            playbackListener.onStopped(currentSegment);
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
