/*
 * Logging facade whose methods all discard their input: each int-returning method returns 0, and
 * println does nothing, so no call produces output.
 */
package com.alibaba.android.dingtalkbase.utils;

public class RimetLog {
    public static int info(String tag, String str) {
        return 0;
    }

    public static int debug(String tag, String str) {
        return 0;
    }

    public static int error(String tag, Throwable tr) {
        return 0;
    }

    public static int warn(String tag, String str) {
        return 0;
    }

    public static void println(String tag, String str) {
    }

    public static int verbose(String tag, String str) {
        return 0;
    }

    public static int wtf(String tag, String str) {
        return 0;
    }
}
