package com.alibaba.selrovel.photokit.ai.util;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Media helpers of the smart album: a picture's content URI from its MediaStore media type and id.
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
}
