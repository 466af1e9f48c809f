/*
 * Thin static wrappers that report the current process id, its full and simple names, and whether
 * it is the main process, by delegating to Android's Process and to imported library helpers; the
 * Context arguments are ignored.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.doraemon.Doraemon;

/**
 * desc: 获取当前进程的一些信息的工具类
 */
@SuppressLint("PrivateApi")
public class ProcessUtils {

    public static final String MAIN_PROCESS_SCOPE = "MAIN";
    public static final String ALL_PROCESS_SCOPE = "ALL";

    public static int getPid() {
        return android.os.Process.myPid();
    }

    public static String getCurrentProcessName(Context context) {
        return Doraemon.getCurrentProcessName();
    }

    public static String getCurrentProcessSimpleName() {
        return com.alibaba.doraemon.ProcessUtils.getCurrentProcessSimpleName(Doraemon.getContext());
    }

    public static boolean isMainProcess(Context context) {
        return Doraemon.isMainProcess();
    }

}
