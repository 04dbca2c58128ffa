/*
 * Builds the band grid from eqSettings' labels and preset bands, and builds the preset spinner
 * from the preset names. Spinner changes go to EqPresetListener, which receives this fragment and
 * so can reach adapter and eqSettings. eqSettings must be assigned before the view is created,
 * because onCreateView dereferences it at once.
 */
package com.telnevan.bravevel.BraveVel.fx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.engine.EqSettings;
import app.equalizer.ui.EqPresetListener;
import app.equalizer.ui.SpacingItemDecoration;
import app.equalizer.ui.StringSpinnerAdapter;

import com.telnevan.bravevel.huawei.R;

import java.util.Arrays;

/**
 * Preset spinner and the ten band values of the chosen preset.
 */
public class EqualizerFragment extends Fragment {
    public EqSettings eqSettings;
    public EqRecyclerAdatper adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eq, container, false);
        adapter = new EqRecyclerAdatper(eqSettings.bandLabels, eqSettings.getPresetBands());
        RecyclerView bandList = view.findViewById(R.id.eq_band_list);
        // Five columns place the ten bands in two rows.
        bandList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        bandList.addItemDecoration(new SpacingItemDecoration(this));
        bandList.setAdapter(adapter);
        Spinner presets = view.findViewById(R.id.eq_preset_spinner);
        // the last, all-zero "custom" row is left out
        presets.setAdapter(new StringSpinnerAdapter(getActivity(), Arrays.copyOf(eqSettings.presetNames, eqSettings.getPresetCount())));
        // The stored presetIndex is selected without animation before the listener is attached.
        presets.setSelection(eqSettings.presetIndex, false);
        presets.setOnItemSelectedListener(new EqPresetListener(this));
        return view;
    }
}
