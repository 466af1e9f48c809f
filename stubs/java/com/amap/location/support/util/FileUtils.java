/*
 * Stand-in for the AMap location SDK's support layer, FileUtils (the maker's location engine, not
 * served). File helpers of the engine.
 */
package com.amap.location.support.util;

import com.amap.location.support.AmapContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    /** The engine's private directory (set with AmapContext.initWorkPath). */
    public static String getInnerStoragePath() {
        String path = AmapContext.getInnerWorkPath();
        if (path == null && AmapContext.getContext() != null) {
            path = AmapContext.getContext().getFilesDir().getAbsolutePath();
        }
        return path;
    }

    public static String readString(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return IOUtils.readString(in);
        }
    }

    public static List<String> readLines(File file) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : readString(file).split("\n")) {
            lines.add(line);
        }
        return lines;
    }

    /** Unpacks the zip into the folder; with clean set, the folder is emptied first. */
    public static void unZipFolder(String zipPath, String outPath, boolean clean) throws IOException {
        File out = new File(outPath);
        if (clean) {
            delete(out);
        }
        if (!out.exists() && !out.mkdirs()) {
            throw new IOException("cannot create " + outPath);
        }
        String root = out.getCanonicalPath() + File.separator;
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new FileInputStream(zipPath))) {
            java.util.zip.ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(out, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (FileOutputStream fileOut = new FileOutputStream(target)) {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        fileOut.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
