/*
 * Dispatches a choice from the results screen's item menu by comparing the chosen label with
 * localized strings, so the labels must come from those same resources. Each action works on the
 * track at activity.selectedIndex. The actions are: set as ringtone, save a copy through a folder
 * chooser handled by SaveAsCallback, rename through a dialog wired to RenameConfirmListener and
 * DismissClickListener, delete, or open the file in another app. A label matching none of them
 * goes to ResultActivity.handleOtherAction.
 */
package app.result.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.audio.engine.AudioTrack2;
import app.util.MimeTypes;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.Result.ResultActivity;
import com.telnevan.bravevel.huawei.R;

import java.io.File;

import vip.upya.lib.sfof.SelectFileOrFolderDialog;

public class ResultMenuClickListener implements DialogInterface.OnClickListener {
    public final ResultActivity activity;
    public final String[] menuItems;

    public ResultMenuClickListener(ResultActivity activity, String[] items) {
        this.activity = activity; this.menuItems = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is a position in menuItems, so this array must be the same one the dialog listed.
        String itemName = menuItems[which];
        if (itemName.equals(activity.getString(R.string.title_ring))) {
            ResultActivity.setAsRingtone(activity);
        } else if (itemName.equals(activity.getString(R.string.Result_SaveAs))) {
            AudioTrack2 track = activity.tracks.get(activity.selectedIndex);
            File trackFile = new File(track.path);
            String oldTrackName = AppFiles.getFileName(track.path);
            // The callback receives the file and its current name so the copy keeps that name in
            // the chosen folder.
            SelectFileOrFolderDialog dialog = new SelectFileOrFolderDialog(activity, true, 2, new SaveAsCallback(activity, oldTrackName, trackFile));
            dialog.show();
        } else if (itemName.equals(activity.getString(R.string.title_rename))) {
            AudioTrack2 item = activity.tracks.get(activity.selectedIndex);
            File trackFile = new File(item.path);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The layout is inflated with a null parent because the AlertDialog supplies its own
            // container once setView is called.
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input_name, null, false);
            builder.setView(view);
            Dialog dialog = builder.create();
            EditText editText = view.findViewById(R.id.edt);
            Button btn = view.findViewById(R.id.confirm);
            Button cancel = view.findViewById(R.id.cancel);
            // Both listeners share the dialog so either button can close it; the confirm button
            // closes it only after a successful rename.
            btn.setOnClickListener(new RenameConfirmListener(activity, editText, dialog));
            cancel.setOnClickListener(new DismissClickListener(activity, dialog));
            dialog.show();
        } else if (itemName.equals(activity.getString(R.string.title_delete))) {
            activity.deleteSelected();
        } else if (itemName.equals(activity.getString(R.string.title_openwith))) {
            AudioTrack2 track = activity.tracks.get(activity.selectedIndex);
            File file = new File(track.path);
            try {
                // A missing file is skipped without any message.
                if (file.exists()) {
                    String fileName = file.getName();
                    int dotIndex = fileName.lastIndexOf(".");
                    String extension = "";
                    if (dotIndex >= 0) {
                        // The suffix includes the dot and is lowercased, so "Clip.KEY" gives
                        // ".key"; a name with no dot keeps the empty extension.
                        String suffix = fileName.substring(dotIndex).toLowerCase();
                        if (!suffix.isEmpty()) {
                            extension = suffix;
                        }
                    }
                    // .key files are not handed to other apps
                    if (!TextUtils.equals(extension, ".key")) {
                        Intent intent = new Intent();
                        // NEW_TASK lets the viewer start in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        String mimeType = MimeTypes.getMimeType(file);
                        // From API 24 a content URI from the FileProvider authority is used,
                        // because file URIs handed to other apps fail there; older versions pass
                        // the file URI directly.
                        Uri uri = Build.VERSION.SDK_INT >= 24
                                ? FileProvider.getUriForFile(activity, "com.telnevan.bravevel.huawei.provider", file)
                                : Uri.fromFile(file);
                        // The read and write grants let the receiving app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setDataAndType(uri, mimeType);
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // If no app can view this type, the exception message is shown in a
                            // toast.
                            Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure, such as from the provider lookup, is only printed.
                e.printStackTrace();
            }
        } else {
            ResultActivity.handleOtherAction(activity);
        }
    }
}
