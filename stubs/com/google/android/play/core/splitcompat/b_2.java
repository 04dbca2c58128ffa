// Stands in for the split-compat library's storage: split copies under files/splitcompat/<versionCode>.
package com.google.android.play.core.splitcompat;

import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.io.File;

import app.oblanex.SplitConfig;

public final class b_2 {
    public final File base;
    public final File root;

    public b_2(Context context) {
        base = new File(context.getFilesDir(), "splitcompat");
        root = new File(base, String.valueOf(new SplitConfig(context).appVersionCode()));
    }

    // Deletes the copies kept for other app versions.
    public void a() {
        File[] versions = base.listFiles();
        if (versions != null) {
            for (File file : versions) {
                if (!file.getName().equals(root.getName())) {
                    e(file);
                }
            }
        }
    }

    public File g() {
        root.mkdirs();
        return root;
    }

    public File unverifiedDir() {
        File dir = new File(root, "unverified-splits");
        dir.mkdirs();
        return dir;
    }

    // The unverified copy of a split.
    public File b(String splitId) {
        return new File(unverifiedDir(), splitId + ".apk");
    }

    public File verifiedDir() {
        File dir = new File(root, "verified-splits");
        dir.mkdirs();
        return dir;
    }

    // The verified copy of a split.
    public File c(String splitId) {
        return new File(verifiedDir(), splitId + ".apk");
    }

    public static void e(File file) {
        AssetPackStorage.deleteRecursively(file);
    }
}
