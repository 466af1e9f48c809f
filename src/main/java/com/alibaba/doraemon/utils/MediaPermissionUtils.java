package com.alibaba.doraemon.utils;

import android.Manifest;

import com.alibaba.doraemon.Doraemon;

/**
 * The runtime permissions to ask for before reading or saving images, by the same rule as
 * CacheManager's cleanup: an app that must behave as targeting API 33
 * (CommonUtils.needCompatTarget33) asks for READ_MEDIA_IMAGES, an older one for external storage.
 */
public final class MediaPermissionUtils {
    private MediaPermissionUtils() {
    }

    public static String[] getReadImagePermissions() {
        if (CommonUtils.needCompatTarget33(Doraemon.getContext())) {
            return new String[] {Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * GUESS for API 33: saving an image to the shared collection needs no write permission there,
     * so the read-images one is asked, as for reading.
     */
    public static String[] getWriteImagePermissions() {
        if (CommonUtils.needCompatTarget33(Doraemon.getContext())) {
            return new String[] {Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
