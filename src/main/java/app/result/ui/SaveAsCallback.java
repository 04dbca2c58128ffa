package app.result.ui;

import com.telnevan.bravevel.Result.ResultActivity;

import java.io.File;

import vip.upya.lib.sfof.SelectFileOrFolderDialog;

/**
 * Carries the activity, the track's previous name and its file into the Save As folder picker's
 * callback.
 */
public class SaveAsCallback implements SelectFileOrFolderDialog.b_2 {
    public final ResultActivity activity;
    public final String name;
    public final File file;

    public SaveAsCallback(ResultActivity activity, String name, File file) {
        this.activity = activity;
        this.name = name;
        this.file = file;
    }

}
