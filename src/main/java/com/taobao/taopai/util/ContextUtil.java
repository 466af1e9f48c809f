/*
 * Gathers every cache directory of the context into one array: external ones first, in the order
 * returned, then the internal cache directory last.
 */
package com.taobao.taopai.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ContextUtil {

    static public File[] getAllCacheDirs(Context context) {
        ArrayList<File> cacheDirs = new ArrayList<>();
        File[] externalCacheDirs = context.getExternalCacheDirs();
        if (externalCacheDirs != null) {
            cacheDirs.addAll(Arrays.asList(externalCacheDirs));
        }
        // The internal cache directory is added even when there is no external array.
        cacheDirs.add(context.getCacheDir());

        return cacheDirs.toArray(new File[0]);
    }

}
