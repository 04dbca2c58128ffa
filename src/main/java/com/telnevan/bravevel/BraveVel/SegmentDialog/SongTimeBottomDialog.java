/*
 * A bottom-sheet dialog that splits originalTime into minute, second and hundredth pickers and
 * rebuilds selectedTime from them only when OK is tapped. Every kind of dismissal (OK, back,
 * tapping outside) passes through onDismiss to dismissListener, which then reads selectedTime.
 * originalTime and maxTime must be set before the view is created.
 */
package com.telnevan.bravevel.BraveVel.SegmentDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.telnevan.bravevel.huawei.R;

/**
 * Picks a time (microseconds) up to maxTime in minutes, seconds and hundredths at the bottom of
 * the window. selectedTime keeps originalTime unless OK is tapped; the dismiss listener checks
 * the bounds.
 */
public class SongTimeBottomDialog extends DialogFragment {
    public long originalTime;
    public long maxTime;
    public long selectedTime;
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is reset whenever the view is built, so a dismissal without OK reports the
        // unchanged originalTime.
        selectedTime = originalTime;
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_song_time, container, false);
        final NumberPicker minutes = view.findViewById(R.id.minutePicker);
        final NumberPicker seconds = view.findViewById(R.id.secondPicker);
        final NumberPicker hundredths = view.findViewById(R.id.milliPicker);
        // Converts microseconds to hundredths of a second. Example: 83,450,000 µs gives 8345
        // hundredths, which splits into minute 1, second 23 and hundredth 45.
        long centis = originalTime / 10000;
        // Only the minutes picker is limited by maxTime. For maxTime 90 s the limit is 1 minute,
        // but 1:59.99 can still be chosen.
        minutes.setMaxValue((int) (maxTime / 60000000));
        minutes.setValue((int) (centis / 6000));
        seconds.setMaxValue(59);
        seconds.setValue((int) (centis / 100 % 60));
        hundredths.setMaxValue(99);
        hundredths.setValue((int) (centis % 100));
        view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 60L literal makes the whole expression long. Example: 1:23.45 gives ((60 +
                // 23) * 100 + 45) * 10000 = 83,450,000 µs.
                selectedTime = ((minutes.getValue() * 60L + seconds.getValue()) * 100 + hundredths.getValue()) * 10000;
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the full width and bottom gravity are applied
        // here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The outside listener runs after the fragment's own dismissal handling, and selectedTime
        // has already been set by then.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
