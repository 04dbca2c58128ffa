package app.oblanex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Test helpers: folders, a ZIP of stored entries, waiting for an executor. */
final class Packs {
    static File mkdirs(File dir) {
        dir.mkdirs();
        return dir;
    }

    // Pairs of name and text; a name ending in "/" is a folder.
    static byte[] storedZip(String... nameAndText) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameAndText.length; i += 2) {
                byte[] data = nameAndText[i + 1].getBytes();
                ZipEntry entry = new ZipEntry(nameAndText[i]);
                CRC32 crc = new CRC32();
                crc.update(data);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(data);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // Runs until the executor has done what was queued, and what that queued in turn.
    static void drain(Executor executor) throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            executor.execute(latch::countDown);
            latch.await(5, TimeUnit.SECONDS);
        }
    }
}
