/*
 * Finds the name of the running process from a stored Context and compares it with the
 * application's package name, which tells callers whether they run in the main process.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.beacon.utils;

import android.app.ActivityManager;
import android.content.Context;

import android.annotation.NonNull;

public class ProcessUtils {

    public Context context;

    public ProcessUtils(@NonNull Context context) {
        this.context = context;
    }

    public String getPackageName2() {
        return this.context.getApplicationContext().getPackageName();
    }

    public int getPid() {
        return android.os.Process.myPid();
    }

    public String getCurrentProcessName() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process by its pid among the running app processes, and returns null when
        // no entry matches, which makes isMainProcess return false.
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.pid == getPid()) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public boolean isMainProcess() {
        return getPackageName2().equals(getCurrentProcessName());
    }
}
