/*
 * Routes log messages under the tag jni.holmes to two places: Android Log, only while the
 * HolmesService instance reports isDebuggable(), and TraceUtils with the holmes category. logDebug
 * writes to Android Log alone, while the error, info and warning methods also always write to the
 * trace.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.dingtalk.holmes.HolmesService;
import com.alibaba.wukong.analytics.TraceUtils;

public final class HolmesLogger2 {
    @NonNull
    public static final String TRACE_CATEGORY = "holmes";
    @NonNull
    public static final String LOG_TAG = "jni.holmes";
    @NonNull
    public static final HolmesLogger2 INSTANCE = new HolmesLogger2(0);

    public HolmesLogger2() {
    }

    public final void logDebug(@Nullable String str) {
        // A null message, or a non-debuggable state, means nothing is recorded, because this
        // method has no trace path.
        if (HolmesService.Companion.getInstance().isDebuggable() && str != null) {
            Log.d(LOG_TAG, str);
        }
    }

    public final void logError(@Nullable String str) {
        if (HolmesService.Companion.getInstance().isDebuggable() && str != null) {
            Log.e(LOG_TAG, str);
        }
        // The trace call runs whether or not the debug check passed, and it receives the message
        // even when that message is null.
        TraceUtils.logTraceError(LOG_TAG, str, TRACE_CATEGORY);
    }

    public final void logErrorWithThrowable(@Nullable String str, @Nullable Throwable th) {
        if (HolmesService.Companion.getInstance().isDebuggable()) {
            Log.e(LOG_TAG, str, th);
        }
        // The stack trace text is joined to the message, so the trace gets both in a single
        // string.
        TraceUtils.logTraceError(LOG_TAG, BaseCoreStringUtils.concatStrings(str, Log.getStackTraceString(th)), TRACE_CATEGORY);
    }

    public final void logInfo(@Nullable String str) {
        if (HolmesService.Companion.getInstance().isDebuggable() && str != null) {
            Log.i(LOG_TAG, str);
        }
        TraceUtils.logTraceInfo(LOG_TAG, str, TRACE_CATEGORY);
    }

    public final void logWarning(@Nullable String str) {
        if (HolmesService.Companion.getInstance().isDebuggable() && str != null) {
            Log.w(LOG_TAG, str);
        }
        // On the trace side, warnings go through the same logTraceError call as logError.
        TraceUtils.logTraceError(LOG_TAG, str, TRACE_CATEGORY);
    }

    public HolmesLogger2(int i) {
    }
}
