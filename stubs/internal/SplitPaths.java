// Stands in for the split-compat library's split verifier; with no store certificates here it checks that each copy is an APK (a ZIP).
package internal;

import com.google.android.play.core.splitcompat.SplitStorage;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class SplitPaths {
    public final SplitStorage storage;

    public SplitPaths(SplitStorage storage) {
        this.storage = storage;
    }

    // Moves every readable unverified copy to the verified folder; false at the first one that is not an APK, which is deleted.
    public boolean verify() throws IOException {
        for (File file : storage.unverifiedDir().listFiles()) {
            try {
                new ZipFile(file).close();
            } catch (IOException e) {
                file.delete();
                return false;
            }
            String id = file.getName().substring(0, file.getName().length() - 4);
            if (!file.renameTo(storage.verifiedSplitFile(id))) {
                throw new IOException("Cannot move " + file);
            }
        }
        return true;
    }
}
