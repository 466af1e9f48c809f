/*
 * Finds the name of the current process and caches it in the static processName field.
 * getProcessName first reads /proc/<pid>/cmdline and falls back to matching the pid against
 * ActivityManager's running processes. isMainProcess compares that name with the package name of
 * Global.application, so Global.application must be set first.
 */
package com.ali.alihadeviceevaluator.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.List;

public final class ProcessUtils {
    public static String processName;
    /**
     * 获取当前进程的名字，一般就是当前app的包名
     *
     * @return null表示出错
     */
    public static String getProcessName() {
        Application context = Global.application;
        //缓存效果的话，会更好
        if (TextUtils.isEmpty(processName)) {
            String currentProcessName = readProcessNameFromCmdline();
            // The ActivityManager fallback is tried only when cmdline gave nothing and an
            // Application is available.
            if (TextUtils.isEmpty(currentProcessName) && context != null) {
                currentProcessName = findProcessNameByPid(context);
            }
            processName = currentProcessName;
        }
        return processName;
    }
    /**
     * 根据pid获取当前进程的名字，一般就是当前app的包名
     *
     * @param context 上下文
     * @return null表示没有找到
     */
    public static String findProcessNameByPid(Context context) {
        if (context == null) {
            return null;
        }

        // Any earlier result, from either source, is returned without asking ActivityManager
        // again.
        if(processName != null){
            return processName;
        }

        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if(manager == null){
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();

        if(processInfos == null){
            return null;
        }

        // Only the first entry whose pid matches is cached; if none matches, the method returns
        // whatever processName already held.
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess != null && appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }
    /**
     * 通过 "/proc/"+ MyPID + "/cmdline" 获取进程名
     *
     * @return null表示读取失败
     */
    public static String readProcessNameFromCmdline() {
        int MyPID = android.os.Process.myPid();
        int len = 0;
        String path = "/proc/" + MyPID + "/cmdline";
        // A single read of at most 1024 bytes is taken, so a longer command line is cut off.
        byte[] buffer = new byte[1024];
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            len = is.read(buffer);
        } catch (Exception e) {
            // ignore
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // read returns -1 for an empty file and len stays 0 when opening fails; both give null.
        if (len > 0) {
            // trim strips leading and trailing characters up to and including space, which removes
            // the NUL terminators that cmdline ends with.
            return new String(buffer, 0, len).trim();
        }
        return null;
    }

    public static boolean isMainProcess(){
        Application context = Global.application;
        if(context == null){
            return false;
        }

        String processName = getProcessName();

        String packageName = context.getPackageName();

        if(TextUtils.isEmpty(processName)){
            return false;
        }

        // The default process of an app is named after its package, so any other name, such as one
        // with a ":suffix", gives false.
        return processName.equals(packageName);
    }
}
