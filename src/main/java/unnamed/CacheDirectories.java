package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * Provides application storage paths
 */
public final class CacheDirectories {
    /**
     * Calls {@link CacheDirectories#getCacheDirectory(Context, boolean preferExternal)} with
     * preferExternal = true
     */
    public static File getCacheDirPreferExternal(Context context) {
        return CacheDirectories.getCacheDirectory(context, true);
    }

    /**
     * Uses the external cache only when preferExternal is set and storage is mounted; otherwise it
     * uses the internal cache.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        if (preferExternal && isExternalStorageMounted()) {
            appCacheDir = getExternalCacheDirectory(context);
        }
        // Also covers the case where storage is mounted but getExternalCacheDir still returns
        // null.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    /**
     * Returns your application's external cache directory (if there is one).
     * <p>
     * This directory is not always available.
     *
     * @param context
     *            an instance of {@link Context} to get the cache dir path
     * @return a file directory for cached files on the external storage, or null if it is not available.
     */
    public static File getExternalCacheDirectory(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * 외부 저장소 사용 허용 여부 (항상 true)
     *
     * @param context
     *            an instance of {@link Context}
     */
    public static boolean isExternalStorageAllowed(Context context) {
        return true;
    }

    public static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * {@code android.permission.WRITE_EXTERNAL_STORAGE} 권한 여부 확인
     *
     * @param context
     *            an instance of {@link Context}
     */
    public static boolean hasWriteStoragePermission(Context context) {
        // Passes when either the calling process or this app holds the permission.
        int perm = context.checkCallingOrSelfPermission(WRITE_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only MEDIA_MOUNTED counts, so read-only media is reported as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        // Starts as a value that can never equal MEDIA_MOUNTED, so a failed lookup reads as not
        // mounted.
        String externalState = "";
        try {
            externalState = Environment.getExternalStorageState();
        } catch (NullPointerException e) { // state unavailable; treated as not mounted
        }
        return Environment.MEDIA_MOUNTED.equals(externalState);
    }
}
