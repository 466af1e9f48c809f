/*
 * Static trace helpers that all end in TraceUtils.trace. traceFormatted runs String.format and
 * passes its tag first and the module tag second. traceWithTag passes the module tag first and the
 * given tag second, and prefixes the message with the tag in brackets. The remaining methods are
 * aliases that lead into one of these two paths.
 */
package com.alibaba.android.dingtalkbase;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.utils.CommonUtils;

public class DingtalkBaseTraceUtils {
    
    /**
     * Inner classes holding only compile-time constants, so their fields are read without any
     * instance.
     */
    public class ModuleTraceTags {
        public static final String DINGTALK_BASE_TAG = Constants.MODULE_NAME;
    }

    public class ThemeTraceTags {
        public static final String CUSTOM_THEME_TAG = "custom_theme";
        public static final String DRAG_VIEW_TAG = "drag_view";
    }

    public static void traceDefault(String format, Object... args) {
        traceFormatted(ModuleTraceTags.DINGTALK_BASE_TAG, format, args);
    }

    public static void traceCustomTheme(String format, Object... args) {
        traceFormatted(ThemeTraceTags.CUSTOM_THEME_TAG, format, args);
    }

    public static void traceDragView(String format, Object... args) {
        traceFormatted(ThemeTraceTags.DRAG_VIEW_TAG, format, args);
    }

    public static void traceFormatted(String tag, String format, Object... args) {
        if (TextUtils.isEmpty(format)) {
            return;
        }
        // A null or empty format returns silently; arguments that do not fit the format make
        // String.format throw an IllegalFormatException.
        TraceUtils.trace(tag, ModuleTraceTags.DINGTALK_BASE_TAG, String.format(format, args));
    }

    public static void traceWithTag(String tag, String message) {
        if (!TextUtils.isEmpty(tag)) {
            // For tag "Chat" and message "sent", the traced message becomes "[Chat] sent"; an
            // empty tag leaves the message unchanged.
            message = StringUtils.concat("[", tag, "] ", message);
        }
        TraceUtils.trace(ModuleTraceTags.DINGTALK_BASE_TAG, tag, message);
    }

    public static void traceAppend(String tag, Object... args) {
        // The arguments are joined by CommonUtils.getAppendString before tracing.
        traceWithTag(tag, CommonUtils.getAppendString(args));
    }

    public static void traceLines(String tag, String... messages) {
        // The messages are concatenated into one string before going through traceWithTag.
        traceWithTag(tag, StringUtils.concat(messages));
    }

    public static void trace(String tag, String message) {
        traceWithTag(tag, message);
    }

    public static void logInfo(String tag, String message) {
        traceWithTag(tag, message);
    }

    public static void e(String tag, String message) {
        traceWithTag(tag, message);
    }

    public static void traceError(String tag, String... messages) {
        traceLines(tag, messages);
    }

    public static void logError(String tag, String... messages) {
        traceLines(tag, messages);
    }

    public static void traceStrings(String tag, String... messages) {
        traceLines(tag, messages);
    }

    public static void traceObjects(String tag, Object... args) {
        traceAppend(tag, args);
    }

    public static void logInfoWithArgs(String tag, Object... args) {
        traceAppend(tag, args);
    }
}
