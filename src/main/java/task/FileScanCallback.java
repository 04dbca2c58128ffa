/*
 * Receives FileScanTask's matches on the main thread after the walk.
 */
package task;

import java.io.File;
import java.util.List;

public interface FileScanCallback {
    void onScanned(List<File> files);
}
