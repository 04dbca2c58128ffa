package com.telnevan.bravevel.Result.Effect;

import android.content.Intent;
import android.os.Bundle;

import com.telnevan.bravevel.Addtions.CNiaoToolBar;
import com.telnevan.bravevel.BaseAvtivity;
import com.telnevan.bravevel.huawei.R;

import app.audio.engine.AudioTrack2;
import listeners.NavigationClickListener;

/**
 * Hosts one effect editor for a single song. The "song" extra must be an AudioTrack2, and "type"
 * picks the editor, defaulting to 0 when absent.
 */
public class EffectActivity extends BaseAvtivity {
    public CNiaoToolBar toolbar;
    public AudioTrack2 song;
    public EffectFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        song = (AudioTrack2) it.getSerializableExtra("song");
        int type = it.getIntExtra("type", 0);

        setContentView(R.layout.activity_result_denoise);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        // After a recreation the restored fragment is reused and given the song and host again.
        fragment = savedInstanceState == null ? new EffectFragment()
                : (EffectFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragment.effectType = type;
        fragment.sourceSong = song;
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        // commit() only schedules the transaction, and a restored fragment builds its view once the
        // activity starts, so host is set before the fragment's onCreateView runs.
        fragment.host = new EffectActivityCallback(this, type);
    }

    /**
     * Carries the activity and the effect type so fragment and task callbacks can reach the source
     * song and the progress dialog.
     */
    public static class EffectActivityCallback implements EffectFragment.EffectHost {
        EffectActivity activity;
        int type;

        EffectActivityCallback(EffectActivity activity, int type) {
            this.activity = activity;
            this.type = type;
        }
    }
}
