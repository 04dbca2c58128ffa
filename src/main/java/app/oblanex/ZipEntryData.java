/*
 * Describes one zip entry as a mutable value object whose equals, hashCode and toString cover all
 * six fields. A null name or headerBytes is accepted: isDirectory returns false for a null name,
 * equals treats two nulls as equal, hashCode uses 0 for a null name, and the Arrays helpers accept
 * a null array.
 */
package app.oblanex;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Contains metadata on an entry in a zip file.
 */
public final class ZipEntryData {
    public String name;
    public long size;
    public int compressionMethod;
    public boolean isPartial;
    public boolean isEndOfArchive;
    /**
     * Compared and hashed by content through Arrays.equals and Arrays.hashCode, not by reference.
     */
    public byte[] headerBytes;

    public ZipEntryData(@Nullable String name, long size, int compressionMethod, boolean isPartial,
            boolean isEndOfArchive, @Nullable byte[] headerBytes) {
        this.name = name;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.isPartial = isPartial;
        this.isEndOfArchive = isEndOfArchive;
        this.headerBytes = headerBytes;
    }

    /**
     * Returns whether this entry is a directory.
     *
     * <p>We assume that if the entry name ends with '/' it is a directory.
     */
    public final boolean isDirectory() {
        String name = this.name;
        if (name == null) {
            return false;
        }
        return name.endsWith("/");
    }

    /** Returns whether this entry is uncompressed. */
    public final boolean isStored() {
        // Method 0 alone counts as stored; every other value returns false.
        return compressionMethod == 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ZipEntryData) {
            ZipEntryData other = (ZipEntryData) object;
            String name = this.name;
            // equals and hashCode read the same six fields, so equal objects hash alike; a field
            // added to one must be added to the other.
            if ((name == null ? other.name == null : name.equals(other.name)) && size == other.size
                    && compressionMethod == other.compressionMethod && isPartial == other.isPartial
                    && isEndOfArchive == other.isEndOfArchive && Arrays.equals(headerBytes, other.headerBytes)) {
                return true;
            }
        }
        return false;
    }

    public ZipEntryData() {}

    @Override
    public int hashCode() {
        String name = this.name;
        int nameHash = name == null ? 0 : name.hashCode();
        long size = this.size;
        // Each field is folded in by XOR-ing its hash into the running value and multiplying by
        // 1000003; size folds its high 32 bits into its low ones, and booleans use 1231 or 1237 as
        // Boolean.hashCode does.
        return (((((nameHash ^ 0xf4243) * 1000003 ^ (int) (size ^ size >>> 32)) * 1000003 ^ compressionMethod)
                * 1000003 ^ (isPartial ? 1231 : 1237)) * 1000003 ^ (isEndOfArchive ? 1231 : 1237)) * 1000003
                ^ Arrays.hashCode(headerBytes);
    }

    @Override
    public String toString() {
        String name = this.name;
        long size = this.size;
        int compressionMethod = this.compressionMethod;
        boolean isPartial = this.isPartial;
        boolean isEndOfArchive = this.isEndOfArchive;
        String headerText = Arrays.toString(headerBytes);
        // String.valueOf turns a null name into the text null, and the capacity is only an initial
        // size, so a low estimate just makes the builder grow.
        int nameLength = String.valueOf(name).length();
        int headerLength = String.valueOf(headerText).length();
        return new StringBuilder(nameLength + 126 + headerLength).append("ZipEntry{name=").append(name)
                .append(", size=").append(size).append(", compressionMethod=").append(compressionMethod)
                .append(", isPartial=").append(isPartial).append(", isEndOfArchive=").append(isEndOfArchive)
                .append(", headerBytes=").append(headerText).append("}").toString();
    }
}
