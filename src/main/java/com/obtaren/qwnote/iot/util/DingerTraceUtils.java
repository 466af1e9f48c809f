/*
 * Routes log calls to QNTrace under the fixed module name Dinger. The varargs overloads first join
 * their arguments into one string, then hand it to the String overloads.
 */
package com.obtaren.qwnote.iot.util;

import com.obtaren.qwnote.base.api.QNRuntime;
import com.obtaren.qwnote.base.api.QNTrace;

public final class DingerTraceUtils {
    private static final String MODULE = "Dinger";

    private DingerTraceUtils() {

    }

    /**
     * Appends each argument with no separator, so ("id=", 5) gives "id=5". A null array gives ""
     * and a null element becomes "null".
     */
    private static String buildDescription(Object... args) {
        StringBuilder builder = new StringBuilder();
        if (args != null) {
            for (Object obj : args) {
                builder.append(obj);
            }
        }
        return builder.toString();
    }

    public static void d(String tag, Object... args) {
        // buildDescription returns a String, so this call resolves to the String overload below
        // rather than calling itself.
        d(tag, buildDescription(args));
    }

    public static void w(String tag, Object... args) {
        w(tag, buildDescription(args));
    }

    public static void i(String tag, Object... args) {
        i(tag, buildDescription(args));
    }

    public static void e(String tag, Object... args) {
        e(tag, buildDescription(args));
    }

    public static void d(String tag, String content) {
        QNTrace.d(MODULE, tag, content);
    }

    public static void w(String tag, String content) {
        QNTrace.w(MODULE, tag, content);
    }

    public static void i(String tag, String content) {
        QNTrace.i(MODULE, tag, content);
    }

    public static void e(String tag, String content) {
        QNTrace.e(MODULE, tag, content);
    }

    public static boolean enableDebugTrace() {
        return false;
    }

    public static boolean enableTransferTrace() {
        // True only when QNRuntime reports the DEBUG running mode.
        return QNRuntime.INSTANCE.getRunningMode() == QNRuntime.RunningMode.DEBUG;
    }
}
