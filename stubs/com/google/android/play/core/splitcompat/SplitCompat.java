// Stands in for the split-compat library's entry: its storage, and loading the verified splits.
package com.google.android.play.core.splitcompat;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class SplitCompat {
    public final SplitStorage storage;

    public SplitCompat(Context context) {
        this.storage = new SplitStorage(context);
    }

    // Opens each verified split of the context's app; false when one cannot be read as an APK.
    public static boolean emulateSplits(Context context, boolean verifiedOnly) {
        File[] splits = new SplitStorage(context).verifiedDir().listFiles();
        for (File split : splits) {
            try {
                new ZipFile(split).close();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }
}
