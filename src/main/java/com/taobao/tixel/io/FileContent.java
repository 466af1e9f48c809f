/*
 * Checks the path for null, then passes the path and offset to a native method and returns its
 * long result.
 */
package com.taobao.tixel.io;

import android.annotation.NonNull;

public class FileContent {

    public static long readLong(@NonNull String path, long offset) {
        if (path == null) {
            throw new NullPointerException();
        }
        return nReadLong(path, offset);
    }

    private static native long nReadLong(String path, long offset);

}
