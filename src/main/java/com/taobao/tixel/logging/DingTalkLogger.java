/*
 * A Logger that writes error, info and warn messages to a Trace from TraceUtils under the module
 * name Tixel. The level letter goes first, followed by the message and, when a Throwable is given,
 * its stack text. Verbose and debug messages are dropped. tryCreate returns null when construction
 * throws, which lets Log fall back to another logger.
 */
package com.taobao.tixel.logging;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.trace.Trace;

import com.alibaba.doraemon.utils.CommonUtils;

public class DingTalkLogger extends Logger {
    public static final String MODULE_NAME = "Tixel";
    public static final String TAG = "DingtalkLogger";

    public static final String LEVEL_INFO = "I";
    public static final String LEVEL_WARN = "W";
    public static final String LEVEL_ERROR = "E";

    /**
     * Construction records an initialize trace; any Throwable raised here is caught by tryCreate.
     */
    public DingTalkLogger() throws UnsatisfiedLinkError {
        TraceUtils.trace(MODULE_NAME, TAG, "initialize");
    }

    static public DingTalkLogger tryCreate() {
        try {
            return new DingTalkLogger();
        } catch (Throwable e) {
            // Catching Throwable covers errors such as UnsatisfiedLinkError as well as exceptions.
            return null;
        }
    }

    @Override
    public void verbose(String tag, String msg, Throwable e) {

    }

    @Override
    public void error(String tag, String msg, Throwable e) {
        reportError(LEVEL_ERROR, tag, msg, e);
    }

    @Override
    public void info(String tag, String msg, Throwable e) {
        reportInfo(LEVEL_INFO, tag, msg, e);
    }

    @Override
    public void debug(String tag, String msg, Throwable e) {

    }

    @Override
    public void warn(String tag, String msg, Throwable e) {
        // Warnings go through reportInfo with level W, so they are recorded as info entries, not
        // errors.
        reportInfo(LEVEL_WARN, tag, msg, e);
    }

    public final void reportError(String level, String tag, String log, Throwable e) {
        Trace trace = TraceUtils.getTrace(MODULE_NAME, tag);
        try {
            if (e != null) {
                // Unlike reportInfo, error entries receive level, message and stack text as
                // separate arguments, not as one array.
                trace.error(level, log, CommonUtils.getStackMsg(e));
            } else {
                trace.error(level, log);
            }
        } finally {
            // The trace is ended in finally, so it is closed even if writing the entry throws.
            trace.endTrace();
        }
    }

    public final void reportInfo(String level, String tag, String log, Throwable e) {
        Trace trace = TraceUtils.getTrace(MODULE_NAME, tag);
        try {
            if (e != null) {
                trace.info(new String[] { level, log, CommonUtils.getStackMsg(e) });
            } else {
                trace.info(new String[] { level, log });
            }
        } finally {
            trace.endTrace();
        }
    }

}
