package com.telnevan.bravevel.UpgradeUI;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.huawei.R;

/**
 * Tells what pro unlocks; its button is the app's way to get pro (the pro dialog), and closes
 * the screen when pro is already active.
 */
public class UpgradeActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        findViewById(R.id.getPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PubgApplication.instance.checkProOrShowDialog(UpgradeActivity.this)) {
                    finish();
                }
            }
        });
    }
}
