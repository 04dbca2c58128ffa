/*
 * Renames the selected result file to the text typed in the rename dialog, keeping its extension
 * and choosing a name not already taken in the same folder.
 */
package app.result.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.audio.engine.AudioTrack2;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.Result.ResultActivity;

import java.io.File;

public class RenameConfirmListener implements View.OnClickListener {
    public final ResultActivity activity;
    public final EditText editText;
    public final Dialog dialog;

    public RenameConfirmListener(ResultActivity activity, EditText editText, Dialog dialog) {
        this.activity = activity; this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String text = editText.getText() == null ? "" : editText.getText().toString();
        // Empty input does nothing and leaves the dialog open.
        if (text.length() > 0) {
            AudioTrack2 item = activity.tracks.get(activity.selectedIndex);
            String path = item.path;

            File source = new File(path);
            String rightToAppend = AppFiles.getExtension(path);
            // If getExtension gives "mp3", typing "take" yields "take.mp3" before the uniqueness
            // check.
            String newName = text + "." + rightToAppend;

            File parent = source.getParentFile();
            String finalName = AppFiles.getUniqueFileName(parent, newName);
            String newPath = parent.getAbsolutePath() + "/" + finalName;
            File dest = new File(newPath);
            // Only a successful rename updates the track's name and path, redraws its row and
            // closes the dialog; on failure everything stays as it was.
            if (source.renameTo(dest)) {
                item.name = finalName;
                item.path = newPath;
                activity.recyclerView.getAdapter().notifyItemChanged(activity.selectedIndex);
                dialog.dismiss();
            }
        }
    }
}
