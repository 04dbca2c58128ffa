package com.telnevan.bravevel.BraveVel.fx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.audio.engine.EqSettings;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.huawei.R;

/**
 * Effects panel: the equalizer page above the more-effects page, both editing effects.
 */
public class FxFrameLayout extends Fragment {
    public EqSettings effects;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fx, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EqualizerFragment equalizer = new EqualizerFragment();
        equalizer.eqSettings = effects;
        MoreFxFragment moreFx = new MoreFxFragment();
        moreFx.eqSettings = effects;
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fx_eq_page, equalizer)
                .replace(R.id.fx_more_page, moreFx)
                .commit();
    }

    /**
     * Moves the editor's playhead (µs), which this panel covers; may be called off the UI thread.
     */
    public void seekTo(long positionUs) {
        BraveVelActivity activity = (BraveVelActivity) getActivity();
        activity.editorView.scrollOffset = positionUs;
        activity.editorView.postInvalidate();
    }
}
