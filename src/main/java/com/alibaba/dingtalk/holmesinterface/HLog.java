/*
 * Static logging front end with five levels. Each level method checks three things in order. In
 * only-trace mode the message goes to `traceOrLog` and nothing else happens. Otherwise, in debug
 * running mode it is also echoed to logcat. After that it goes straight to `HolmesInterface` once
 * the shared `LaunchHolmesCache` singleton reports flushed, and before that point it is buffered
 * in that cache with its level. `flush` follows the same only-trace and flushed checks.
 */
package com.alibaba.dingtalk.holmesinterface;

import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.HolmesManager;

import unnamed.ServiceLocator3;

public class HLog {
    /**
     * Sends the message to `TraceUtils` only when a `DDContext` is available. A null context, or
     * any `Throwable` from the lookup or the trace call, falls through to logcat.
     */
    public static void traceOrLog(String tag, String category, String message) {
        try {
            if (ServiceLocator3.getInstance().getDDContext() != null) {
                TraceUtils.trace(tag, category, message);
                return;
            }
        } catch (Throwable e) {
            // Fall back to logcat below.
        }
        // Fallback always uses error priority, whatever level the caller meant, and puts the
        // category into the message text.
        Log.e(tag, "category=" + category + ": " + message);
    }

    public static void debug(String tag, String category, String message) {
        if (HolmesManager.isOnlyTrace()) {
            traceOrLog(tag, category, message);
            return;
        }
        // The logcat echo is in addition to the Holmes path below, not instead of it.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            Log.d(tag, message);
        }
        // The flushed flag decides the route at each call. Messages logged before the cache is
        // flushed are only recorded there, tagged with `HolmesLevelDebug` so their level survives.
        if (LaunchHolmesCache.Companion.getInstance().isFlushed()) {
            HolmesInterface.getInterfaceImpl().holmesLogDebug(tag, category, message);
            return;
        }
        LaunchHolmesCache.Companion.getInstance().recordLog(tag, category, HolmesLevel.HolmesLevelDebug, message);
    }

    public static void info(String tag, String category, String message) {
        if (HolmesManager.isOnlyTrace()) {
            traceOrLog(tag, category, message);
            return;
        }
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            Log.i(tag, message);
        }
        if (LaunchHolmesCache.Companion.getInstance().isFlushed()) {
            HolmesInterface.getInterfaceImpl().holmesLogInfo(tag, category, message);
            return;
        }
        LaunchHolmesCache.Companion.getInstance().recordLog(tag, category, HolmesLevel.HolmesLevelInfo, message);
    }

    public static void warn(String tag, String category, String message) {
        if (HolmesManager.isOnlyTrace()) {
            traceOrLog(tag, category, message);
            return;
        }
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            Log.w(tag, message);
        }
        if (LaunchHolmesCache.Companion.getInstance().isFlushed()) {
            HolmesInterface.getInterfaceImpl().holmesLogWarn(tag, category, message);
            return;
        }
        LaunchHolmesCache.Companion.getInstance().recordLog(tag, category, HolmesLevel.HolmesLevelWarning, message);
    }

    public static void error(String tag, String category, String message) {
        if (HolmesManager.isOnlyTrace()) {
            traceOrLog(tag, category, message);
            return;
        }
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            Log.e(tag, message);
        }
        if (LaunchHolmesCache.Companion.getInstance().isFlushed()) {
            HolmesInterface.getInterfaceImpl().holmesLogError(tag, category, message);
            return;
        }
        LaunchHolmesCache.Companion.getInstance().recordLog(tag, category, HolmesLevel.HolmesLevelError, message);
    }

    /** Same as error(tag, category, message). */
    public static void e(String tag, String category, String message) {
        error(tag, category, message);
    }

    /**
     * Same routing as `error`: logcat has no fatal priority, so the debug echo uses `Log.e`, while
     * Holmes still receives the fatal level.
     */
    public static void fatal(String tag, String category, String message) {
        if (HolmesManager.isOnlyTrace()) {
            traceOrLog(tag, category, message);
            return;
        }
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            Log.e(tag, message);
        }
        if (LaunchHolmesCache.Companion.getInstance().isFlushed()) {
            HolmesInterface.getInterfaceImpl().holmesLogFatal(tag, category, message);
            return;
        }
        LaunchHolmesCache.Companion.getInstance().recordLog(tag, category, HolmesLevel.HolmesLevelFatal, message);
    }

    /**
     * In only-trace mode, or before the launch cache is flushed, this does nothing, and `onFlush`
     * is not invoked by this method.
     */
    public static void flush(OnFlush onFlush) {
        if (!HolmesManager.isOnlyTrace() && LaunchHolmesCache.Companion.getInstance().isFlushed()) {
            HolmesInterface.getInterfaceImpl().holmesFlush(onFlush);
        }
    }
}
