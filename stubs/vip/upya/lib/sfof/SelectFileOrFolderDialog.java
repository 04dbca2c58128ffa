// Stands in for the sfof library's file-or-folder picker dialog (vip.upya.lib.sfof).
package vip.upya.lib.sfof;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the folders of external storage; OK chooses the folder shown (the app asks for one
 * folder, mode 2, single) and closes the dialog.
 */
public class SelectFileOrFolderDialog {
    /** Gets the chosen file or folder. */
    public interface OnSelectListener {
        void onSelect(File file);
    }

    public final Context context;
    public final OnSelectListener listener;

    public SelectFileOrFolderDialog(Context context, boolean single, int mode, OnSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        open(Environment.getExternalStorageDirectory());
    }

    void open(final File dir) {
        final List<File> entries = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        if (dir.getParentFile() != null && dir.getParentFile().canRead()) {
            entries.add(dir.getParentFile());
            names.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory()) {
                    entries.add(f);
                    names.add(f.getName() + "/");
                }
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(dir.getAbsolutePath())
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        open(entries.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onSelect(dir);
                    }
                })
                .show();
    }
}
