/*
 * Sets the high-cut frequency only when the user releases the seek bar, so dragging triggers no
 * engine updates.
 */
package app.equalizer.ui;

import android.widget.SeekBar;

import com.telnevan.bravevel.BraveVel.fx.MoreFxFragment;

public class HighCutSeekListener implements SeekBar.OnSeekBarChangeListener {
	//状态变量
	public final MoreFxFragment fragment;
	public HighCutSeekListener(MoreFxFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The fragment maps progress using 20000 and 16000 as arguments; setHighCut ignores a
		// value equal to the current one.
		fragment.eqSettings.setHighCut(fragment.progressToFrequency(seekBar.getProgress(),20000,16000));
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
