// Stands in for KProgressHUD (com.kaopiz:kprogresshud), whose members this app calls by shortened names: a = the HUD dialog, d = its context, f = finished, a(int) = style.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class KProgressHUD {
    public Dialog a;
    public Context d;
    public boolean f;

    public KProgressHUD(Context context) {
        d = context;
        a = new Dialog(context);
        a.requestWindowFeature(Window.FEATURE_NO_TITLE);
        a.setCancelable(false);
        a.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Style 1 is the indeterminate spinner, the only one the app asks for.
    public KProgressHUD a(int style) {
        ProgressBar spinner = new ProgressBar(d);
        spinner.setIndeterminate(style == 1);
        a.setContentView(spinner);
        return this;
    }
}
