package com.taobao.taopai.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TPFileUtils {
    public static final String MODULE_DRAFT = "draft";

    /**
     * Copies the asset directory's files and subdirectories into dir, which is created as needed.
     * An asset path that names a file is copied to dir itself.
     */
    public static void copyAssets(AssetManager assets, String assetPath, File dir) throws IOException {
        String[] children = assets.list(assetPath);
        if (children == null || children.length == 0) {
            File parent = dir.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(dir)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return;
        }
        dir.mkdirs();
        for (String child : children) {
            copyAssets(assets, assetPath + "/" + child, new File(dir, child));
        }
    }

    /**
     * The directory recorded clips and merges are written to, created when missing: "taopai" in the
     * app's external files directory, else in its files directory (GUESS: the name).
     */
    public static String getDefaultFileDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "taopai");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A module's own data folder under the default file directory, created when missing. */
    public static File getModuleDataDir(Context context, String module) {
        File dir = new File(getDefaultFileDir(context), module);
        dir.mkdirs();
        return dir;
    }

    /** The module's cache directory ("taopai" in the app's cache), created when missing. */
    public static File getModuleCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "taopai");
        dir.mkdirs();
        return dir;
    }

    /**
     * Where the upload task manager keeps one file per pending task: "upload_tasks" under the
     * default file directory, created when missing (GUESS: the name).
     */
    public static File getTaskManagerWorkDir(Context context) {
        File dir = new File(getDefaultFileDir(context), "upload_tasks");
        dir.mkdirs();
        return dir;
    }

    /** Adds the exported video to the media store, so the gallery shows it. */
    public static void createVideoInMediaStore(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"}, null);
    }

    public static boolean isDirExist(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.exists() && dir.isDirectory();
    }

    /** Deletes a file, or a directory with everything in it; false when something stayed. */
    public static boolean deleteFile(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    public static boolean deleteRecursively(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        boolean ok = true;
        if (children != null) {
            for (File child : children) {
                ok &= deleteRecursively(child);
            }
        }
        return (file.delete() || !file.exists()) && ok;
    }

    /** Removes the temporary outputs ("temp_..." files) a session left in the directory. */
    public static void clearTempFiles(String dir) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith("temp_")) {
                file.delete();
            }
        }
    }

    /**
     * A new .mp4 path in the directory, named from the prefix and the time so outputs never clash
     * (GUESS: the name pattern).
     */
    public static String getOutputFile(String dir, String prefix) {
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /** The suffix temporary files take; the given extension as it is. */
    public static String getPathSuffix(String suffix) {
        return suffix;
    }
}
