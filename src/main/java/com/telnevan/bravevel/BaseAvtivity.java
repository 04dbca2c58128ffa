/*
 * Base activity that owns at most one progress HUD and tracks pause time. showProgress creates and
 * shows a KProgressHUD only when none is held. dismissProgress marks it finished, dismisses its
 * dialog while the owning activity is alive and drops the reference, and onDestroy calls it before
 * the platform teardown. onPause stamps pauseTime when ActivityLifecycleTracker.status is 1, and
 * onStart reads that state and then clears the stamp.
 */
package com.telnevan.bravevel;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.ActivityLifecycleTracker;

import com.kaopiz.kprogresshud.KProgressHUD;

public class BaseAvtivity extends AppCompatActivity {
    public long timeoutMillis = 30 * 1000;
    /**
     * 0 means no pause has been recorded since the last start.
     */
    public long pauseTime = 0;
    public KProgressHUD progressDialog = null;

    public void dismissProgress() {
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.dialog != null && progressDialog.dialog.isShowing()) {
                try {
                    KProgressHUD hud = progressDialog;
                    hud.finished = true;
                    // A context that is not an Activity makes this cast throw, and the catch below
                    // swallows it.
                    if (hud.context != null && !((Activity) hud.context).isFinishing())
                        if (hud.dialog != null && hud.dialog.isShowing())
                            hud.dialog.dismiss();
                    progressDialog = null;
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }

    public void showProgress() {
        // A held dialog blocks new ones, so repeated calls never stack. A failed show lets it
        // go, so a later call can show one.
        if (progressDialog == null) {
            try {
                KProgressHUD kProgressHUD = new KProgressHUD(this);
                kProgressHUD.setStyle(1);
                progressDialog = kProgressHUD;
                if (kProgressHUD.dialog == null || !kProgressHUD.dialog.isShowing()) {
                    kProgressHUD.finished = false;
                    kProgressHUD.dialog.show();
                }
            } catch (Exception e) {
                progressDialog = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(ActivityLifecycleTracker.status == 1){
            pauseTime = System.currentTimeMillis();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(ActivityLifecycleTracker.status == 1) {
            if (!PubgApplication.instance.isProActive()) {
                int timeout = 120;
                // timeout is 120, so this yields 120000 ms; the 30 second fallback applies only to
                // a value of 0 or below.
                timeoutMillis = (timeout > 0 ? timeout : 30) * 1000;
                if (System.currentTimeMillis() - 0 > timeoutMillis) {
                    if (System.currentTimeMillis() - pauseTime < 20 * 1000) {
                    } else {
                    }
                }
            }
        }

        pauseTime = 0;
    }
}
