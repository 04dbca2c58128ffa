// Stands in for the asset-pack library's extraction loop: its step source and the handler of each step.
package app.oblanex;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import app.internal.Logger;
import inject.LazyProvider;
import inject.Provider;

public final class ExtractionLoop {
    public static final Logger LOGGER = new Logger("ExtractionLoop");
    public final AtomicBoolean running = new AtomicBoolean();
    public final SessionManager sessionManager;
    public final Provider<SessionTask> taskProvider;
    public final LazyProvider<PackService> serviceProvider;
    public final ChunkExtractor extractionHandler;
    public final ApkVerifier fileTaskHandler;
    public final SplitMetadata packEventHandler;
    public final FileCleanupHandler progressHandler;
    public final SplitStateMonitor cleanupHandler;

    public ExtractionLoop(SessionManager sessionManager, LazyProvider<PackService> serviceProvider, SplitMetadata metadata, ApkVerifier verifier, SplitStateMonitor stateMonitor, FileCleanupHandler cleanupHandler, MainThreadExecutor mainThreadExecutor, ChunkExtractor helper) {
        this.sessionManager = sessionManager;
        this.taskProvider = new Provider<SessionTask>() {
            @Override
            public SessionTask get() {
                synchronized (sessionManager) {
                    return sessionManager.pending.poll();
                }
            }
        };
        this.serviceProvider = serviceProvider;
        this.extractionHandler = helper;
        this.fileTaskHandler = verifier;
        this.packEventHandler = metadata;
        this.progressHandler = cleanupHandler;
        this.cleanupHandler = stateMonitor;
    }

    // Drops the session's waiting steps, marks it failed and deletes its files.
    public void onSessionError(int sessionId, Exception e) {
        synchronized (sessionManager) {
            for (Iterator<SessionTask> it = sessionManager.pending.iterator(); it.hasNext(); ) {
                if (it.next().sessionId == sessionId) {
                    it.remove();
                }
            }
            new SessionTask(sessionManager, sessionId, 0).provide();
            new SessionTask(sessionManager, sessionId, 1).provide();
        }
    }
}
