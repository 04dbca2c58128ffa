// Stands in for the asset-pack library's extractor of a slice's chunks.
package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackStorage;
import com.google.android.play.core.assetpacks.AssetPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// Unpacks a slice's chunks (one ZIP of stored entries) into the session's temp folder, then queues a check of each
// file, the install and the completion.
public final class ChunkExtractor {
    public final SessionManager sessionManager;
    public final AssetPackStorage storage;
    public final ChunkStreamOpener chunkStreamOpener;

    public ChunkExtractor(SessionManager sessionManager, AssetPackStorage storage, ChunkStreamOpener chunkStreamOpener) {
        this.sessionManager = sessionManager;
        this.storage = storage;
        this.chunkStreamOpener = chunkStreamOpener;
    }

    public void handle(ExtractionTask task) throws IOException {
        SessionState state;
        synchronized (sessionManager) {
            state = sessionManager.getSession(task.sessionId);
        }
        String packName = state.details.packName;
        long packVersion = state.details.packVersion;
        // Unlike Play Core's extractor, which streams each chunk and keeps checkpoint files to
        // resume, this stub holds the whole slice in memory and always starts again from chunk 0.
        ByteArrayOutputStream slice = new ByteArrayOutputStream();
        for (int chunk = 0; chunk < task.chunkCount; chunk++) {
            InputStream in = chunkStreamOpener.openChunk(task.sessionId, packName, task.sliceId, chunk);
            try {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    slice.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
        }
        byte[] data = slice.toByteArray();
        File dir = storage.sessionDir(packName, task.sessionId, packVersion);
        List<SessionTask> next = new ArrayList<>();
        ZipLocalHeaderReader reader = new ZipLocalHeaderReader();
        int offset = 0;
        while (true) {
            int used = offset < data.length ? reader.readHeader(data, offset, data.length - offset) : -1;
            ZipEntryData entry = reader.buildEntry();
            // Only a central-directory or end-of-central-directory header ends the archive; another one, or one cut short, is corrupt.
            if (used < 0 || entry.isEndOfArchive) {
                long signature = entry.headerBytes.length < 4 ? 0 : AssetPackUtil.readUnsignedInt(entry.headerBytes, 0);
                if (signature == 0x02014b50L || signature == 0x06054b50L) {
                    break;
                }
                throw new ExtractionException("Corrupt ZIP at byte " + offset, task.sessionId);
            }
            offset += used;
            File file = new File(dir, entry.name);
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            if (!entry.isStored()) {
                throw new ExtractionException("Compressed entry " + entry.name, task.sessionId);
            }
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data, offset, (int) Math.min(entry.size, data.length - offset));
            } finally {
                out.close();
            }
            offset += (int) entry.size;
            next.add(new FileTask(task.sessionId, packName, packVersion, entry.name, entry.size));
        }
        next.add(new CleanupTask(task.sessionId, packName, state.appVersion, packVersion));
        next.add(new PackProgressEvent(task.sessionId, packName, state.appVersion, packVersion));
        synchronized (sessionManager) {
            sessionManager.pending.addAll(next);
        }
    }
}
