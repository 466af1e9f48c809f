/*
 * Checks whether native libraries are available without going through the manager. A library
 * counts as ready when its file under the app's dso directory exists and matches the expected
 * SHA-256, or else when a named Play module is installed. areAllSoReady applies that test to a
 * list of library and bundle-name pairs.
 */
package com.alibaba.android.dingtalkbase.dso;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.dingtalkbase.dynamicbundle.DynamicBundleUtilsForLauncher;
import com.alibaba.android.dingtalkbase.tools.FileTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

import java.io.File;
import java.util.List;

import unnamed.NativeLibEntry;

public class DynamicSoUtilsForLauncher {


    public static boolean isLauncherBundleReady(Context applicationContext, String soName) {
        if (TextUtils.isEmpty(soName)) {
            return false;
        }
        return DynamicBundleUtilsForLauncher.isModuleInstalled(applicationContext, soName);
    }

    /**
     * Builds the path filesDir/dso/ plus the platform library file name; on Android,
     * System.mapLibraryName turns "foo" into "libfoo.so". A missing file returns false without any
     * hashing.
     */
    public static boolean isSoFileReady(Context context, NativeLibEntry nativeLibEntry) {
        if (nativeLibEntry == null || TextUtils.isEmpty(nativeLibEntry.getName()) || context == null) {
            return false;
        }
        String targetFilePath = StringUtils.concat2(
            StringUtils.concat2(context.getFilesDir().getAbsolutePath(), File.separator, DynamicSoUtils.DSO_DIR),
            File.separator, System.mapLibraryName(nativeLibEntry.getName()));

        File targetFile = new File(targetFilePath);
        return targetFile.exists()
            && FileTools.verifySha256(targetFile, nativeLibEntry.getHash());
    }

    /**
     * The file check runs first, so the installed-module query happens only when the local file is
     * absent or fails verification.
     */
    public static boolean isSoReadyOrBundled(Context context, NativeLibEntry nativeLibEntry, String bundleName) {
        if (isSoFileReady(context, nativeLibEntry)) {
            return true;
        }
        return isLauncherBundleReady(context, bundleName);
    }


    /**
     * A null or empty list, or one holding only null pairs, counts as all ready; the loop stops at
     * the first pair that is neither on disk nor installed.
     */
    public static boolean areAllSoReady(Context context, List<Pair<NativeLibEntry, String>> dependsSoList) {
        if (dependsSoList != null && dependsSoList.size() > 0) {
            for (Pair<NativeLibEntry, String> pair : dependsSoList) {
                if (pair == null) {
                    continue;
                }
                if (!isSoReadyOrBundled(context, pair.first, pair.second)) {
                    return false;
                }
            }
        }
        return true;
    }

}
