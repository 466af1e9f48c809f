package com.taobao.tixel.io;

import unnamed.NonNull4;

public class FileContent {

    public static long readLong(@NonNull4 String path, long offset) {
        // Checked here so a null path never reaches the native call.
        if (path == null) {
            throw new NullPointerException();
        }
        return nReadLong(path, offset);
    }

    private static native long nReadLong(String path, long offset);

}
