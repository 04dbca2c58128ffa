package app.util;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * MIME type of a file from its extension.
 */
public class MimeTypes {
    public static String getMimeType(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1, so the whole lower-cased name is used as the
        // extension.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "*/*";
    }
}
