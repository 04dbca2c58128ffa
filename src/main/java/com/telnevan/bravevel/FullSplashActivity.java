/*
 * Full-screen entry screen: onCreate sets up a transparent, full-screen window, inflates the
 * splash layout, then starts MainActivity and finishes at once. finish is overridden to apply the
 * fade animations. A stop followed by a resume finishes the activity instead of showing it again.
 */
package com.telnevan.bravevel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.telnevan.bravevel.huawei.R;

public class FullSplashActivity extends Activity {

    public String groupNumber="YOUR_SPLASH_CODE_ID";
    
    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() so these animations replace the default exit transition.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Read by onResume, so once this screen has been stopped, returning to it closes it.
        finishOnResume = true;
    }

    @Override
    public void onResume() {
        if (finishOnResume) {
            finish();
        }
        super.onResume();
    }

    public boolean finishOnResume = false;

    public boolean splashShown = false;

    public FrameLayout splashContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdkVersion = Build.VERSION.SDK_INT;

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (sdkVersion >= 24) {
            // The no-title feature has to be requested before setContentView below, or the
            // platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_fullsplash);
        splashContainer = findViewById(R.id.splash_container);
        // No splash-ad SDK here: go straight on to the home screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
