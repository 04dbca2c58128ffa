/*
 * Handles the folder picked in the Save-as chooser by copying the result file into it.
 */
package app.result.ui;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.Addtions.MessageUtil;
import com.telnevan.bravevel.Result.ResultActivity;

import java.io.File;
import java.io.IOException;

import vip.upya.lib.sfof.SelectFileOrFolderDialog;

public class SaveAsCallback implements SelectFileOrFolderDialog.OnSelectListener {
    public final ResultActivity activity;
    /**
     * The old display name, used as the base for the copy's name.
     */
    public final String name;
    /**
     * The source file, which is copied unchanged.
     */
    public final File file;

    public SaveAsCallback(ResultActivity activity, String name, File file) {
        this.activity = activity;
        this.name = name;
        this.file = file;
    }

    /**
     * Copies the file into the chosen folder under its old name, made unique there.
     */
    @Override
    public void onSelect(File dir) {
        File dest = new File(dir, AppFiles.getUniqueFileName(dir, name));
        try {
            // On success the message is the full destination path; an IOException from the copy
            // shows "error" instead.
            AppFiles.copyFile(file, dest);
            MessageUtil.showMessage(activity, dest.getAbsolutePath());
        } catch (IOException e) {
            MessageUtil.showMessage(activity, "error");
        }
    }
}
