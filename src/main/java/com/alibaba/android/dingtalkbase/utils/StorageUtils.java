/*
 * Picks a directory path for files. It chooses between a library-managed cache directory, the
 * shared external storage root and the app storage directory, based on SDK level, a target-30
 * feature switch, write permission and external storage availability.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.alibaba.android.dingtalk.permission.compat.PermissionRequestParams;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.selrovel.photokit.utils.FileUtil;

import unnamed.PermissionCompat;
import unnamed.ServiceLocator;

public class StorageUtils {
    public static String getStorageDirectory(Context context) {
        // A null context falls back to the application context from ServiceLocator.
        if (context == null) {
            context = ServiceLocator.getInstance().getApplication().getApplicationContext();
        }
        // On Android R and later with the feature on, the external cache is used when storage is
        // available, otherwise the internal cache; the write permission is not checked on this
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && CommonUtils.isTarget30FeatureEnable(context)) {
            if (BaseCoreFileUtil.isExternalStorageAvailable()) {
                return com.alibaba.doraemon.utils.StorageUtils.getExternalCacheDir(context, "dingtalkbase", "StorageUtils", com.alibaba.doraemon.utils.StorageUtils.FileType.OTHER);
            }
            return com.alibaba.doraemon.utils.StorageUtils.getInternalCacheDir(context, "dingtalkbase", "StorageUtils", com.alibaba.doraemon.utils.StorageUtils.FileType.OTHER);
        } else if (PermissionCompat.hasSelfPermissions(context, (PermissionRequestParams) null, "android.permission.WRITE_EXTERNAL_STORAGE") && BaseCoreFileUtil.isExternalStorageAvailable()) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return FileUtil.getAppStorageDir(context).getAbsolutePath();
        }
    }
}
