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
 * Browses from external storage. mode 1 lists folders and files and a tapped file is chosen;
 * mode 2 lists folders only and OK chooses the folder shown. With single set the dialog closes
 * after one choice.
 */
public class SelectFileOrFolderDialog {
    /** Gets the chosen file or folder. */
    public interface b_2 {
        void a(File file);
    }

    public final Context context;
    public final boolean single;
    public final int mode;
    public final b_2 listener;
    public File current;
    public AlertDialog dialog;

    public SelectFileOrFolderDialog(Context context, boolean single, int mode, b_2 listener) {
        this.context = context;
        this.single = single;
        this.mode = mode;
        this.listener = listener;
    }

    public void show() {
        open(Environment.getExternalStorageDirectory());
    }

    void open(File dir) {
        current = dir;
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
                if (f.isDirectory() || mode != 2) {
                    entries.add(f);
                    names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(dir.getAbsolutePath())
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        File f = entries.get(which);
                        if (f.isDirectory()) {
                            open(f);
                        } else {
                            choose(f);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (mode == 2) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    choose(current);
                }
            });
        }
        dialog = builder.show();
    }

    void choose(File f) {
        listener.a(f);
        if (!single) open(current);
    }
}
