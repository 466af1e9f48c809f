package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import unnamed.AppContextUtils;

/**
 * File paths behind content URIs.
 */
public class UriUtil {

    /** The file a content URI stands for, from its data column; null when it names none. */
    public static String getFilePath(Uri uri) {
        Context context = AppContextUtils.getAppContext();
        if (uri == null || context == null) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // A provider without a data column, or one that refuses the query.
            return null;
        }
        return null;
    }
}
