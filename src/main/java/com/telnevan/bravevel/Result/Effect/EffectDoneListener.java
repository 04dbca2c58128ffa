/*
 * Receives the outcome of the final export started in EffectFragment. On success it sets result
 * code 100 and finishes the activity. It always dismisses the progress dialog.
 */
package com.telnevan.bravevel.Result.Effect;

import com.telnevan.bravevel.EvveZo.AudioProcessor;

public class EffectDoneListener implements AudioProcessor.ConvertCallback {
    public final EffectActivity.EffectActivityCallback host;

    public EffectDoneListener(EffectActivity.EffectActivityCallback host) {
        this.host = host;
    }

    @Override
    public void onResult(final boolean success, String output) {
        // Called on the export thread: the activity is finished on the UI thread.
        this.host.activity.runOnUiThread(new Runnable() {
            public void run() {
                // A failed export leaves the activity open so the user can try again.
                if (success) {
                    host.activity.setResult(100);
                    host.activity.finish();
                }
                host.activity.dismissProgress();
            }
        });
    }
}
