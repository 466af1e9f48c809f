package com.taobao.taopai.business.util;

import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the recorder: free space for the storage checks, copying a shared file into
 * the app's cache, and deleting draft folders.
 */
public class FileUtil {

    /** Free megabytes of the shared storage the recordings go to (the data partition without it). */
    public static double megabytesAvailable() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null || !dir.exists()) {
            dir = Environment.getDataDirectory();
        }
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBytes() / (1024.0 * 1024.0);
    }

    /** Copies the content behind the descriptor into dst; the descriptor is closed. */
    public static void copy(File dst, ParcelFileDescriptor src) throws IOException {
        try (FileInputStream in = new FileInputStream(src.getFileDescriptor());
             FileOutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            src.close();
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean recursiveDelete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                recursiveDelete(child);
            }
        }
        return file.delete();
    }
}
