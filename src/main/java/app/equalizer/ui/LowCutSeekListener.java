/*
 * Sets the low-cut frequency only when the user releases the seek bar, so dragging triggers no
 * engine updates.
 */
package app.equalizer.ui;

import android.widget.SeekBar;

import com.telnevan.bravevel.BraveVel.fx.MoreFxFragment;

public class LowCutSeekListener implements SeekBar.OnSeekBarChangeListener {
	//状态变量
	public final MoreFxFragment fragment;
	public LowCutSeekListener(MoreFxFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The fragment maps progress using 20 and 50 as arguments; setLowCut ignores a value equal
		// to the current one.
		fragment.eqSettings.setLowCut(fragment.progressToFrequency(seekBar.getProgress(),20,50));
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
