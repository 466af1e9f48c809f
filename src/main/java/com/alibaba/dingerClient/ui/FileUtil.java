/*
 * Static helpers for Android file and asset I/O. They check that files exist, read assets or files
 * as text or bytes, and write strings or byte ranges. They also create files and directories under
 * external storage and delete files. Most methods catch I/O failures, print the stack trace and
 * carry on instead of throwing, so callers must check for null, empty or partial results.
 */
package com.alibaba.dingerClient.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.FileUtils3;

public class FileUtil {

    // check if the given filepath is exist
    public static boolean isValidFilePath(String filePath) {
        // Null or empty paths are rejected before FileUtils3 is asked.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return FileUtils3.fileExists(filePath);
    }

    /**
     * Reads line by line and re-joins with "\n", so every line, the last included, ends with a
     * newline and CR LF endings become LF. The text is decoded with the default charset. On an I/O
     * error it returns whatever was read so far, possibly an empty string.
     */
    public static String readAssetText(Context context, String assetPath) {
        AssetManager assets = context.getAssets();
        StringBuilder buf = new StringBuilder();
        try (InputStream json = assets.open(assetPath);
                BufferedReader in = new BufferedReader(new InputStreamReader(json))) {
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
                buf.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

    /**
     * Resolves against the external storage root and returns an empty string, not null, when the
     * file does not exist.
     */
    public static String getExternalFilePath(String filePath) {
        File f = new File(Environment.getExternalStorageDirectory(), filePath);
        if (f.exists()) {
            return f.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Creates an empty file if it is missing but creates no parent directories. The File is
     * returned even when creation failed, so it may not exist.
     */
    public static File getOrCreateExternalFile(String fileName) {
        File f = new File(Environment.getExternalStorageDirectory(), fileName);
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Returns true when the path already is a directory or mkdirs succeeds. A regular file at the
     * path is deleted and replaced by a directory.
     */
    public static boolean ensureDirectory(String path){
        File dir = new File(path);
        if (!dir.exists()) {
            return dir.mkdirs();
        } else {
            if (dir.isDirectory()) {
                return true;
            } else {
                dir.delete();
                return dir.mkdirs();
            }
        }
    }

    // 判断是否有SD卡
    public static boolean isExternalStorageMounted() {
        // A read-only mount (MEDIA_MOUNTED_READ_ONLY) counts as not mounted here.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    //获取SDCARD的绝对路径
    public static String getExternalStoragePath() {

        //判断sdcard是否存在
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            // A fixed text is returned instead of null, so the result cannot be used as a path
            // without first checking isExternalStorageMounted.
            return "不适用";
        }
    }

    /**
     * Returns null for a missing file and also for an empty one, where available() is 0. The
     * buffer is sized from available() and filled by one read call.
     */
    public static byte[] readFileBytes(String path) {
        byte[] bytes;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                int leftLength = in.available();
                if (leftLength <= 0) {
                    return null;
                }

                bytes = new byte[leftLength];
                in.read(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return bytes;
    }

    /**
     * Reads the same way as readFileBytes, then decodes the bytes with the platform default
     * charset.
     */
    public static String readFileText(String path) {
        byte[] bytes;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                int leftLength = in.available();
                if (leftLength <= 0) {
                    return null;
                }

                bytes = new byte[leftLength];
                in.read(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return new String(bytes);
    }

    /**
     * Truncates and overwrites the file, encoding data with the default charset. If opening fails,
     * nothing is written and no error reaches the caller.
     */
    public static void writeStringToFile(String path, String data) {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(path, false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fout != null) {
            try {
                byte[] bytes = data.getBytes();
                fout.write(bytes, 0, bytes.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fout.flush();
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Writes len bytes starting at data[offset]; appendMode true adds to the end and false
     * truncates first. With offset 2 and len 3, data[2], data[3] and data[4] are written.
     */
    public static void writeBytesRange(String path, byte[] data, int offset, int len, boolean appendMode) {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(path, appendMode);
        } catch (FileNotFoundException e) {
             e.printStackTrace();
        }
        if (fout != null) {
            try {
                fout.write(data, offset, len);
            } catch (IOException e) {
                 e.printStackTrace();
            }
            try {
                fout.flush();
                fout.close();
            } catch (IOException e) {
                 e.printStackTrace();
            }
        }
    }


    /**
     * Behaves like writeBytesRange with an offset of 0, writing the first len bytes.
     */
    public static void writeBytes(String path, byte[] data, int len, boolean appendMode) {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(path, appendMode);
        } catch (FileNotFoundException e) {
             e.printStackTrace();
        }
        if (fout != null) {
            try {
                fout.write(data,0,len);
            } catch (IOException e) {
                 e.printStackTrace();
            }
            try {
                fout.flush();
                fout.close();
            } catch (IOException e) {
                 e.printStackTrace();
            }
        }
    }

    /**
     * Deletes only regular files; directories and blank paths are left alone, and the result of
     * delete is ignored.
     */
    public static void deleteFileIfExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File f = new File(filePath);
                if (f.exists() && f.isFile()) {
                    f.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
