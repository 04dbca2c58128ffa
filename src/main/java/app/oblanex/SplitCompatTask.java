/*
 * Runs one of two background jobs chosen by kind, with the three Object fields holding different
 * types for each. For kind 1 it checks whether every split Intent in the list already has a
 * verified file. If so, it emulates the splits and notifies the listener through the dispatcher's
 * handler. Otherwise it copies the split files under a file lock, verifies them, and either
 * rebroadcasts the triggering Intent or reports an error code to the callback. For kind 0 it asks
 * the SessionManager to apply a Bundle and, only if that returns true, posts an update for the
 * asset pack state to the main handler and refreshes the state store.
 */
package app.oblanex;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.util.Log;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitcompat.SplitStorage;

import internal.SplitInstallEnvironment;
import internal.SplitPaths;
import internal.SuppressedExceptionHandler;
import loader.ContextSplitLoader;
import splitinstall.SplitInstallDispatcher;
import splitinstall.SplitInstallListener;
import splitinstall.SplitInstallNotifyRunnable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SplitCompatTask implements Runnable {
    // 0: asset pack state update, 1: split copy and verification
    public final int kind;
    /**
     * For kind 1, first is the List of split Intents, second the SplitVerificationCallback and
     * third the SplitInstallEnvironment; for kind 0, first is the ExtractionManager, second the
     * Bundle and third the AssetPackState.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public SplitCompatTask(SplitInstallEnvironment splitInstallEnvironment, List list, SplitVerificationCallback callback) {
        this.kind = 1;
        this.third = splitInstallEnvironment;
        this.first = list;
        this.second = callback;
    }

    public SplitCompatTask(ExtractionManager extractionManager, Bundle bundle, AssetPackState assetPackState) {
        this.kind = 0;
        this.first = extractionManager;
        this.second = bundle;
        this.third = assetPackState;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            // Stays -11 when verification fails or throws.
            int resultCode = -11;
            boolean allVerified;
            try {
                SplitPaths splitPaths = ((SplitInstallEnvironment) this.third).splitPaths;
                List list = (List) this.first;
                Objects.requireNonNull(splitPaths);
                // Stops at the first split whose verified file is missing; an empty list leaves
                // allVerified true and goes straight to emulation.
                Iterator it = list.iterator();
                allVerified = true;
                while (it.hasNext()) {
                    String splitId = ((Intent) it.next()).getStringExtra("split_id");
                    if (!splitPaths.storage.verifiedSplitFile(splitId).exists()) {
                        allVerified = false;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any error while checking, including a null splitPaths, is reported as -11 and
                // ends the run.
                Log.e("SplitCompat", "Error checking verified files.", e);
                ((SplitVerificationCallback) this.second).reportError(-11);
                return;
            }
            if (allVerified) {
                SplitInstallEnvironment splitInstallEnvironment = (SplitInstallEnvironment) this.third;
                SplitVerificationCallback callback = (SplitVerificationCallback) this.second;
                boolean emulated;
                try {
                    Context context = splitInstallEnvironment.context;
                    // Either an exception or a false result from emulation is reported as -12.
                    emulated = SplitCompat.emulateSplits(ContextSplitLoader.create(context), true);
                } catch (Exception e) {
                    Log.e("SplitCompat", "Error emulating splits.", e);
                    callback.reportError(-12);
                    return;
                }
                if (!emulated) {
                    Log.e("SplitCompat", "Emulating splits failed.");
                    callback.reportError(-12);
                    return;
                }
                Log.i("SplitCompat", "Splits installed.");
                SplitInstallDispatcher dispatcher = (SplitInstallDispatcher) callback.dispatcher;
                SplitInstallListener listener = (SplitInstallListener) callback.listener;
                // Success is delivered by posting to the dispatcher's handler, so the listener is
                // called on that handler's thread rather than this one.
                dispatcher.handler.post(new SplitInstallNotifyRunnable(dispatcher, listener, 5, 0));
                return;
            }
            SplitInstallEnvironment splitInstallEnvironment2 = (SplitInstallEnvironment) this.third;
            List list2 = (List) this.first;
            SplitVerificationCallback callback2 = (SplitVerificationCallback) this.second;
            Objects.requireNonNull(splitInstallEnvironment2);

            // Stays null when the lock could not be taken, in which case the callback hears
            // nothing.
            Integer reportedCode;
            try {
                SplitStorage splitStorage = splitInstallEnvironment2.splitStorage;
                Objects.requireNonNull(splitStorage);
                File splitDir = splitStorage.splitDir();
                // The lock file in the split directory keeps two processes from copying into the
                // same storage at once.
                File file = new File(splitDir, "lock.tmp");
                FileChannel channel = new RandomAccessFile(file, "rw").getChannel();
                try {
                    reportedCode = null;
                    FileLock tryLock;
                    try {
                        // tryLock returns null when another process holds the lock, and throws
                        // when this JVM already holds it. Both leave reportedCode null, so nothing is
                        // reported.
                        tryLock = channel.tryLock();
                    } catch (OverlappingFileLockException e) {
                        tryLock = null;
                    }
                    if (tryLock != null) {
                        copyAndVerify:
                        {
                            try {
                                Log.i("SplitCompat", "Copying splits.");
                                for (Intent intent : (List<Intent>) list2) {
                                    String splitId = intent.getStringExtra("split_id");
                                    AssetFileDescriptor descriptor = splitInstallEnvironment2.context.getContentResolver().openAssetFileDescriptor(intent.getData(), "r");
                                    File splitFile = splitInstallEnvironment2.splitStorage.unverifiedSplitFile(splitId);
                                    // Skips the copy when the unverified file already exists with
                                    // the same length as the source, e.g. a 1000-byte file for a
                                    // 1000-byte descriptor; a 900-byte file is overwritten unless
                                    // a verified file for that split exists, in which case nothing
                                    // is copied.
                                    if (!(splitFile.exists() && splitFile.length() != descriptor.getLength()) && splitFile.exists()) {
                                        descriptor.close();
                                        continue;
                                    } else if (!splitInstallEnvironment2.splitStorage.verifiedSplitFile(splitId).exists()) {
                                        InputStream fileInputStream = descriptor.createInputStream();
                                        InputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
                                        try {
                                            OutputStream fileOutputStream = new FileOutputStream(splitFile);
                                            try {
                                                // Copies in 4096-byte chunks until read returns -1
                                                // at end of stream.
                                                byte[] buffer = new byte[4096];
                                                while (true) {
                                                    int read = bufferedInputStream.read(buffer);
                                                    if (read <= 0) {
                                                        break;
                                                    }
                                                    fileOutputStream.write(buffer, 0, read);
                                                }
                                            } catch (Throwable error) {
                                                // On a write error the output stream is closed, any
                                                // close error is attached as suppressed, and the
                                                // original error goes on to the outer catch.
                                                try {
                                                    fileOutputStream.close();
                                                } catch (Throwable closeError) {
                                                    SuppressedExceptionHandler.INSTANCE.addSuppressed(error, closeError);
                                                }
                                                throw error;
                                            }
                                            fileOutputStream.close();
                                        } catch (Throwable error) {
                                            try {
                                                bufferedInputStream.close();
                                            } catch (Throwable closeError) {
                                                SuppressedExceptionHandler.INSTANCE.addSuppressed(error, closeError);
                                            }
                                            throw error;
                                        }
                                        bufferedInputStream.close();
                                    } else {
                                        descriptor.close();
                                    }
                                }
                                Log.i("SplitCompat", "Splits copied.");
                            } catch (Exception e) {
                                // One failed split aborts the whole copy and skips verification.
                                Log.e("SplitCompat", "Error copying splits.", e);
                                resultCode = -13;
                                break copyAndVerify;
                            }
                            boolean verified;
                            try {
                                // Verification runs once for all splits after copying; an
                                // exception or a false result leaves resultCode at -11.
                                verified = splitInstallEnvironment2.splitPaths.verify();
                            } catch (Exception e) {
                                Log.e("SplitCompat", "Error verifying splits.", e);
                                break copyAndVerify;
                            }
                            if (!verified) {
                                Log.e("SplitCompat", "Split verification failed.");
                            } else {
                                Log.i("SplitCompat", "Splits verified.");
                                resultCode = 0;
                            }
                        }
                        // The lock is released only after a result is chosen, so a competing
                        // process's tryLock fails for the whole copy and verification.
                        reportedCode = resultCode;
                        tryLock.release();
                    }
                } catch (Throwable error) {
                    // If anything escapes the locked section, the channel is closed before
                    // rethrowing, and the outer catch turns it into -13.
                    if (channel != null) {
                        try {
                            channel.close();
                        } catch (Throwable closeError) {
                            SuppressedExceptionHandler.INSTANCE.addSuppressed(error, closeError);
                        }
                    }
                    throw error;
                }
                if (channel != null) {
                    channel.close();
                }
            } catch (Exception e) {
                Log.e("SplitCompat", "Error locking files.", e);
                reportedCode = -13;
            }
            // 0 means copied and verified; any other non-null code goes to reportError.
            if (reportedCode != null) {
                if (reportedCode.intValue() == 0) {
                    // The triggered_from_app_after_verification extra limits the rebroadcast to
                    // one per Intent: the Intent is flagged before it is sent again, and a later
                    // success on an already flagged Intent is only logged.
                    if (((Intent) callback2.intent).getBooleanExtra("triggered_from_app_after_verification", false)) {
                        ((SplitInstallDispatcher) callback2.dispatcher).logger.log(6, "Splits copied and verified more than once.", new Object[0]);
                        return;
                    }
                    ((Intent) callback2.intent).putExtra("triggered_from_app_after_verification", true);
                    ((Context) callback2.context).sendBroadcast((Intent) callback2.intent);
                    return;
                }
                callback2.reportError(reportedCode.intValue());
                return;
            }
            return;
        }
        // For kind 0, the Bundle is applied through a SessionBundleTask run by the SessionManager.
        ExtractionManager extractionManager = (ExtractionManager) this.first;
        Bundle bundle = (Bundle) this.second;
        AssetPackState assetPackState = (AssetPackState) this.third;
        SessionManager sessionManager = extractionManager.sessionManager;
        // The listener update and state refresh happen only when the session task returns true.
        if (((Boolean) sessionManager.execute(new SessionBundleTask(sessionManager, bundle, 1))).booleanValue()) {
            extractionManager.mainHandler.post(new TaskRunnable(extractionManager, assetPackState));
            extractionManager.stateStore.get().refresh();
        }
    }
}
