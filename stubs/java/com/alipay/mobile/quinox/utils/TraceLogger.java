/*
 * Stand-in for the Alipay mobile framework's TraceLogger (the maker's app framework, not served):
 * its log calls go to Android's log.
 */
package com.alipay.mobile.quinox.utils;

import android.util.Log;

public final class TraceLogger {
    private TraceLogger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, Throwable error) {
        Log.w(tag, error);
    }
}
