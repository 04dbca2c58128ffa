package com.telnevan.bravevel.Result.Effect;

import com.telnevan.bravevel.EvveZo.AudioProcessor;

/**
 * On a successful export, finishes the activity with result code 100. The progress dialog is
 * dismissed on both success and failure.
 */
public class EffectDoneListener implements AudioProcessor.ConvertCallback {
    public final EffectActivity.EffectActivityCallback host;

    public EffectDoneListener(EffectActivity.EffectActivityCallback host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean success, String output) {
        if (success) {
            this.host.activity.setResult(100);
            this.host.activity.finish();
        }
        this.host.activity.dismissProgress();
    }
}
