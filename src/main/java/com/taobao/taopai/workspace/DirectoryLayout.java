package com.taobao.taopai.workspace;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the module keeps its files of one kind: a folder named by the kind in the app's external
 * cache (when there is one) and in its internal cache, in that order.
 */
public class DirectoryLayout {

    public static File[] getCacheDirsByType(Context context, String type) {
        List<File> dirs = new ArrayList<>(2);
        File external = context.getExternalCacheDir();
        if (external != null) {
            dirs.add(new File(external, type));
        }
        dirs.add(new File(context.getCacheDir(), type));
        return dirs.toArray(new File[0]);
    }
}
