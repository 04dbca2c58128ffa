/*
 * Drives SessionManager with SessionTask and PackCompletionTask on sessions placed directly in its
 * map. SessionTask with 0 moves a session to status 5. With 1 it deletes the session's temp folder
 * and the pack data too, unless the session has status 4, and it refuses a status 2 session.
 * Completion throws for an unknown session or one already at status 5, and leaves the status
 * unchanged.
 */
package app.oblanex;

import static app.oblanex.Packs.mkdirs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Session state tasks. */
@RunWith(RobolectricTestRunner.class)
public class SessionTaskTest {
    private final AssetPackStorage storage = new AssetPackStorage(RuntimeEnvironment.getApplication(), new SplitConfig(RuntimeEnvironment.getApplication()));
    private final SessionManager sessions = new SessionManager(storage);

    /**
     * Sessions are registered straight into the map, for pack p at pack version 2 and the current
     * app version, so temp and data folders line up with it.
     */
    private SessionState session(int id, int status) {
        SessionState state = new SessionState(id, storage.config.appVersionCode(), new PackDetails("p", 2, status));
        sessions.sessions.put(id, state);
        return state;
    }

    @Test
    public void failThenDeleteRemovesTempAndData() {
        SessionState state = session(7, 2);
        File temp = mkdirs(storage.sessionDir("p", 7, 2));
        File data = mkdirs(storage.packVersionDir("p", state.appVersion, 2));

        // execute runs the task at once, so the status can be checked on the next line.
        sessions.execute(new SessionTask(sessions, 7, 0));
        assertEquals(5, state.details.status);
        sessions.execute(new SessionTask(sessions, 7, 1));

        assertFalse(temp.exists());
        assertFalse(data.exists());
    }

    @Test
    public void deleteKeepsDataOfCompletedAndRefusesRunningSession() {
        SessionState done = session(1, 4);
        File temp = mkdirs(storage.sessionDir("p", 1, 2));
        File data = mkdirs(storage.packVersionDir("p", done.appVersion, 2));
        session(2, 2);

        sessions.execute(new SessionTask(sessions, 1, 1));

        assertFalse(temp.exists());
        assertTrue(data.exists());
        // The exception carries the refused session's id, 2.
        assertEquals(2, assertThrows(ExtractionException.class, () -> sessions.execute(new SessionTask(sessions, 2, 1))).sessionId);
    }

    @Test
    public void completionOfMissingOrEndedSessionFails() {
        // Session 4 was never registered, and the exception still reports its id.
        assertEquals(4, assertThrows(ExtractionException.class, () -> sessions.execute(new PackCompletionTask(sessions, "p", 4, 2))).sessionId);
        SessionState failed = session(5, 5);
        assertThrows(ExtractionException.class, () -> sessions.execute(new PackCompletionTask(sessions, "p", 5, 2)));
        assertEquals(5, failed.details.status);
        assertThrows(ExtractionException.class, () -> sessions.execute(new SessionTask(sessions, 9, 0)));
    }
}
