/*
 * Inflates a two-button panel into itself and forwards confirm and cancel taps to one
 * DenoiseListener.
 */
package com.telnevan.bravevel.Result.Denoise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telnevan.bravevel.huawei.R;

/**
 * Save / cancel panel shown under an effect editor once a result can be heard.
 */
public class DenoiseView extends LinearLayout {
    public interface DenoiseListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Must be set before either button is tapped, because the click handlers call it without a
     * null check.
     */
    public DenoiseListener listener;

    public DenoiseView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout's children directly to the panel.
        LayoutInflater.from(context).inflate(R.layout.view_denoise, this);
        findViewById(R.id.denoiseConfirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.denoiseCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
    }

    public void setListener(DenoiseListener listener) {
        this.listener = listener;
    }
}
