/*
 * Base for tracking and error reporting. Public final methods wrap overridable on-hooks and
 * swallow any Throwable those hooks throw, so hook failures never reach the caller. Only
 * beginTracking, endTracking and propagateInfo walk the parent chain; each forwards to the parent
 * before calling its local hook, so the root runs first. Report and event methods stay local.
 * Formatted and lazy reports build the detail text here, log it, then pass it to onError.
 */
package com.taobao.taopai.tracking;

import android.os.SystemClock;

import com.taobao.tixel.logging.Log;

import java.util.concurrent.Callable;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppendUtil3;

/**
 * 埋点/错误上报工具基类。
 */
public abstract class Tracker {

    public static final String TAG = "Tracker";

    public static final String ERROR_DETAIL_FALLBACK = "ERROR_DETAIL_GEN";
    public static final String USAGE_START = "UsageStart";
    public static final String USAGE_END = "UsageEnd";

    public static final String KEY_MODULE_NAME = "module_name";
    public static final String KEY_SESSION = "session";
    public static final String KEY_DURATION = "duration";

    /** The scene of the last parsed TaopaiParams (TaopaiParams.from writes it). */
    public static String biz_scene;

    /**
     * The chain ends at a null parent, and it must not form a cycle, since forwarding recurses
     * through each parent.
     */
    public Tracker parent;

    public void setParent(@Nullable Tracker parent) {
        this.parent = parent;
    }

    /**
     * 通知父类开始跟踪子流程
     */
    public final void beginTracking(String session) {
        if (this.parent != null) {
            this.parent.beginTracking(session);
        }
        try {
            onBegin(session);
        } catch (Throwable ignore) {
        }
    }

    /**
     * The default hooks are empty; subclasses override only what they report.
     */
    public void onBegin(String session) throws Throwable {
    }

    /**
     * 通知父类结束跟踪子流程
     */
    public final void endTracking(String session) {
        if (this.parent != null) {
            this.parent.endTracking(session);
        }
        try {
            onEnd(session);
        } catch (Throwable ignore) {
        }
    }

    public void onEnd(String session) throws Throwable {
    }

    /**
     * 透传信息到父类
     */
    public final void propagateInfo(final String key, final String value) {
        if (this.parent != null) {
            this.parent.propagateInfo(key, value);
        }
        try {
            onInfo(key, value);
        } catch (Throwable ignore) {
        }
    }

    public void onInfo(@NonNull String key, @NonNull String value) throws Throwable {
    }

