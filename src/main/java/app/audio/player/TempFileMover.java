/*
 * Wraps raw PCM in a WAV container. moveTo writes a 44-byte header to target and copies source's
 * bytes after it, then deletes source. The header must carry the data size first, so it is taken
 * from the source file's length. DataOutput writes integers big-endian, so each header field is
 * byte-reversed to give WAV's little-endian layout.
 */
package app.audio.player;

import java.io.BufferedOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Moves raw 16-bit 44.1 kHz PCM into place as a WAV file with the given channel count.
 */
public class TempFileMover {
    public final File source;
    public final int channels;

    public TempFileMover(File source, int channels) {
        this.source = source;
        this.channels = channels;
    }

    public void moveTo(File target) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(target)));
        try {
            writeHeader(out, channels, source.length());
            Files.copy(source.toPath(), (OutputStream) out);
        } finally {
            out.close();
        }
        // An exception from the header or the copy leaves moveTo before this line, so source is
        // deleted only after target was written and closed.
        source.delete();
    }

    /** The 44-byte header of a 16-bit 44.1 kHz PCM WAV whose data is dataSize bytes. */
    public static void writeHeader(DataOutput out, int channels, long dataSize) throws IOException {
        out.writeBytes("RIFF");
        // The RIFF size is the file length minus the 8 bytes of "RIFF" and this field: 1000 data
        // bytes give 1036.
        out.writeInt(Integer.reverseBytes((int) (36 + dataSize)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(44100));
        // Byte rate is rate × 2 bytes × channels: 176400 for stereo, 88200 for mono.
        out.writeInt(Integer.reverseBytes(44100 * 2 * channels));
        out.writeShort(Short.reverseBytes((short) (2 * channels)));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataSize));
    }
}
