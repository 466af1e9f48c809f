/*
 * Stand-in for the speech recognition SDK's asset helper: the SDK's model workspace is a folder of
 * the app's files; the stand-in ships no model assets, so there is nothing to copy.
 */
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "nui").getAbsolutePath();
    }

    public static boolean copyAssetsData(Context context) {
        return new File(getModelPath(context)).mkdirs() || new File(getModelPath(context)).isDirectory();
    }
}
