// Stands in for the asset-pack library's helpers: terminal statuses and little-endian reads.
package com.google.android.play.core.assetpacks;

public final class AssetPackUtil {
    // COMPLETED, FAILED and CANCELED end a session.
    public static boolean isTerminalStatus(int status) {
        return status == 4 || status == 5 || status == 6;
    }

    public static long readUnsignedInt(byte[] data, int offset) {
        return (readUnsignedShort(data, offset + 2) << 16 | readUnsignedShort(data, offset)) & 0xffffffffL;
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
    }
}
