/*
 * Applies the spinner's preset choice to the shared equalizer settings and refreshes the band
 * list.
 */
package app.equalizer.ui;

import android.view.View;
import android.widget.AdapterView;

import com.telnevan.bravevel.BraveVel.fx.EqRecyclerAdatper;
import com.telnevan.bravevel.BraveVel.fx.EqualizerFragment;
import com.telnevan.bravevel.PubgApplication;

public class EqPresetListener implements AdapterView.OnItemSelectedListener {
	//状态变量
	public final EqualizerFragment fragment;
	public EqPresetListener(EqualizerFragment fragment){
		this.fragment=fragment;
	}
	//事件
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 to 2 are free; without pro, higher ones open the upgrade screen and return
		// with the preset unchanged.
		if(position>2){//付费才能调节
			if(!PubgApplication.instance.proUnlocked){
				PubgApplication.instance.openUpgrade(fragment.getActivity());
				return;
			}
		}

		fragment.eqSettings.setPreset(position);

		EqRecyclerAdatper adapter=fragment.adapter;
		// The adapter gets the preset's own row array, then redraws every band.
		adapter.bands=fragment.eqSettings.getPresetBands();
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//Do nothing.
	}
}
