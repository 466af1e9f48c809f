/*
 * Thin wrapper over the analytics trace API: one-off events, spans that collect lines and info,
 * and error and info logs, all reported under the im module. The log methods always send to the
 * trace backend and also print to logcat when logEnabled is true, under the shared tag. The Args
 * variants join their arguments into one string before logging.
 */
package com.alibaba.wukong.im.base;

import android.util.Log;

import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.analytics.TraceUtils;

import android.annotation.NonNull;
import unnamed.TraceSpan;

/**
 * 埋点工具类
 */
public class TraceUtil {
    /**
     * 日志是否开启
     */
    public static boolean logEnabled = false;

    /**
     * 日志TAG
     */
    public static String tag = "wukong_im";

    /**
     * 单条记录
     */
    public static void recordTrace(String code, String tag, String result) {
        TraceUtils.traceEvent(code, tag, result, "im");
    }

    /**
     * 刷新埋点数据。
     */
    public static void flushTrace(TraceSpan span) {
        TraceUtils.closeSpan(span);
    }

    /**
     * span must not be null; args are joined into a single line.
     */
    public static void addTraceLine(@NonNull TraceSpan span, Object... args) {
        String trace = CommonUtils.getAppendString(args);
        span.addLine(trace);
    }

    /**
     * 错误日志
     */
    public static void logError(String tag, String msg) {
        TraceUtils.logTraceError(tag, CommonUtils.getAppendString("[", tag, "]", msg), "im");
        // The logcat copy uses the class-wide tag, with the caller's tag in brackets inside the
        // message; the trace copy is sent whatever this flag says.
        if (logEnabled) {
           Log.e(TraceUtil.tag, "[" + tag + "] " + msg);
        }
    }

    public static void logErrorArgs(String tag, Object... args) {
        String trace = CommonUtils.getAppendString(args);
        logError(tag, trace);
    }

    public static void addTraceInfo(@NonNull TraceSpan span, Object... args) {
        String trace = CommonUtils.getAppendString(args);
        span.addInfo(trace);
    }

    /**
     * 信息日志
     */
    public static void logInfo(String tag, String msg) {
        TraceUtils.logTraceInfo(tag, CommonUtils.getAppendString("[", tag, "]", msg), "im");
        if (logEnabled) {
            Log.i(TraceUtil.tag, "[" + tag + "] " + msg);
        }
    }

    public static void logInfoArgs(String tag, Object... args) {
        String trace = CommonUtils.getAppendString(args);
        logInfo(tag, trace);
    }

    /**
     * Returns a span for addTraceLine and addTraceInfo; close it with flushTrace.
     */
    public static TraceSpan createTrace(String tag) {
        return TraceUtils.startTrace(tag, "im");
    }
}
