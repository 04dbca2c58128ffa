/*
 * Parses a ZIP local file header from data arriving in arbitrary pieces, collecting bytes in a
 * growing buffer across readHeader calls. readHeader first gathers the 30-byte fixed part and
 * decodes it, then gathers the variable-length rest. buildEntry snapshots what has been collected,
 * and it resets the reader only once the whole header is in.
 */
package app.oblanex;

import androidx.annotation.Nullable;

import com.google.android.play.core.assetpacks.AssetPackUtil;

import java.util.Arrays;

public final class ZipLocalHeaderReader {
    @Nullable
    public String fileName;
    public long headerSignature;
    public boolean invalidHeader;
    public long compressedSize;
    public byte[] buffer;
    public int compressionMethod;
    public int fileNameLength;
    public int headerLength;
    public int bytesBuffered;

    public ZipLocalHeaderReader() {
        buffer = new byte[4096];
        reset();
    }

    public final ZipEntryData buildEntry() {
        int usedBytes = bytesBuffered;
        // The header is incomplete, so the reader is not reset and later readHeader calls continue
        // the same header.
        if (usedBytes < headerLength) {
            return new ZipEntryData(fileName, compressedSize, compressionMethod, true, invalidHeader, Arrays.copyOf(buffer, usedBytes));
        }
        ZipEntryData zipEntryData = new ZipEntryData(fileName, compressedSize, compressionMethod, false, invalidHeader, Arrays.copyOf(buffer, headerLength));
        reset();
        return zipEntryData;
    }

    public final int readHeader(byte[] data, int offset, int len) {
        // Returns -1 while fewer than 30 bytes are buffered; all given bytes are kept for the next
        // call.
        int consumed = fillBuffer(30, data, offset, len);
        if (consumed == -1) {
            return -1;
        }
        // Decoded once per header, because reset sets the signature to -1.
        if (headerSignature == -1) {
            headerSignature = AssetPackUtil.readUnsignedInt(buffer, 0);
            // 0x04034b50: ZIP local file header signature
            if (headerSignature == 67324752) {
                invalidHeader = false;
                // ZIP standard offsets: compressed size at 18, method at 8, name length at 26,
                // extra length at 28; for example name 10 and extra 4 give a headerLength of 44.
                compressedSize = AssetPackUtil.readUnsignedInt(buffer, 18);
                compressionMethod = AssetPackUtil.readUnsignedShort(buffer, 8);
                fileNameLength = AssetPackUtil.readUnsignedShort(buffer, 26);
                headerLength = fileNameLength + 30 + AssetPackUtil.readUnsignedShort(buffer, 28);
                if (buffer.length < headerLength) {
                    int length = buffer.length;
                    // Doubles until the buffer fits, for example 4096 becomes 8192 for a header of
                    // 5000 bytes.
                    do {
                        length += length;
                    } while (length < headerLength);
                    buffer = Arrays.copyOf(buffer, length);
                }
            } else {
                // headerLength stays 30, so only the fixed part is kept and no name is read.
                invalidHeader = true;
            }
        }
        int remaining = fillBuffer(headerLength, data, offset + consumed, len - consumed);
        if (remaining == -1) {
            return -1;
        }
        consumed += remaining;
        if (!invalidHeader && fileName == null) {
            // Decoded with the platform default charset.
            fileName = new String(buffer, 30, fileNameLength);
        }
        return consumed;
    }

    public final void reset() {
        bytesBuffered = 0;
        fileNameLength = -1;
        headerSignature = -1L;
        invalidHeader = false;
        headerLength = 30;
        compressedSize = -1L;
        compressionMethod = -1;
        fileName = null;
    }

    /**
     * Copies at most target minus buffered bytes; returns the count copied once target is reached,
     * -1 if still short, or 0 if already there, for example buffered 20, target 30, length 15
     * copies 10 and returns 10.
     */
    public final int fillBuffer(int target, byte[] data, int offset, int length) {
        int buffered = bytesBuffered;
        if (buffered < target) {
            length = Math.min(length, target - buffered);
            System.arraycopy(data, offset, buffer, bytesBuffered, length);
            bytesBuffered += length;
            return bytesBuffered < target ? -1 : length;
        }
        return 0;
    }
}
