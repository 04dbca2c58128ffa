/*
 * Byte handler that, whatever value arrives, sends a "save" event with value 0 through the
 * activity's StoreClient instance.
 */
package app.result.ui;

import app.intents.ByteHandler;
import app.intents.StoreClient;

import com.telnevan.bravevel.Result.ResultActivity;

public class SaveResultListener implements ByteHandler {

    public final ResultActivity activity;

    public SaveResultListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleByte(byte data) {
        StoreClient.getInstance(activity).sendEvent("save", (short) 0);
    }
}
