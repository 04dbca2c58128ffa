package tasks;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.Result.Effect.CompressEffectView;

/**
 * Shows the file name of path as the compress editor's title.
 */
public class SetTitleTask implements Runnable {
    public final CompressEffectView owner;
    public final String path;

    public SetTitleTask(CompressEffectView owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        owner.titleText.setText(AppFiles.getFileName(path));
    }
}
