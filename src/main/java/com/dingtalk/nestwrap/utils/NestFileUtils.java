/*
 * Static file-system helpers for deleting a file or directory tree, summing the byte size of a
 * tree, deriving and creating the parent directory of a path string, and closing streams without
 * letting IOException escape. deletePath hands a non-blank path to deleteRecursively.
 * createParentDirs depends on getParentPath cutting the path at its last separator.
 */
package com.dingtalk.nestwrap.utils;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class NestFileUtils {

    /**
     * A null or whitespace-only path counts as already deleted and returns true, so callers can
     * treat "nothing to delete" as success.
     */
    public static boolean deletePath(String path) {
        if (path == null || "".equals(path.trim())) {
            return true;
        }
        return deleteRecursively(new File(path));
    }

    /**
     * Returns true when the target is absent. For a directory, the result reflects only whether
     * the directory itself was removed, which fails if any child was left behind.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || (!file.exists())) {
            return true;
        }

        // file case
        if (file.isFile()) {
            return file.delete();
        }

        // folder case
        if (!file.isDirectory()) {
            return false;
        }

        // Children are removed first because File.delete only removes an empty directory.
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File file1 : listFiles) {
                if (file1 != null) {
                    if (file1.isFile()) {
                        file1.delete();
                    } else if (file1.isDirectory()) {
                        deleteRecursively(file1);
                    }
                }
            }
        }

        return file.delete();
    }

    /**
     * Sums file lengths depth-first: a null or missing entry adds 0, and a plain file returns its
     * own length.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || (!file.exists())) {
            return size;
        }

        if (file.isFile()) {
            return file.length();
        }

        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File file1 : listFiles) {
                size = size + getFolderSize(file1);
            }
        }

        return size;
    }

    /**
     * Returns the text before the last platform separator, e.g. "a/b/c.txt" gives "a/b" and
     * "c.txt" gives "". Null or empty input comes back unchanged.
     */
    public static String getParentPath(String childPath) {
        if (TextUtils.isEmpty(childPath)) {
            return childPath;
        }

        int index = childPath.lastIndexOf(File.separator);
        if (index == -1) {
            return "";
        }

        return childPath.substring(0, index);
    }

    /**
     * Returns false when the path has no parent part, e.g. "c.txt" or "/c.txt", where the parent
     * is "". Otherwise returns true if the directory already exists or mkdirs created it.
     */
    public static boolean createParentDirs(String path) {
        String parent = getParentPath(path);
        if (TextUtils.isEmpty(parent)) {
            return false;
        }

        File file = new File(parent);
        return (file.exists() && file.isDirectory()) || file.mkdirs();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
