/*
 * Sends error and warning messages to TLog under the fixed module tag, with the caller's tag as a
 * second label. Debug messages go to Android's Log using only the caller's tag. The Throwable
 * variants pass the exception itself instead of a message.
 */
package com.taobao.taopai.business.unipublish.util;

import android.util.Log;

import com.taobao.tao.log.TLog;

@Deprecated
public class OnionLog {

    public static final String LOG_TAG = "taopai_onion";

    public static void error(String tag, String msg) {
        TLog.loge(LOG_TAG, tag, msg);
    }

    public static void errorWithThrowable(String tag, Throwable throwable) {
        TLog.loge(LOG_TAG, tag, throwable);
    }

    public static void warn(String tag, String msg) {
        TLog.logw(LOG_TAG, tag, msg);
    }

    public static void warnWithThrowable(String tag, Throwable throwable) {
        TLog.logw(LOG_TAG, tag, throwable);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, throwable);
    }

}
