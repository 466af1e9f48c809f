/*
 * Shared constants for file scanning, plus resolvePath, which turns short root placeholders such
 * as "EXC" into absolute app or device directories. Resolved paths are cached in a static map
 * keyed by placeholder. Every later caller therefore gets the result obtained with the first
 * context that resolved it.
 */
package com.alibaba.android.dingtalkbase.filescan;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.StringUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class FileScanConstants {
    /**
     * ConcurrentHashMap allows resolvePath to be called from several scanning threads at once.
     */
    public final static ConcurrentHashMap<String, String> PATH_CACHE = new ConcurrentHashMap<>();

    /**
     * Scan type codes that configs report; DtFileManager returns RESULT_NONE when no config
     * matches.
     */
    public static class SCAN_RESULT {
        public static final int RESULT_NONE = -1;

        public static final int RESULT_ONE = 1;
        public static final int RESULT_TWO = 2;
        public static final int RESULT_THREE = 3;
        public static final int RESULT_FOUR = 4;
        public static final int RESULT_FIVE = 5;
    }

    /**
     * Root codes that resolvePath understands. PathConfigFactory passes each pattern's root
     * through resolvePath, so a root may be one of these codes or a literal path.
     */
    public static class ROOT_PLACE_HOLDER {
        //sd card
        public static final String SD_CARD = "SD";
        //External root
        public static final String EXTERNAL_ROOT = "EXR";
        //External cache
        public static final String EXTERNAL_CACHE = "EXC";
        //External files
        public static final String EXTERNAL_FILES = "EXF";
        //Internal root
        public static final String APP_DATA = "IR";
        //Internal files
        public static final String FILES_DIR = "IF";
        //Internal cache
        public static final String CACHE_DIR = "IC";
        //Databases
        public static final String DATABASES_DIR = "ID";

    }

    /**
     * Extensions with a leading dot, including the multi-part ".tar.xz".
     */
    public static final String[] SUFFIXES = {".tar.xz", ".aac", ".adt", ".aif", ".amr", ".arj", ".asm", ".au", ".avi", ".bak",
            ".bas", ".bat", ".bmp", ".c", ".cmd", ".com", ".cpp", ".dll", ".doc", ".docm", ".docx", ".dot", ".dotx",
            ".eml", ".exe", ".flac", ".flv", ".for", ".gif", ".gz", ".hlp", ".htm", ".html", ".int", ".iso", ".java",
            ".jpeg", ".jpg", ".key", ".lib", ".lst", ".m4a", ".map", ".mdb", ".mmf", ".mov", ".mp3", ".mp4", ".mpeg",
            ".mpg", ".msg", ".msi", ".obj", ".pas", ".pdf", ".pic", ".png", ".pot", ".potm", ".potx", ".ppam", ".pps",
            ".ppsm", ".ppsx", ".ppt", ".pptm", ".pptx", ".psd", ".pst", ".pub", ".ram", ".rar", ".rtf", ".sldm",
            ".sldx", ".swf", ".sys", ".tif", ".tiff", ".vsd", ".vsdm", ".vsdx", ".vss", ".vssm", ".vst", ".vstm",
            ".vstx", ".wav", ".wbk", ".wki", ".wks", ".wma", ".wmd", ".wms", ".wmv", ".wmz", ".wp5", ".wpd", ".wps",
            ".xla", ".xlam", ".xll", ".xlm", ".xls", ".xlsm", ".xlsx", ".xlt", ".xltm", ".xltx", ".xps", ".z", ".zip"};

    /**
     * A null context or an empty key returns the key unchanged, and unknown keys also come back as
     * they are, so "/sdcard/x" resolves to itself. Only results that differ from the key are
     * cached. When external storage is unavailable and "EXC" resolves to "EXC", the next call
     * therefore tries again.
     */
    public static String resolvePath(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) return key;
        String path = PATH_CACHE.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        switch (key) {
            case ROOT_PLACE_HOLDER.SD_CARD:
                path = Environment.getExternalStorageDirectory().getPath();
                break;
            case ROOT_PLACE_HOLDER.APP_DATA:
                path = context.getDataDir().getPath();
                break;
            case ROOT_PLACE_HOLDER.FILES_DIR:
                path = context.getFilesDir().getPath();
                break;
            case ROOT_PLACE_HOLDER.CACHE_DIR:
                path = context.getCacheDir().getPath();
                break;
            case ROOT_PLACE_HOLDER.DATABASES_DIR:
                // The databases directory sits beside the files directory: it is the files
                // directory's parent plus "databases".
                path = StringUtils.concat2(context.getFilesDir().getParent(), File.separator, "databases");
                break;
            // All three external roots derive from the external cache directory: its parent for
            // EXR, the directory itself for EXC, and its parent plus "files" for EXF.
            case ROOT_PLACE_HOLDER.EXTERNAL_ROOT:
                path = context.getExternalCacheDir() == null ? key : context.getExternalCacheDir().getParent();
                break;
            case ROOT_PLACE_HOLDER.EXTERNAL_CACHE:
                path = context.getExternalCacheDir() == null ? key : context.getExternalCacheDir().getPath();
                break;
            case ROOT_PLACE_HOLDER.EXTERNAL_FILES:
                path = context.getExternalCacheDir() == null ? key
                        : StringUtils.concat2(context.getExternalCacheDir().getParent(), File.separator, "files");
                break;
            default:
                path = key;
                break;
        }
        if (!TextUtils.equals(path, key)) {
            PATH_CACHE.put(key, path);
        }
        return path;
    }
}
