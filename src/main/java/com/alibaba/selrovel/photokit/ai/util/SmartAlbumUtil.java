package com.alibaba.selrovel.photokit.ai.util;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.alibaba.selrovel.photokit.PhotoGrayUtils;

import java.util.Locale;

/**
 * Media helpers of the smart album: a picture's content URI from its MediaStore media type and id,
 * and whether this device may run the on-device album analysis.
 */
public final class SmartAlbumUtil {

    private SmartAlbumUtil() {
    }

    public static boolean isVideoType(int mediaType) {
        return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO == mediaType;
    }

    /**
     * A video's id resolves under the video collection, any other media type's under the image
     * collection.
     */
    public static Uri getMediaUri(int mediaType, long id) {
        Uri collection = isVideoType(mediaType)
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(collection, id);
    }

    /**
     * The device's own analysis ability: on unless the config turns it off for this Android
     * version or for this brand (upper case, as PhotoGrayUtils keys it).
     */
    public static boolean isSelfAbilityEnabled() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toUpperCase(Locale.ROOT);
        return !PhotoGrayUtils.isSmartAlbumSelfAbilityDisabledBySdkVersion(Build.VERSION.SDK_INT)
                && !PhotoGrayUtils.isSmartAlbumSelfAbilityDisabledByBrand(brand);
    }
}
