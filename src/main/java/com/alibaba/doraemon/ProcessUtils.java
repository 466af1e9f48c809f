/*
 * Finds the name of the running process and derives the main-process check and the short suffix
 * name from it. getCurrentProcessName tries three sources in turn and stops at the first non-empty
 * answer: ActivityThread.currentProcessName by reflection, then the ActivityManager list of
 * running processes matched by pid, then /proc/<pid>/cmdline. The result is cached in a static
 * field. An empty result is stored as "", and because the cache check treats empty as missing, the
 * full lookup runs again on the next call.
 */
package com.alibaba.doraemon;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

@SuppressLint("PrivateApi")
public class ProcessUtils {
    private static String sCurrentProcessName;
    public static final String PROCESS_MAIN = "MAIN";

    public static String getCurrentProcessName(Context context) {
        if (!TextUtils.isEmpty(sCurrentProcessName)) {
            return sCurrentProcessName;
        }

        sCurrentProcessName = getProcessNameFromReflection();

        if (TextUtils.isEmpty(sCurrentProcessName)) {
            sCurrentProcessName = getProcessNameFromAms(context);
        }

        if (TextUtils.isEmpty(sCurrentProcessName)) {
            sCurrentProcessName = getProcessNameFromKernel();
        }

        // Turns a null from every source into "", so callers receive a non-null string.
        if (sCurrentProcessName == null) {
            sCurrentProcessName = "";
        }

        return sCurrentProcessName;
    }

    public static String getCurrentProcessSimpleName(Context context) {
        String currentProcessName = getCurrentProcessName(context);
        if (!TextUtils.isEmpty(currentProcessName)) {
            // A name like "pkg:remote" gives "remote". A plain "pkg", or a name with more than one
            // colon such as "a:b:c", falls through to PROCESS_MAIN.
            String[] parts = currentProcessName.split(":");
            if (parts.length == 2) {
                return parts[1];
            }
        }

        return PROCESS_MAIN;
    }

    private static String getProcessNameFromAms(Context context) {
        if (context == null) {
            return null;
        }
        // A null context or a missing service skips this source instead of throwing.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        try {
            int pid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if (processInfo != null) {
                        if (processInfo.pid == pid) {
                            return processInfo.processName;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }

        return null;
    }

    private static String getProcessNameFromKernel() {
        BufferedReader reader = null;
        try {
            // readLine returns the whole NUL-separated cmdline content, since it contains no
            // newline. trim then strips trailing NUL characters, because it removes code points up
            // to U+0020 at both ends.
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Throwable t) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                    // ignore
                }
            }
        }

        return null;
    }

    @SuppressLint("PrivateApi")
    private static String getProcessNameFromReflection() {
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            // currentProcessName is static, so invoke takes a null receiver. Any failure,
            // including a missing method, is swallowed and yields null.
            return (String) method.invoke(null);
        } catch (Throwable t) {
            // ignore
        }

        return null;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            // A null context is treated as the main process.
            return true;
        }

        String currentProcessName = getCurrentProcessName(context);
        String pkgName = context.getPackageName();

        // An empty, unknown name also counts as main. Otherwise the process name must equal the
        // package name exactly.
        return TextUtils.isEmpty(currentProcessName) || TextUtils.equals(currentProcessName, pkgName);
    }

}
