package l;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts folders and files with one of the given extensions; an empty list accepts every file.
 */
public class ExtensionFilter implements FileFilter {
    public final String[] extensions;

    public ExtensionFilter(String[] extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory() || extensions.length == 0) return true;
        String name = file.getName().toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith("." + extension.toLowerCase())) return true;
        }
        return false;
    }
}
