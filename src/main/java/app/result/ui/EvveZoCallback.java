/*
 * Receives the audio conversion result and applies it to the editor through runOnUiThread, so the
 * activity calls run on the UI thread whatever thread delivers the result.
 */
package app.result.ui;

import android.content.Intent;

import com.telnevan.bravevel.EvveZo.AudioProcessor;
import com.telnevan.bravevel.Result.ResultEditorActivity;

public class EvveZoCallback implements AudioProcessor.ConvertCallback {
    public final ResultEditorActivity activity;

    public EvveZoCallback(ResultEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String finalOutFile) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // On success the caller gets result code 99 with the output path under "path" and
                // the editor closes; on failure the editor stays open.
                if (success) {
                    Intent intent = new Intent();
                    intent.putExtra("path", finalOutFile);
                    activity.setResult(99, intent);
                    activity.finish();
                }
                // The progress indicator is dismissed in both cases.
                activity.dismissProgress();
            }
        });
    }
}
