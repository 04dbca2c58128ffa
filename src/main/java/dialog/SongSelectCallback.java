/*
 * Fills a bottom sheet for one clip and writes each control's change straight into that clip's
 * AudioEngine fields. The volume bar maps progress to gain at 50 steps per unit. The three
 * checkboxes share one listener that picks the field by view id, then marks the BraveVelView
 * modified and redraws it. Delete removes the clip from its track and closes the sheet.
 */
package dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnevan.bravevel.BraveVel.BraveVelView.BraveVelView;
import com.telnevan.bravevel.huawei.R;

import app.audio.engine.AudioEngine;
import me.shaohui.bottomdialog.BottomDialog;

/**
 * Binds the clip sheet to the tapped clip: volume (gain 0..2), boost (boosted), fade in (fadeIn),
 * fade out (fadeOut), the fields the player reads, and delete.
 */
public class SongSelectCallback implements BottomDialog.ViewListener {
    private final BraveVelView view;
    private final AudioEngine clip;

    public SongSelectCallback(BraveVelView view, AudioEngine clip) {
        this.view = view;
        this.clip = clip;
    }

    @Override
    public void bindView(View v) {
        ((TextView) v.findViewById(R.id.clipName)).setText(clip.track.name);
        SeekBar volume = v.findViewById(R.id.volumeSeek);
        // Progress is gain times 50, so a gain of 1.0 shows at 50 and 0.5 shows at 25.
        volume.setProgress((int) (clip.gain * 50));
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A volume change only updates gain: it neither sets modified nor redraws the
                // view.
                clip.gain = progress / 50f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        CheckBox boost = v.findViewById(R.id.boostCheck);
        CheckBox fadeIn = v.findViewById(R.id.fadeInCheck);
        CheckBox fadeOut = v.findViewById(R.id.fadeOutCheck);
        // Checked states are set before the listener is attached, so setting them up does not mark
        // the view modified.
        boost.setChecked(clip.boosted);
        fadeIn.setChecked(clip.fadeIn);
        fadeOut.setChecked(clip.fadeOut);
        CompoundButton.OnCheckedChangeListener flags = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (button.getId() == R.id.boostCheck) {
                    clip.boosted = checked;
                } else if (button.getId() == R.id.fadeInCheck) {
                    clip.fadeIn = checked;
                } else {
                    clip.fadeOut = checked;
                }
                view.modified = true;
                view.invalidate();
            }
        };
        boost.setOnCheckedChangeListener(flags);
        fadeIn.setOnCheckedChangeListener(flags);
        fadeOut.setOnCheckedChangeListener(flags);
        v.findViewById(R.id.deleteBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // The clip is removed from whichever track list findTrackOf returns for it. The
                // view is then flagged and redrawn, and the sheet is closed through songDialog.
                view.findTrackOf(clip).remove(clip);
                view.modified = true;
                view.invalidate();
                view.songDialog.dismiss();
            }
        });
    }
}
