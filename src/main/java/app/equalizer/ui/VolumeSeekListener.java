/*
 * Sets overall volume from the seek bar once the user lets go.
 */
package app.equalizer.ui;

import android.widget.SeekBar;

import com.telnevan.bravevel.BraveVel.fx.MoreFxFragment;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	//状态变量
	public final MoreFxFragment fragment;
	public VolumeSeekListener(MoreFxFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress is divided by 20, so progress 30 gives 1.5 and each step is 0.05; setVolume
		// ignores an unchanged value.
		fragment.eqSettings.setVolume(seekBar.getProgress()/20.0F);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		//Do nothing.
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		//Do nothing.
	}
}
