// Stands in for the asset-pack library's pack storage: files/assetpacks/<pack>/<appVersion>/<packVersion>, session temp folders apart.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.internal.Logger;
import app.oblanex.InstalledPackInfo;
import app.oblanex.SplitConfig;

public final class AssetPackStorage {
    public static final Logger LOGGER = new Logger("AssetPackStorage");
    public final SplitConfig config;
    public final File root;
    public final File tempRoot;

    public AssetPackStorage(Context context, SplitConfig config) {
        this.config = config;
        this.root = new File(context.getFilesDir(), "assetpacks");
        this.tempRoot = new File(context.getFilesDir(), "assetpacks_tmp");
    }

    public List<File> packDirs() {
        File[] files = root.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    // The highest numbered sub-folder, -1 if none; with skipStale, folders holding stale.tmp are passed over.
    public static long newestVersion(File dir, boolean skipStale) {
        long newest = -1;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().matches("\\d+") && !(skipStale && new File(file, "stale.tmp").exists())) {
                    newest = Math.max(newest, Long.parseLong(file.getName()));
                }
            }
        }
        return newest;
    }

    // Deletes every numbered sub-folder but the highest.
    public static void deleteOlderVersions(File dir) {
        long newest = newestVersion(dir, false);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().matches("\\d+") && Long.parseLong(file.getName()) != newest) {
                    deleteRecursively(file);
                }
            }
        }
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public File packDir(String packName) {
        return new File(root, packName);
    }

    // The pack version's files.
    public File packVersionDir(String packName, int appVersion, long packVersion) {
        return new File(new File(packDir(packName), String.valueOf(appVersion)), String.valueOf(packVersion));
    }

    // A session's temp folder for one pack version.
    public File sessionDir(String packName, int sessionId, long packVersion) {
        return new File(new File(new File(tempRoot, packName), String.valueOf(sessionId)), String.valueOf(packVersion));
    }

    // The installed pack version for the current app version, -1 if none.
    public long installedVersion(String packName) {
        return newestVersion(new File(packDir(packName), String.valueOf(config.appVersionCode())), true);
    }

    // The installed pack, null if it has no version for the current app version.
    public InstalledPackInfo installedPack(String packName) throws IOException {
        return installedVersion(packName) < 0 ? null : new InstalledPackInfo();
    }
}
