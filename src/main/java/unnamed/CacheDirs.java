/*
 * Builds a cache path under the app's external cache when storage is mounted or not removable,
 * else under the internal cache, and stores it in a static field; getCacheDirPath returns null
 * until initCacheDir has run.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class CacheDirs {
    public static String cacheDirPath;

    public static String getCacheDirPath() {
        return cacheDirPath;
    }

    public static void initCacheDir(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File cacheDir = context.getExternalCacheDir();
            // getExternalCacheDir can return null, so the internal cache is the fallback.
            if (cacheDir != null && cacheDir.exists()) {
                cachePath = cacheDir.getAbsolutePath();
            } else {
                cachePath = context.getCacheDir().getAbsolutePath();
            }
        } else {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        // Keeps exactly one separator before the fixed folder names, e.g. /x/cache gives
        // /x/cache/taopai/charge_file.
        if (!TextUtils.isEmpty(cachePath) && !cachePath.endsWith(File.separator)) {
            cachePath = cachePath + File.separator;
        }
        cachePath += "taopai";
        cacheDirPath = cachePath + File.separator + "charge_file";
    }
}
