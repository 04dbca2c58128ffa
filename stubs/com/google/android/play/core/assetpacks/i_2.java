// Stands in for the asset-pack library's helpers: terminal statuses and little-endian reads.
package com.google.android.play.core.assetpacks;

public final class i_2 {
    // COMPLETED, FAILED and CANCELED end a session.
    public static boolean d(int status) {
        return status == 4 || status == 5 || status == 6;
    }

    public static long b(byte[] data, int offset) {
        return (c(data, offset + 2) << 16 | c(data, offset)) & 0xffffffffL;
    }

    public static int c(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
    }
}
