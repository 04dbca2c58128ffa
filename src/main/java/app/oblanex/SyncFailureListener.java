/*
 * Logs a failed sync of active asset packs through AssetPackManager's logger, with the exception's
 * string form in the message; a shared INSTANCE is provided.
 */
package app.oblanex;

import app.tasks.FailureListener;

public final class SyncFailureListener implements FailureListener {
    public static final FailureListener INSTANCE = new SyncFailureListener();

    @Override
    public final void onFailure(Exception exception) {
        AssetPackManager.LOGGER.log(
            5,
            String.format("Could not sync active asset packs. %s", exception),
            new Object[0]
        );
    }
}
