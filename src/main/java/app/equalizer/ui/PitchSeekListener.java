/*
 * Applies the pitch ratio from the seek bar once the user lets go.
 */
package app.equalizer.ui;

import android.widget.SeekBar;

import com.telnevan.bravevel.BraveVel.fx.MoreFxFragment;
import com.telnevan.bravevel.JniTest;

import app.audio.engine.EqSettings;

public class PitchSeekListener implements SeekBar.OnSeekBarChangeListener {
	//状态变量
	public final MoreFxFragment fragment;
	public PitchSeekListener(MoreFxFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		EqSettings settings=fragment.eqSettings;
		float pitch=fragment.progressToRatio(seekBar.getProgress());
		// Writes the field and calls only setPitch instead of update, so the full effect chain is
		// not rebuilt; with no engine attached the value is just stored for a later update.
		if(settings.pitch!=pitch){
			settings.pitch=pitch;
			JniTest engine=settings.engine;
			if(engine!=null){
				engine.setPitch(pitch, engine.nativeHandle);
			}
		}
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
