package com.telnevan.bravevel.Addtions;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.telnevan.bravevel.PubgApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's folders and small file helpers.
 */
public class AppFiles {

    /** The results folder: exports land here and the results screen lists it. */
    public static File getResultDir(Context context) {
        File base = context.getExternalFilesDir(null);
        return folder(base != null ? base : context.getFilesDir(), "result");
    }

    /** Working output of the effect editors, kept out of the results folder. */
    public static File getOutputDir(Context context) {
        return folder(context.getCacheDir(), "output");
    }

    public static File getRecentDir(Context context) {
        return folder(context.getFilesDir(), "recent");
    }

    public static void createDir(File dir, boolean parents) {
        if (!dir.exists()) {
            if (parents) dir.mkdirs();
            else dir.mkdir();
        }
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The last path segment, extension included. */
    public static String getFileName(String path) {
        if (path == null) return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension without the dot, or "" when there is none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** name itself when dir has no such file, else "base(n).ext" with the first free n. */
    public static String getUniqueFileName(File dir, String name) {
        if (!new File(dir, name).exists()) return name;
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        String ext = dot < 0 ? "" : name.substring(dot);
        int n = 1;
        while (new File(dir, base + "(" + n + ")" + ext).exists()) n++;
        return base + "(" + n + ")" + ext;
    }

    /** A new name for a file made from inputPath: its base name, a time stamp and its extension. */
    public static String makeOutputName(String inputPath) {
        String name = getFileName(inputPath);
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        String ext = dot < 0 ? "" : name.substring(dot);
        return base + "_" + System.currentTimeMillis() + ext;
    }

    /** The regular files in dir, or null when dir is missing. */
    public static List<File> listFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return null;
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) list.add(file);
        }
        return list;
    }

    public static void copyFile(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
    }

    /** Marks the file as just used. */
    public static void touch(String path) {
        if (path != null) new File(path).setLastModified(System.currentTimeMillis());
    }

    /** Tells the media store about a new output file. */
    public static void registerOutput(String path) {
        MediaScannerConnection.scanFile(PubgApplication.instance, new String[]{path}, null, null);
    }

    /** Nothing reads when feedback was sent; FeedbackHelper keeps that it was. */
    public static void onFeedbackSent() {
    }

    private static File folder(File parent, String name) {
        File dir = new File(parent, name);
        createDir(dir, true);
        return dir;
    }
}
