/*
 * Thin wrappers that write messages to the Android log under the fixed tag "surgeon" at error,
 * debug and info level.
 */
package com.alibaba.surgeon;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "surgeon";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void errorWithException(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
