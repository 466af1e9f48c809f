package com.alibaba.selrovel.photokit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * The photo kit's file helpers: local-path tests, the kit's storage, cache, thumbnail and camera
 * folders, its FileProvider authority, size texts and small stream/file writes.
 */
public class FileUtil {

    private static final String FILE_SCHEME = "file://";
    private static final long KB = 1024L;
    private static final long MB = KB * 1024L;
    private static final long GB = MB * 1024L;

    /** A path on this device: an absolute path or a file:// url. */
    public static boolean isLocalFile(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("/") || path.startsWith(FILE_SCHEME));
    }

    /** An absolute file path (no scheme). */
    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("/");
    }

    /** A local path whose file is there. */
    public static boolean isLocalFilePath(String path) {
        return isLocalFile(path) && isFileExist(toPath(path));
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(toPath(path)).exists();
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0L;
    }

    public static String getFileSizeText(String path) {
        if (TextUtils.isEmpty(path)) {
            return formatFileSize(0L);
        }
        return formatFileSize(getFileSize(new File(toPath(path))));
    }

    /** File name of a path without its extension. */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(toPath(path)).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Lower-case extension of a path or url, without the dot ("" when there is none). */
    public static String getExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = indexOfAny(path, '?', '#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getExtensionName(String path) {
        return getExtension(path);
    }

    /** Extension read from the leading bytes of an image stream; the stream is reset to its mark. */
    public static String getImageExtension(InputStream in) {
        if (in == null) {
            return "";
        }
        byte[] head = new byte[12];
        int read = 0;
        try {
            in.reset();
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.reset();
        } catch (IOException e) {
            return "";
        }
        if (read >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return "jpg";
        }
        if (read >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (read >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        }
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        return "";
    }

    /** The app's own files folder: app-specific external files, else internal files. */
    /**
     * True when the shared external storage is mounted read-write.
     */
    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free bytes an app may use on the shared external storage.
     */
    public static long getAvailableSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    public static File getAppStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }

    /** The kit's own storage folder (in the app's files folder). */
    public static File getStorageDir(Context context) {
        File dir = new File(getAppStorageDir(context), "photokit");
        dir.mkdirs();
        return dir;
    }

    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    public static File getThumbFolder(Context context) {
        File dir = new File(getCacheDirectory(context), "thumb");
        dir.mkdirs();
        return dir;
    }

    /** Where camera shots are written before they are handed on. */
    public static File getCameraDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        dir.mkdirs();
        return dir;
    }

    /** Authority of {@link com.alibaba.selrovel.photokit.PhotoKitFileProvider}. */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".photokit.fileprovider";
    }

    /** Lets the media scanner pick up the files of a folder. */
    public static void scanDirectory(Context context, File dir) {
        if (context == null || dir == null) {
            return;
        }
        File[] files = dir.isDirectory() ? dir.listFiles() : new File[]{dir};
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
    }

    /** A name safe for the file system, made from any text (its MD5 in hex). */
    public static String toFileName(String text) {
        return md5(text == null ? "" : text);
    }

    public static String toCacheFileName(String key) {
        return toFileName(key);
    }

    public static boolean writeToFile(byte[] data, File file, boolean append) {
        if (data == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes length bytes of data from offset; appends when asked. */
    public static boolean writeToFile(byte[] data, int offset, int length, File file, boolean append) {
        if (data == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data, offset, length);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The name with the characters file systems refuse (/ \ : * ? " < > |) replaced by '_'. */
    public static String sanitizeFileName(String name) {
        return name == null ? "" : name.replaceAll("[/\\\\:*?\"<>|]", "_");
    }

    /**
     * Where pictures saved to the phone go, ending with a separator: the public Pictures folder
     * (GUESS).
     */
    public static String getDefaultSaveDir(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The fallback when the default folder cannot be written: the kit's own storage folder. */
    public static String getBackupSaveDir(Context context) {
        return getStorageDir(context).getAbsolutePath() + File.separator;
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /** Size text such as "512B", "1.5KB", "12.3MB", "1.02GB". */
    public static String formatSize(long bytes) {
        if (bytes < KB) {
            return Math.max(bytes, 0L) + "B";
        }
        if (bytes < MB) {
            return String.format(Locale.ROOT, "%.1fKB", bytes / (double) KB);
        }
        if (bytes < GB) {
            return String.format(Locale.ROOT, "%.1fMB", bytes / (double) MB);
        }
        return String.format(Locale.ROOT, "%.2fGB", bytes / (double) GB);
    }

    public static String formatVideoSize(long bytes) {
        return formatSize(bytes);
    }

    /** A size limit as whole units ("100MB", "2GB"). */
    public static String formatSizeLimit(long bytes) {
        if (bytes >= GB && bytes % GB == 0) {
            return bytes / GB + "GB";
        }
        if (bytes >= MB) {
            return bytes / MB + "MB";
        }
        if (bytes >= KB) {
            return bytes / KB + "KB";
        }
        return Math.max(bytes, 0L) + "B";
    }

    private static String toPath(String path) {
        return path.startsWith(FILE_SCHEME) ? path.substring(FILE_SCHEME.length()) : path;
    }

    private static int indexOfAny(String s, char a, char b) {
        int i = s.indexOf(a);
        int j = s.indexOf(b);
        if (i < 0) {
            return j;
        }
        return j < 0 ? i : Math.min(i, j);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
