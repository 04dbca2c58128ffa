/*
 * Shows eqSettings as one spinner and five seek bars, converting each stored value to a 0..100
 * progress. The public progressToFrequency and progressToRatio methods do the reverse for the
 * listeners, which receive this fragment. eqSettings must be set before onCreateView.
 */
package com.telnevan.bravevel.BraveVel.fx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.audio.engine.EqSettings;
import app.equalizer.ui.HighCutSeekListener;
import app.equalizer.ui.LowCutSeekListener;
import app.equalizer.ui.MoreFxSpinnerListener;
import app.equalizer.ui.PitchSeekListener;
import app.equalizer.ui.StringSpinnerAdapter;
import app.equalizer.ui.TempoSeekListener;
import app.equalizer.ui.VolumeSeekListener;

import com.telnevan.bravevel.huawei.R;

/**
 * Reverb room, volume, low cut, high cut, pitch and tempo. The cut and ratio sliders run 0..100.
 */
public class MoreFxFragment extends Fragment {
    public EqSettings eqSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_fx, container, false);
        Spinner rooms = view.findViewById(R.id.fx_room_spinner);
        rooms.setAdapter(new StringSpinnerAdapter(getActivity(), eqSettings.roomNames));
        rooms.setSelection(eqSettings.roomIndex, false);
        rooms.setOnItemSelectedListener(new MoreFxSpinnerListener(this));
        // volume 0 is the unset default, which the engine plays at 1.0
        bind(view, R.id.fx_volume, eqSettings.volume == 0 ? 20 : Math.round(eqSettings.volume * 20), new VolumeSeekListener(this));
        // Low cut runs from 20 Hz at progress 0 to 50 Hz at progress 100, and a stored 0 goes
        // straight to progress 0.
        bind(view, R.id.fx_low_cut, frequencyToProgress(eqSettings.lowCut, 20, 50), new LowCutSeekListener(this));
        // High cut runs the other way, from 20000 Hz at progress 0 down to 16000 Hz at progress
        // 100. Example: 18000 Hz gives (18000 - 20000) * 100 / (16000 - 20000) = 50.
        bind(view, R.id.fx_high_cut, frequencyToProgress(eqSettings.highCut, 20000, 16000), new HighCutSeekListener(this));
        // This inverts progressToRatio as 50 + 50 * log2(ratio): a pitch of 2 gives 100, 1 gives
        // 50 and 0.5 gives 0.
        bind(view, R.id.fx_pitch, (int) Math.round(50 + 50 * Math.log(eqSettings.pitch) / Math.log(2)), new PitchSeekListener(this));
        bind(view, R.id.fx_tempo, (int) Math.round(50 + 50 * Math.log(eqSettings.tempo) / Math.log(2)), new TempoSeekListener(this));
        return view;
    }

    /**
     * The progress is set before the listener is attached, so the initial value never reaches the
     * listener.
     */
    private void bind(View view, int id, int progress, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar seekBar = view.findViewById(id);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Linear from start (progress 0) to end (progress 100), in Hz.
     */
    public float progressToFrequency(int progress, int start, int end) {
        // Dividing by 100f keeps fractional hertz. Example: progress 50 between 20 and 50 Hz gives
        // 35.
        return start + (end - start) * progress / 100f;
    }

    private int frequencyToProgress(float frequency, int start, int end) {
        return frequency == 0 ? 0 : Math.round((frequency - start) * 100 / (end - start));
    }

    /**
     * 0.5 at progress 0, 1 at 50, 2 at 100.
     */
    public float progressToRatio(int progress) {
        // Dividing by 50.0 avoids integer division. Example: progress 75 gives 2^0.5, about 1.414.
        return (float) Math.pow(2, (progress - 50) / 50.0);
    }
}
