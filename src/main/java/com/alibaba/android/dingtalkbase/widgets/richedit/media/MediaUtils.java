package com.alibaba.android.dingtalkbase.widgets.richedit.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves a picker's result uri to the file path the media loaders open.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    /**
     * A file uri gives its path and a content uri the row's data column (null when the provider
     * has no row). Throws IllegalArgumentException when the provider has no data column or the
     * scheme is neither.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            throw new IllegalArgumentException("Unsupported uri: " + uri);
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }
}