    /**
     * 上报模块发生异常。
     *
     * @param module 出问题的模块的名字
     */
    public final void reportStackDetails(final int code, final @NonNull Throwable exception, final @Nullable String module, final @Nullable String detail) {
        try {
            onStackError(code, exception, module, detail);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 上报模块发生异常。
     */
    public final void reportStack(final int code, final @NonNull Throwable exception) {
        try {
            // Passes null for the module and the detail.
            onStackError(code, exception, null, null);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 以错误码 0 上报模块发生异常。
     */
    public final void reportThrowable(final @NonNull Throwable exception) {
        // Same as reportStack with code 0.
        try {
            onStackError(0, exception, null, null);
        } catch (Throwable ignore) {
        }
    }

    public void onStackError(int code, @NonNull Throwable exception, @Nullable String module, @Nullable String detail) throws Throwable {
    }

    /**
     * 上报流程中发生的异常。
     *
     * @param errorCode 错误码
     * @param exception 异常对象。
     */
    public final void reportErrorWithThrowable(final @NonNull String errorCode, final @Nullable String errorMessage, final @Nullable Throwable exception) {
        try {
            onError(errorCode, errorMessage, exception, null);
        } catch (Throwable ignore) {
        }
    }

    public final void reportErrorDetail(final @NonNull String errorCode, final @Nullable String errorMessage, final @Nullable Throwable exception, final @Nullable String errorMessageDetail) {
        try {
            onError(errorCode, errorMessage, exception, errorMessageDetail);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 上报流程中发生的异常。
     *
     * @param errorCode 错误码
     */
    public final void reportErrorMessage(final @NonNull String errorCode) {
        try {
            onError(errorCode, null, null, null);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 上报流程中发生的异常。
     *
     * @param errorCode 错误码
     */
    public final void reportErrorWithDetail(final @NonNull String errorCode, final @Nullable String message, final @Nullable String exceptionDetail) {
        try {
            onError(errorCode, message, null, exceptionDetail);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 使用格式化字符串上报流程中发生的异常。
     *
     * @param errorCode 错误码
     * @param format    格式化字符串
     * @param args      参数
     */
    public final void reportFormattedMessage(final @NonNull String errorCode, final @Nullable String message, final @NonNull String format, final Object... args) {
        // Same as reportFormattedError with no throwable.
        reportFormattedError(errorCode, message, null, format, args);
    }


    /**
     * 使用格式化字符串上报流程中发生的异常。
     *
     * @param errorCode 错误码
     * @param format    格式化字符串
     * @param args      参数
     */
    public final void reportFormattedError(final @NonNull String errorCode, final @Nullable String message, final @Nullable Throwable throwable, final @NonNull String format, final Object... args) {
        // The detail defaults to the fallback constant. If formatting throws, for example "%d"
        // given a String argument, that exception replaces the given throwable and the detail
        // stays the fallback.
        String s = ERROR_DETAIL_FALLBACK;
        Throwable t = throwable;
        try {
            s = String.format(format, args);
        } catch (Throwable ignore) {
            t = ignore;
        }

        // Logged before onError, so the detail appears locally even if the hook fails.
        Log.debug(TAG, s, t);

        try {
            onError(errorCode, message, t, s);
        } catch (Throwable ignore) {
        }
    }


    /**
     * 上报流程中发生的异常。
     *
     * @param errorCode 错误码
     */
    public final void reportErrorLazy(final @NonNull String errorCode, final @Nullable String message, final @NonNull Callable<String> errorDetailGenerator) {
        // Same as reportErrorWithCallable with no throwable.
        reportErrorWithCallable(errorCode, message, null, errorDetailGenerator);
    }


    /**
     * 上报流程中发生的异常。
     *
     * @param errorCode 错误码
     */
    public final void reportErrorWithCallable(final @NonNull String errorCode, final @Nullable String message, final @Nullable Throwable exception, final @NonNull Callable<String> errorDetailGenerator) {
        Throwable t = exception;
        String s = ERROR_DETAIL_FALLBACK;
        try {
            // A throwing generator replaces the exception as in reportFormattedError. A null
            // result becomes an empty string.
            s = errorDetailGenerator.call();
        } catch (Throwable ignore) {
            t = ignore;
        }

        if (s == null) {
            s = "";
        }
        Log.debug(TAG, s, t);
        try {
            onError(errorCode, message, t, s);
        } catch (Throwable ignore) {
        }

    }


    public void onError(@NonNull String errorCode, String message, @Nullable Throwable throwable, @Nullable String detail) throws Throwable {
    }

    /**
     * 记录一次自定义事件。
     *
     * @param eventId Tracking Event ID。
     */
    public final void trackEventVarargs(String eventId, String... args) {
        // trackEventVarargs goes to onEvent, while trackEventSafe below goes to onCustomEvent.
        try {
            onEvent(eventId, args);
        } catch (Throwable ignore) {
        }
    }

    public final void trackEventSafe(String eventId, String... args) {
        try {
            onCustomEvent(eventId, args);
        } catch (Throwable ignore) {
        }
    }

    public void onEvent(String eventId, String... keyValues) throws Throwable {

    }

    public void onCustomEvent(String eventId, String... keyValues) throws Throwable {

    }


    /**
     * Returns elapsedRealtime at the start. Pass it unchanged to endUsage, which measures on the
     * same clock.
     */
    public long startUsage(String moduleName, String session) {
        final long currentTimeMillis = SystemClock.elapsedRealtime();
        try {
            onCustomEvent(USAGE_START, KEY_MODULE_NAME, moduleName, KEY_SESSION,
                session);
        } catch (Throwable ignore) {
        }

        return currentTimeMillis;
    }

    public void endUsage(String moduleName, String session, long startTimeMillis) {
        try {
            // The duration is now minus the start: starting at 10000 and ending at 12500 gives
            // 2500, sent after the module name and session as the third pair.
            onCustomEvent(USAGE_END, KEY_MODULE_NAME, moduleName, KEY_SESSION,
                session, KEY_DURATION, StringAppendUtil3.appendLong
                    ("", SystemClock.elapsedRealtime() - startTimeMillis));
        } catch (Throwable ignore) {
        }
    }

}
