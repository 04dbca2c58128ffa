// Stands in for me.shaohui.bottomdialog.BottomDialog (its field names are shortened in the callers).
package me.shaohui.bottomdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog at the bottom of the window: inflates layout x and hands the view to y.
 */
public class BottomDialog extends DialogFragment {
    public interface ViewListener {
        void bindView(View v);
    }

    public FragmentManager s;
    public ViewListener y;
    public int x;
    public float v = 0.2f;
    public boolean t = true;
    public String u = "BottomDialog";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(t);
        View view = inflater.inflate(x, container, false);
        if (y != null) {
            y.bindView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = v;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
