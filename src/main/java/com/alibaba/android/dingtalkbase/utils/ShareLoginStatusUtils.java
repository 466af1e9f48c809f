/*
 * Records and checks login state as empty marker files in a "login_status" folder under the app's
 * external files directory. The marker name comes from the current user id, so a marker exists
 * only for the user last marked. isLoggedInPackage looks for that marker in another package's
 * folder by swapping the package name in the directory path. All three file-touching methods are
 * synchronized on the class, so marking, clearing and checking do not interleave within this
 * process.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import unnamed.ServiceLocator3;

/***
 * Shares the login status between packages through marker files under the external files directory.
 */
public class ShareLoginStatusUtils {
    public static final String LOGIN_STATUS_DIR = "login_status";

    /**
     * Any Throwable, including a missing DD context or a file access error, is reported as not
     * logged in.
     */
    public synchronized static boolean isLoggedInPackage(String appName) {
        try {
            if (TextUtils.isEmpty(appName)) {
                // empty check
                return false;
            }

            File dir = ServiceLocator3.getInstance().getApplication().getExternalFilesDir(null);
            if (dir == null) {
                // external files dir is null, just skip
                return false;
            }

            // String.replace swaps every occurrence of the own package name. For example,
            // ".../Android/data/<own>/files" becomes ".../Android/data/<appName>/files".
            dir = new File(dir.getAbsolutePath().replace(ServiceLocator3.getInstance().getApplication().getPackageName(), appName));
            dir = new File(dir, LOGIN_STATUS_DIR);
            if (!dir.exists()) {
                return false;
            }

            long uid = ServiceLocator3.getInstance().getDDContext().getCurrentUid();
            String targetFile = getStatusFileName(uid);
            boolean isSuccess = new File(dir, targetFile).exists();
            if (!isSuccess) {
                return false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Checks a fixed package name through the same path-swapping lookup.
     */
    public static boolean isRimetLoggedIn() {
        return isLoggedInPackage("com.alibaba.android.rimet");
    }

    /**
     * For uid 42, the string "dt_42" is passed to DigestUtils.md5OfString. The same uid always
     * gives the same file name, which is what lets writer and reader agree.
     */
    public static String getStatusFileName(long uid) {
        return DigestUtils.md5OfString("dt_" + String.valueOf(uid));
    }

    /**
     * Deletes only regular files directly in the folder; subfolders and their contents stay.
     */
    public synchronized static void clearStatusFiles() {
        try {
            File dir = ServiceLocator3.getInstance().getApplication().getExternalFilesDir(null);
            dir = new File(dir, LOGIN_STATUS_DIR);
            if (!dir.exists()) {
                return;
            }

            File[] listFiles = dir.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                return;
            }

            for (File file : listFiles) {
                if (!file.isFile()) {
                    continue;
                }

                file.delete();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * An existing marker for this uid is only touched. For a new uid, all markers are cleared
     * first so that at most one user's marker remains. If mkdirs fails the method returns without
     * writing.
     */
    public synchronized static void markLoggedIn(long uid) {
        try {
            File dir = ServiceLocator3.getInstance().getApplication().getExternalFilesDir(null);
            dir = new File(dir, LOGIN_STATUS_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!dir.exists()) {
                return;
            }

            File statusFile = new File(dir, getStatusFileName(uid));
            if (statusFile.exists()) {
                statusFile.setLastModified(System.currentTimeMillis());
            } else {
                clearStatusFiles();
                try {
                    statusFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
