// Stands in for the split-compat library's storage: split copies under files/splitcompat/<versionCode>.
package com.google.android.play.core.splitcompat;

import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackStorage;

import java.io.File;

import app.oblanex.SplitConfig;

public final class SplitStorage {
    public final File base;
    public final File root;

    public SplitStorage(Context context) {
        base = new File(context.getFilesDir(), "splitcompat");
        root = new File(base, String.valueOf(new SplitConfig(context).appVersionCode()));
    }

    // Deletes the copies kept for other app versions.
    public void deleteOtherVersions() {
        File[] versions = base.listFiles();
        if (versions != null) {
            for (File file : versions) {
                if (!file.getName().equals(root.getName())) {
                    deleteRecursively(file);
                }
            }
        }
    }

    public File splitDir() {
        root.mkdirs();
        return root;
    }

    public File unverifiedDir() {
        File dir = new File(root, "unverified-splits");
        dir.mkdirs();
        return dir;
    }

    public File unverifiedSplitFile(String splitId) {
        return new File(unverifiedDir(), splitId + ".apk");
    }

    public File verifiedDir() {
        File dir = new File(root, "verified-splits");
        dir.mkdirs();
        return dir;
    }

    public File verifiedSplitFile(String splitId) {
        return new File(verifiedDir(), splitId + ".apk");
    }

    public static void deleteRecursively(File file) {
        AssetPackStorage.deleteRecursively(file);
    }
}
