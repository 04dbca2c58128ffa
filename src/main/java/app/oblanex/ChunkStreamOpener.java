/*
 * Opens one chunk of a pack slice as an InputStream by asking the PackService for that chunk's
 * file descriptor and blocking until the returned task completes. A null descriptor, a failed task
 * or an interrupted wait each becomes an ExtractionException carrying the session id.
 */
package app.oblanex;

import android.os.ParcelFileDescriptor;

import inject.LazyProvider;
import tasks.PendingTask;
import tasks.TaskUtil;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public final class ChunkStreamOpener {
    public final LazyProvider<PackService> serviceProvider;

    public ChunkStreamOpener(LazyProvider<PackService> provider) {
        this.serviceProvider = provider;
    }

    public final InputStream openChunk(
            int sessionId, String packName, String sliceId, int chunkNumber) {
        // The service is fetched from the provider on every call, not held in a field.
        PendingTask task = serviceProvider.get().getChunkFileDescriptor(sessionId, packName, sliceId, chunkNumber);
        try {
            // Blocks the calling thread until the task finishes, so this must not run where
            // blocking is not allowed.
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor) TaskUtil.await(task);
            if (descriptor == null || descriptor.getFileDescriptor() == null) {
                throw new ExtractionException(String.format("Corrupted ParcelFileDescriptor, session %s packName %s sliceId %s, chunkNumber %s", sessionId, packName, sliceId, chunkNumber), sessionId);
            }
            // AutoCloseInputStream closes the descriptor when the stream is closed, so the caller
            // owns the stream and must close it.
            return new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
        } catch (ExecutionException e) {
            throw new ExtractionException(String.format("Error opening chunk file, session %s packName %s sliceId %s, chunkNumber %s", sessionId, packName, sliceId, chunkNumber), e, sessionId);
        } catch (InterruptedException e) {
            throw new ExtractionException("Extractor was interrupted while waiting for chunk file.", e, sessionId);
        }
    }
}
