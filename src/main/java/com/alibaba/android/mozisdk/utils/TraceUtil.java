/*
 * Both methods log at info level through DDLog; logError only adds a bracketed tag prefix.
 */
package com.alibaba.android.mozisdk.utils;

public class TraceUtil {
    public static void logError(String tag, String msg) {
        DDLog.info(tag, "[" + tag + "] " + msg);
    }

    public static void log(String tag, String msg) {
        DDLog.info(tag, msg);
    }
}
