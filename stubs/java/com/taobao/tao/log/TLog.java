/*
 * String.valueOf turns a null message into the text "null". The Throwable overload of loge logs an
 * empty message plus the trace.
 */
package com.taobao.tao.log;

import android.util.Log;

/**
 * Stand-in for the Taobao TLog logging SDK, which no registry serves: each call writes to
 * android.util.Log under the tag "module.tag".
 */
public final class TLog {
    private TLog() {
    }

    public static void logv(String module, String tag, String msg) {
        Log.v(module + "." + tag, String.valueOf(msg));
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(module + "." + tag, String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(module + "." + tag, String.valueOf(msg));
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(module + "." + tag, String.valueOf(msg));
    }

    public static void logw(String module, String tag, Throwable throwable) {
        Log.w(module + "." + tag, throwable);
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(module + "." + tag, String.valueOf(msg));
    }

    public static void loge(String module, String tag, Throwable throwable) {
        Log.e(module + "." + tag, "", throwable);
    }
}
