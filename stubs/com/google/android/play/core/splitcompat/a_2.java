// Stands in for the split-compat library's entry: its storage, and loading the verified splits.
package com.google.android.play.core.splitcompat;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class a_2 {
    public final b_2 a;

    public a_2(Context context) {
        this.a = new b_2(context);
    }

    // Opens each verified split of the context's app; false when one cannot be read as an APK.
    public static boolean a(Context context, boolean verifiedOnly) {
        File[] splits = new b_2(context).verifiedDir().listFiles();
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
