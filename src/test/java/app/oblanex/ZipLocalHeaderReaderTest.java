/*
 * Feeds a stored ZIP to ZipLocalHeaderReader in 7-byte pieces and checks that a header split
 * across pieces still yields one entry. A negative return means the header is not complete yet,
 * and buildEntry then reports a partial entry. Any other return is the number of bytes used from
 * the current piece. The loop adds the entry's size to that to skip the data and reach the next
 * header.
 */
package app.oblanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** ZIP local headers that arrive in small pieces. */
public class ZipLocalHeaderReaderTest {
    @Test
    public void piecesGiveEachEntryAndTheEnd() throws Exception {
        byte[] zip = Packs.storedZip("assets/hello.txt", "hello world", "dir/", "");
        ZipLocalHeaderReader reader = new ZipLocalHeaderReader();
        List<ZipEntryData> entries = new ArrayList<>();
        int offset = 0;
        while (offset < zip.length) {
            // The last piece may be shorter than 7 bytes, so it never reads past the array.
            int length = Math.min(7, zip.length - offset);
            int used = reader.readHeader(zip, offset, length);
            if (used < 0) {
                assertTrue(reader.buildEntry().isPartial);
                // The reader keeps the partial header, so the whole piece counts as consumed.
                offset += length;
                continue;
            }
            ZipEntryData entry = reader.buildEntry();
            entries.add(entry);
            if (entry.isEndOfArchive) {
                break;
            }
            // For a stored entry the data length equals size, for example the 11 bytes of "hello
            // world", so the offset lands on the next header.
            offset += used + (int) entry.size;
        }

        // A file, a directory entry and the end-of-archive marker, in that order.
        assertEquals(3, entries.size());
        assertEquals("assets/hello.txt", entries.get(0).name);
        assertEquals(11, entries.get(0).size);
        assertTrue(entries.get(0).isStored());
        assertFalse(entries.get(0).isPartial);
        assertTrue(entries.get(1).isDirectory());
        assertTrue(entries.get(2).isEndOfArchive);
    }
}
