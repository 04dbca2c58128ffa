/*
 * Applies a time chosen in a bottom dialog to an editor item when the dialog closes. isStart
 * decides whether the value goes to the track's position or to its totalLength, and the editor row
 * at the stored index is then refreshed.
 */
package app.bravevel.listeners;

import android.content.DialogInterface;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.BraveVel.SegmentDialog.SongTimeBottomDialog;
import app.audio.engine.AudioEngine;

public class SongTimeDismissListener implements DialogInterface.OnDismissListener {
    public final BraveVelActivity activity;
    public final SongTimeBottomDialog dialog;
    public final long originalTime;
    public final long minTime;
    public final long maxTime;
    public final boolean isStart;
    public final AudioEngine item;
    public final int position;
    public SongTimeDismissListener(BraveVelActivity activity, SongTimeBottomDialog dialog, long originalTime, long minTime, long maxTime, boolean isStart, AudioEngine item, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.originalTime = originalTime;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.isStart = isStart;
        this.item = item;
        this.position = position;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        long newTime = dialog.selectedTime;
        // A new time is kept only if it differs from originalTime and lies within minTime..maxTime
        // inclusive; otherwise dismissing leaves the track as it was. Example: with min 0, max
        // 5000 and original 1000, choosing 1000 or 6000 is dropped and choosing 4000 is applied.
        if (newTime != originalTime && newTime >= minTime && newTime <= maxTime) {
            if (isStart) {
                item.track.position = newTime;
            } else {
                item.track.totalLength = newTime;
            }
            activity.editorAdapter.notifyItemChanged(position);
        }
    }
}
