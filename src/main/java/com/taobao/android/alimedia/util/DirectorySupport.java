package com.taobao.android.alimedia.util;

import android.content.Context;

import java.io.File;

public class DirectorySupport {
    /**
     * The app-private directory of that name (relative path) under the files directory; it is not
     * created here.
     */
    public static File getDirectory(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }
}
