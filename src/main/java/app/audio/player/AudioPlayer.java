/*
 * Plays or exports a mix of three lists of audio segments as 44.1 kHz 16-bit stereo PCM. play and
 * ExportThread set positionUs, rebuild the AudioTrack with resetTrack and reopen every segment
 * stream at that position with prepareSegments. A worker thread then loops per block: readSegment
 * takes a block and a gain from each list, the shared SumMixer combines them, submitSamples and
 * takeSamples run the equalizer and the optional native tempo and pitch stage, and the output goes
 * to the track or to a temp file. positionUs is recomputed from positionBytes after each block,
 * and playback ends when stopped is set or every list reports -2.
 */
package app.audio.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.audio.engine.AudioEngine;
import app.audio.engine.EqSettings;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.BraveVel.BraveVelView.BraveVelView;
import com.telnevan.bravevel.BraveVel.StreamUtils;
import com.telnevan.bravevel.BraveVel.fx.FxFrameLayout;
import com.telnevan.bravevel.JniTest;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AudioPlayer {

    /**
     * resetTrack swaps this under trackLock, and the play and export loops write to it under the
     * same lock.
     */
    public AudioTrack track;
    /**
     * Starts at 8192 until resetTrack overwrites it with the platform minimum buffer size. It is
     * the block size each read uses, the unit that seek offsets are rounded down to, and the step
     * by which positionBytes advances.
     */
    public int bufferSize = 8192;
    /**
     * Set by stop() on the caller's thread and tested by PlayThread before each block, hence
     * volatile; play clears it before starting the thread.
     */
    public volatile boolean stopped;
    public boolean exporting;
    /**
     * Position in microseconds that readSegment and openSegments compare against segment offsets;
     * the worker threads recompute it from positionBytes after each block.
     */
    public long positionUs = 0;

    /**
     * Each block reads the primary, secondary and tertiary lists in that order; prepareSegments
     * replaces a null list with an empty one before the worker threads use them.
     */
    public List<AudioEngine> primarySegments;
    public List<AudioEngine> secondarySegments;
    public List<AudioEngine> tertiarySegments;

    /**
     * Shared by playback and export; it may write its result into the first buffer it is given.
     */
    public final Mixer mixer = new Mixer.SumMixer();

    /**
     * Export writes its samples to tempPath, then moves that file to outputPath, which is also the
     * path given to onExportFinished.
     */
    public String outputPath;
    public String tempPath;

    // bytes of PCM data consumed so far (176400 bytes per second: 44.1 kHz, 16-bit, stereo)
    public long positionBytes;

    /**
     * Holds the effect values, the engine, the lock that serializes engine setup with
     * submitSamples and takeSamples, and the samples buffer passed between those two.
     */
    public EqSettings effects = new EqSettings();

    /**
     * Keeps resetTrack from replacing the track while a worker thread is converting and writing a
     * block.
     */
    public final Object trackLock = new Object();

    public PlayerCallback callback = null;
    public boolean active;
    /**
     * When a callback is set, PlayThread uses this at the end of playback to find the visible
     * fragment or the editor view to rewind.
     */
    public BraveVelActivity activity;

    /**
     * The native engine is built on a new thread so that construction returns at once; the work
     * runs under effects.lock, so it cannot interleave with submitSamples or takeSamples.
     */
    public AudioPlayer() {
        new Thread() {
            @Override
            public void run() {
                EqSettings settings = effects;
                synchronized (settings.lock) {
                    // An engine already present has its native object freed and its handle zeroed,
                    // under that engine's own monitor, before a new one replaces it.
                    JniTest oldEngine = settings.engine;
                    if (oldEngine != null) {
                        synchronized (oldEngine) {
                            oldEngine.freeSoundTouchObject(oldEngine.nativeHandle);
                            oldEngine.nativeHandle = 0L;
                        }
                    }
                    settings.engine = new JniTest();
                    settings.engine.init();
                    JniTest engine = settings.engine;
                    // Two channels match the stereo blocks the mixer produces; pitch, sample rate,
                    // balance (given to setRate) and tempo are copied from effects before update()
                    // is called.
                    engine.setChannels(2, engine.nativeHandle);
                    engine.setPitch(settings.pitch, engine.nativeHandle);
                    engine.setSampleRate(settings.sampleRate, engine.nativeHandle);
                    engine.setRate(settings.balance, engine.nativeHandle);
                    engine.setTempo(settings.tempo, engine.nativeHandle);
                    settings.update();
                }
            }
        }.start();
    }


    /**
     * Builds a new streaming track for 44.1 kHz 16-bit stereo and sets bufferSize to its minimum
     * buffer size, which becomes the block size of the next play or export. play checks the new
     * track's state, because construction can leave it uninitialized.
     */
    public final void resetTrack() {
        synchronized (trackLock) {
            if (track != null && track.getState() != AudioTrack.STATE_UNINITIALIZED) {
                track.release();
                track = null;
            }
            AudioTrack.getMinBufferSize(
                    44100,
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            bufferSize = AudioTrack.getMinBufferSize(
                    44100,
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        }
    }

    /**
     * Reads the next block of the segment playing at the given position.
     * Returns the number of bytes read, -1 if nothing can be read right now,
     * or -2 once every segment of the list has ended.
     */
    public int readSegment(List<AudioEngine> segments,
                           long position, byte[] b, float[] gain)
            throws IOException {
        // A segment covers startOffset through startOffset plus its trimmed length, both ends inclusive.
        // The first covering segment with an open stream that yields data wins, and later ones are
        // not read.
        for (int i = 0; i < segments.size(); i++) {
            AudioEngine segment = segments.get(i);
            if (segment.startOffset <= position) {
                // Example: startOffset 2 s, trimStart 1 s and trimEnd 5 s cover positions 2 s
                // through 6 s.
                if (segment.startOffset + segment.trimEnd - segment.trimStart >= position) {
                    if (segment.dataStream != null) {
                        // openSegments positioned the stream, and it advances by one read per
                        // block. read may return fewer bytes than b holds, and callers copy only
                        // that many.
                        int read = segment.dataStream.read(b);

                        // A stream at end of file gives -1, and the loop goes on to later
                        // segments.
                        if (read != -1) {
                            float gainValue = segment.gain;
                            // Boost doubles the base gain before any fade is applied.
                            if (segment.boosted) {
                                gainValue *= 2.0f;
                            }
                            if (segment.fadeIn) {
                                if (position < segment.startOffset + segment.fadeLength) {
                                    // Linear ramp up from zero at startOffset, so with a 1.5 s fade,
                                    // 0.75 s in gives half the gain. A block inside the fade-in
                                    // returns here, so fade-out is not also applied.
                                    gainValue = gainValue * (position - segment.startOffset) / segment.fadeLength;
                                    // The gain is passed back through the one-element array, since
                                    // the return value carries the byte count.
                                    gain[0] = gainValue;
                                    return read;
                                }
                            }
                            if (segment.fadeOut) {
                                // Linear ramp down over the last fadeLength, reaching zero at
                                // the segment end.
                                if (position > segment.startOffset + (segment.trimEnd - segment.trimStart) - segment.fadeLength) {
                                    // Example: startOffset 0, a trimmed length of 10 s and
                                    // fadeLength 1.5 s start the ramp past 8.5 s; at 9.25 s the
                                    // gain is cut by half, and at 10 s it reaches zero.
                                    gainValue -= gainValue * (float) (position - (segment.startOffset + (segment.trimEnd - segment.trimStart) - segment.fadeLength)) / (float) (segment.fadeLength);
                                }
                            }
                            gain[0] = gainValue;
                            return read;
                        }
                    }
                }
            }
        }
        // Nothing was read. The result is -2 when the list is empty or position is past the end of
        // the last segment in list order. Otherwise it is -1, as in a gap before a later segment,
        // or while a covering stream is unopened or exhausted.
        if (segments.size() > 0) {
            AudioEngine segment = segments.get(segments.size() - 1);
            if (segment.startOffset + segment.trimEnd - segment.trimStart < position) {
                return -2;
            }
        } else {
            return -2;
        }
        return -1;
    }

    /**
     * Opens a buffered stream per segment, skips its header and seeks it to positionUs. The stream
     * of an earlier play or export is closed first. A segment whose file fails to open gets no new
     * stream and is passed over by readSegment.
     */
    public final void openSegments(List<AudioEngine> segments) {
        if (segments == null) {
            return;
        }
        for (int i = 0; i < segments.size(); i++) {
            try {
                AudioEngine segment = segments.get(i);
                // Closing the old file stream ends the previous chain; dataStream is cleared so
                // that readSegment skips the segment if reopening fails.
                if (segment.stream != null) {
                    segment.stream.close();
                    segment.dataStream = null;
                }
                FileInputStream fileInputStream = new FileInputStream(segment.track.path);
                segment.stream = fileInputStream;
                DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(
                        fileInputStream));
                // Each segment skips its trimStart. The one covering positionUs also skips from
                // its startOffset to positionUs, while a later segment waits at trimStart until
                // playback reaches it. Example: startOffset 2 s, trimStart 1 s and positionUs 3.5
                // s give a 2.5 s skip.
                long skipUs = segment.trimStart;
                if (segment.startOffset <= positionUs && segment.startOffset + segment.trimEnd - segment.trimStart >= positionUs) {
                    skipUs = skipUs + positionUs - segment.startOffset;
                }

                if (segment.fadeIn || segment.fadeOut) {
                    // Fades last 1.5 s on tracks longer than 3 s and a third of the full track
                    // duration otherwise, so a 2.4 s track gets 0.8 s; the values use the same
                    // microsecond scale as positions.
                    if (segment.track.duration > 3000000) {
                        segment.fadeLength = 1500000;
                    } else {
                        segment.fadeLength = segment.track.duration / 3;
                    }
                }

                try {
                    // A header read failure is only logged, and the skip below starts wherever
                    // that read left the stream.
                    StreamUtils.readHeader(dataInputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Microseconds become bytes at 176400 per second, then are rounded down to a whole
                // block, as play rounds positionBytes. Example: 2.5 s gives 441000 bytes, which
                // becomes 434176 with 8192-byte blocks.
                long toSkip = skipUs * 176400L / 1000000L;
                toSkip = toSkip / bufferSize * bufferSize;
                // skip may move fewer bytes than asked, so it repeats until done or until it
                // reports no progress.
                while (toSkip > 0) {
                    long skipCount = dataInputStream.skip(toSkip);
                    if (skipCount <= 0) {
                        break;
                    }
                    toSkip -= skipCount;
                }
                // The data stream is attached only once the header read and the skip have
                // completed without an IOException.
                segment.dataStream = dataInputStream;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null lists become empty so that the worker threads can take their sizes; all three are then
     * reopened at the positionUs the caller has already set.
     */
    public final void prepareSegments() {
        if (primarySegments == null) {
            primarySegments = new ArrayList<>();
        }
        if (secondarySegments == null) {
            secondarySegments = new ArrayList<>();
        }
        if (tertiarySegments == null) {
            tertiarySegments = new ArrayList<>();
        }
        openSegments(primarySegments);
        openSegments(secondarySegments);
        openSegments(tertiarySegments);
    }

    /**
     * Returns false when all three lists are null, or when every list is non-null and empty. Any
     * other mix, such as a null primary list with empty others, counts as having segments.
     */
    public final boolean hasSegments() {
        if (primarySegments == null && secondarySegments == null
                && tertiarySegments == null) {
            return false;
        }
        if (primarySegments != null) {
            if (primarySegments.size() == 0 && secondarySegments != null
                    && secondarySegments.size() == 0 && tertiarySegments != null
                    && tertiarySegments.size() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * stopped is set first so that PlayThread exits after its current block; the callback hears
     * that playback stopped even if nothing was playing.
     */
    public void stop() {
        this.stopped = true;
        if (this.callback != null) {
            this.callback.onPlaybackChanged(false);
        }
        if (track != null) {
            track.stop();
        }
    }

    public void play(long position) {
        System.currentTimeMillis();
        if (hasSegments()) {
            // positionUs stays exact for openSegments, while positionBytes is rounded down to a
            // multiple of bufferSize, so after the first block positionUs snaps to a block
            // boundary. Example: 1 s gives 176400 bytes, which becomes 172032 with 8192-byte
            // blocks.
            positionUs = position;
            positionBytes = positionUs * 176400L / 1000000L / bufferSize * bufferSize;
            resetTrack();
            prepareSegments();
            // A track that failed to initialize ends play here: no thread is started and the
            // callback is not told.
            if (track.getState() == AudioTrack.STATE_UNINITIALIZED) {
                return;
            }
            track.play();
            // Cleared before the thread starts, so its first loop test sees false.
            stopped = false;
            new PlayThread().start();
            System.currentTimeMillis();
            if (callback != null) {
                callback.onPlaybackChanged(true);
            }
        }
    }

    /**
     * One instance runs per play call, reading, mixing and writing one block per loop until
     * stopped is set or every list reports -2.
     */
    public class PlayThread extends Thread {
        /**
         * Marks the first block so that a log line is written once.
         */
        public boolean firstBlockPending = true;

        @Override
        public void run() {
            // The block size is captured once, so a later resetTrack does not change it for this
            // thread.
            int blockSize = bufferSize;
            int segmentCount = primarySegments.size() + secondarySegments.size() + tertiarySegments.size();
            boolean[] playStates = new boolean[segmentCount];
            // SumMixer divides each mixed sample by this total, so every segment lowers the level
            // even when it is silent at this position. With three segments and one playing at gain
            // 1, that segment's samples come out at a third.
            int activeSourceCount = countSegments(AudioPlayer.this);
            while (!stopped) {
                // Only lists that returned data fill slots, front to back, and bufferIndex keeps
                // gains in step with them; unused slots stay null and keep a gain of 1.
                byte[][] buffers = new byte[3][];
                float[] gains = new float[]{1.0f, 1.0f, 1.0f};
                int bufferIndex = 0;
                // One buffer serves all three reads, so each result is copied at its read length
                // before the next read overwrites it.
                byte[] b = new byte[blockSize];
                float[] gain = {1.0f};
                int primaryResult = -1;
                int secondaryResult = -1;
                int tertiaryResult = -1;
                try {
                    primaryResult = readSegment(primarySegments, positionUs, b, gain);
                    if (primaryResult > 0) {
                        buffers[0] = Arrays.copyOf(b, primaryResult);
                        gains[0] = gain[0];
                        bufferIndex = 1;
                    }

                    secondaryResult = readSegment(secondarySegments, positionUs, b, gain);
                    if (secondaryResult > 0) {
                        buffers[bufferIndex] = Arrays.copyOf(b, secondaryResult);
                        gains[bufferIndex] = gain[0];
                        bufferIndex++;
                    }

                    tertiaryResult = readSegment(tertiarySegments, positionUs, b, gain);
                    if (tertiaryResult > 0) {
                        buffers[bufferIndex] = Arrays.copyOf(b, tertiaryResult);
                        gains[bufferIndex] = gain[0];
                        bufferIndex++;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // If every list returns -1, there is a gap, and a zeroed block keeps the track fed
                // and time moving. If every list returns -2, all have ended.
                if (primaryResult < 0 && secondaryResult < 0 && tertiaryResult < 0) {
                    if (primaryResult == -2 && secondaryResult == -2 && tertiaryResult == -2) {
                        if (callback != null) {
                            callback.onPlaybackChanged(false);
                            // rewind whichever view is currently showing
                            Iterator<Fragment> iterator = activity.getSupportFragmentManager().getFragments().iterator();
                            Fragment visibleFragment = null;
                            while (iterator.hasNext()) {
                                Fragment fragment = iterator.next();
                                if (fragment != null && fragment.isVisible()) {
                                    visibleFragment = fragment;
                                    break;
                                }
                            }
                            if (visibleFragment instanceof FxFrameLayout) {
                                ((FxFrameLayout) visibleFragment).seekTo(0L);
                            } else {
                                BraveVelView editorView = activity.editorView;
                                editorView.scrollOffset = 0L;
                                editorView.postInvalidate();
                            }
                        }
                        break;
                    }
                    // No list returned data here, so bufferIndex is 0 and the silence fills the
                    // first slot.
                    buffers[bufferIndex] = new byte[blockSize];
                    Arrays.fill(buffers[bufferIndex], (byte) 0);
                }

                byte[] outputBuffer = mixer.mix(buffers, gains, activeSourceCount);

                if (firstBlockPending) {
                    firstBlockPending = false;
                    Log.i("BraveVelPlayer", "PlayThread Barrier...");
                }
                
                if (outputBuffer == null) {
                    outputBuffer = b;
                }
                // Conversion, effects and writing run under trackLock so that resetTrack cannot
                // replace the track mid-block. takeSamples is called until it returns null or an
                // empty array, so whatever the effects stage has ready is written before the next
                // block.
                synchronized (trackLock) {
                    short[] shortsToPlay = bytesToShorts(
                            outputBuffer);
                    int samplesCount = shortsToPlay.length;
                    submitSamples(AudioPlayer.this, shortsToPlay, samplesCount);
                    shortsToPlay = takeSamples(AudioPlayer.this);
                    while (shortsToPlay != null && shortsToPlay.length > 0) {
                        // In streaming mode this write blocks until the samples are queued, which
                        // paces the loop to real time.
                        track.write(shortsToPlay, 0, shortsToPlay.length);
                        shortsToPlay = takeSamples(AudioPlayer.this);
                    }
                }
                // Position advances by the input block size, not by the bytes written, so tempo
                // changes do not alter positionUs. Example: 8192 bytes is 46439 µs.
                positionBytes += blockSize;
                positionUs = positionBytes * 1000000L / 176400L;
            }
            for (int i = 0; i < segmentCount; i++) {
                boolean state = playStates[i];
            }
        }
    }

    /**
     * Renders the whole mix from position 0 into tempPath as fast as the streams can be read,
     * writing only the sample bytes. It then moves the file to outputPath and reports the result.
     */
    public class ExportThread extends Thread {
        @Override
        public void run() {
            if (!hasSegments()) {
                return;
            }
            FileOutputStream fileOutputStream = null;
            try {
                // Export shares positionUs and positionBytes with playback, so a concurrent play
                // would move both.
                positionUs = 0;
                positionBytes = 0;
                // resetTrack also sets bufferSize, which serves as the block size below just as in
                // playback.
                resetTrack();
                prepareSegments();

                File originTempFile = new File(tempPath);
                fileOutputStream = new FileOutputStream(
                        originTempFile);
                int primarySegmentsSize = primarySegments.size();
                int secondarySegmentsSize = secondarySegments.size();
                int tertiarySegmentsSize = tertiarySegments.size();
                int sourceCount = primarySegmentsSize + secondarySegmentsSize + tertiarySegmentsSize + 1;
                int activeSourceCount = countSegments(AudioPlayer.this);
                int blockSize = bufferSize;
                boolean[] playStates = new boolean[sourceCount - 1];
                byte[] b = new byte[blockSize];

                // There is no stopped check; the loop ends when every list reports -2 or an
                // IOException is thrown.
                while (true) {
                    byte[][] buffers = new byte[3][];
                    float[] gains = new float[]{1.0f, 1.0f, 1.0f};
                    float[] gain = {1.0f};
                    int bufferIndex = 0;
                    int primaryResult = readSegment(primarySegments, positionUs, b, gain);
                    if (primaryResult > 0) {
                        buffers[0] = Arrays.copyOf(b, primaryResult);
                        gains[0] = gain[0];
                        bufferIndex = 1;
                    }

                    int secondaryResult = readSegment(secondarySegments, positionUs, b, gain);
                    if (secondaryResult > 0) {
                        buffers[bufferIndex] = Arrays.copyOf(b, secondaryResult);
                        gains[bufferIndex] = gain[0];
                        bufferIndex++;
                    }

                    int tertiaryResult = readSegment(tertiarySegments, positionUs, b, gain);
                    if (tertiaryResult > 0) {
                        buffers[bufferIndex] = Arrays.copyOf(b, tertiaryResult);
                        gains[bufferIndex] = gain[0];
                        bufferIndex++;
                    }

                    // Gaps that no segment covers are written as silence, so the file keeps the
                    // timeline.
                    if (primaryResult < 0 && secondaryResult < 0 && tertiaryResult < 0) {
                        if (primaryResult == -2 && secondaryResult == -2 && tertiaryResult == -2) {
                            // The temp file is closed before it is moved, and success is reported
                            // after moveTo returns.
                            fileOutputStream.close();

                            File file = new File(outputPath);
                            TempFileMover mover = new TempFileMover(originTempFile, 2);
                            mover.moveTo(file);
                            if (callback != null) {
                                callback.onExportFinished(true, outputPath);
                            }
                            return;
                        }
                        buffers[bufferIndex] = new byte[blockSize];
                        Arrays.fill(buffers[bufferIndex], (byte) 0);
                    }

                    byte[] buffer = mixer.mix(buffers, gains, activeSourceCount);

                    synchronized (trackLock) {
                        short[] shortsToPlay = bytesToShorts(
                                buffer);
                        int samplesCount = shortsToPlay.length;
                        submitSamples(AudioPlayer.this, shortsToPlay, samplesCount);
                        shortsToPlay = takeSamples(AudioPlayer.this);
                        while (shortsToPlay != null) {
                            if (shortsToPlay.length <= 0) {
                                break;
                            }
                            // Each processed chunk is written as little-endian 16-bit samples, the
                            // same byte order bytesToShorts reads.
                            byte[] buf = new byte[shortsToPlay.length * 2];
                            ByteBuffer byteBuffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                            ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
                            shortBuffer.put(shortsToPlay);
                            fileOutputStream.write(buf);
                            shortsToPlay = takeSamples(AudioPlayer.this);
                        }
                    }


                    positionBytes += blockSize;
                    positionUs = positionBytes * 1000000L / 176400L;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The temp file is closed and the listener told of the failure.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (callback != null) {
                    callback.onExportFinished(false, outputPath);
                }
            }
        }
    }

    /**
     * Null lists count as zero; the worker threads pass the total to the mixer as its divisor.
     */
    public static int countSegments(AudioPlayer player) {
        int segmentCount = 0;
        segmentCount += player.primarySegments != null ? player.primarySegments.size() : 0;
        segmentCount += player.secondarySegments != null ? player.secondarySegments.size() : 0;
        segmentCount += player.tertiarySegments != null ? player.tertiarySegments.size() : 0;
        return segmentCount;
    }

    /**
     * The equalizer always runs. When balance, tempo or pitch differs from 1, its output goes to
     * the native engine; otherwise it is parked in effects.samples for takeSamples.
     */
    public static void submitSamples(AudioPlayer player, short[] audioIn, int audioInLen) {
        if (player.effects == null) {
            return;
        }
        Log.i("BraveVelPlayer", "drainSound: " + audioInLen);
        synchronized (player.effects.lock) {
            // The whole input array is processed, and audioInLen appears only in the log. The
            // result replaces effects.samples, so any samples takeSamples has not yet collected
            // are dropped.
            short[] buffer = JniTest._equalProcess(audioIn, audioIn.length);
            player.effects.samples = buffer;
            // This exact test against 1.0f must match the one in takeSamples, so that each block
            // is collected from the same place it was put.
            if (player.effects.balance != 1.0f || player.effects.tempo != 1.0f || player.effects.pitch != 1.0f) {
                if (buffer != null) {
                    player.effects.engine.putSamples(buffer, buffer.length, player.effects.engine.nativeHandle);
                }
            }
        }
    }

    /**
     * When balance, tempo and pitch are all 1, the parked buffer is handed out once and cleared,
     * so the drain loop ends on the next call. Otherwise output comes from the engine until it
     * returns null or empty, and null is returned while no engine exists.
     */
    public static short[] takeSamples(AudioPlayer player) {
        Log.i("BraveVelPlayer", "pullSound: ");
        if (player.effects == null) {
            return null;
        }
        synchronized (player.effects.lock) {
            if (player.effects.balance != 1.0f || player.effects.tempo != 1.0f || player.effects.pitch != 1.0f) {
                if (player.effects.engine != null) {
                    return player.effects.engine.receiveSamples(player.effects.engine.nativeHandle);
                }
            } else {
                short[] buffer = player.effects.samples;
                player.effects.samples = null;
                return buffer;
            }
            return null;
        }
    }

    public static short[] bytesToShorts(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        // Pairs of bytes are read as little-endian shorts, and an odd final byte is dropped.
        // Example: bytes 0x34 then 0x12 give 0x1234.
        short[] audioBuffer = new short[buffer.length / 2];
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        shortBuffer.get(audioBuffer);
        return audioBuffer;
    }

    /**
     * onPlaybackChanged is called from play, stop and the play thread, so it may arrive off the UI
     * thread. onExportFinished comes from the export thread, with true after the move or false
     * after an IOException.
     */
    public interface PlayerCallback {
        void onPlaybackChanged(boolean playing);

        void onExportFinished(boolean finished, String path);
    }
}
