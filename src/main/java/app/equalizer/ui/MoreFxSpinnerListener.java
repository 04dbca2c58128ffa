/*
 * Applies the chosen reverb room to the shared equalizer settings.
 */
package app.equalizer.ui;

import android.view.View;
import android.widget.AdapterView;

import com.telnevan.bravevel.BraveVel.fx.MoreFxFragment;
import com.telnevan.bravevel.PubgApplication;

public class MoreFxSpinnerListener implements AdapterView.OnItemSelectedListener {
	//状态变量
	public final MoreFxFragment fragment;
	public MoreFxSpinnerListener(MoreFxFragment fragment){
		this.fragment=fragment;
	}

	//事件
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Rooms at position 3 and above need pro; without it the upgrade screen opens and the room
		// stays as it was.
		if(position>2){//付费才能调节
			if(!PubgApplication.instance.proUnlocked){
				PubgApplication.instance.openUpgrade(fragment.getActivity());
				return;
			}
		}

		fragment.eqSettings.setRoom(position);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//Do nothing.
	}
}
