/*
 * Logs one message at a time under the single tag "Taopai". The methods i and info both log at
 * info level, and e and error both log at error level. Each message passes through String.valueOf,
 * so null logs as "null".
 */
package com.taobao.taopai.utils;

import android.util.Log;

/**
 * One-argument logging of the recorder pages under a single tag.
 */
public class TPLogUtils {

    /**
     * This is the tag every message uses, so logcat filters on this exact text.
     */
    public static final String TAG = "Taopai";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
