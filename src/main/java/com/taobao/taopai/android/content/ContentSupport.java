package com.taobao.taopai.android.content;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Content resolver queries that fail soft: a provider that refuses (no permission) or throws
 * gives no cursor instead of an exception (LocalVideoScanner's media store scan).
 */
public class ContentSupport {

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        try {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
