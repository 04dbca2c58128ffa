// Stands in for KProgressHUD (com.kaopiz:kprogresshud): the HUD dialog, its context, the finished flag and the style setter.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class KProgressHUD {
    public Dialog dialog;
    public Context context;
    public boolean finished;

    public KProgressHUD(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Style 1 is the indeterminate spinner, the only one the app asks for.
    public KProgressHUD setStyle(int style) {
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(style == 1);
        dialog.setContentView(spinner);
        return this;
    }
}
