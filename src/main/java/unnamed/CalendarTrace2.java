/*
 * Joins string fragments into one message and sends it to an optional Trace, and to logcat when
 * Doraemon's running mode is 1. Info messages also go to CalendarTrace's background trace.
 * Messages that join to an empty string are dropped before any output is touched. finishTrace ends
 * the wrapped trace and does nothing when there is none.
 */
package unnamed;

import android.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.trace.Trace;

/**
 * Writes joined messages to a {@link Trace} and, in running mode 1, to logcat.
 */
public class CalendarTrace2 {
    public final Trace trace;

    public CalendarTrace2(Trace trace) {
        this.trace = trace;
    }

    public void logError(String... msgArgs) {
        String msg = joinMessage(msgArgs);
        if (!TextUtils.isEmpty(msg)) {
            if (trace != null) {
                trace.error(msg);
            }
            if (Doraemon.getRunningMode() == 1) {
                Log.d("[CalendarTrace]", msg);
            }
        }
    }

    public void logInfo(String... msgArgs) {
        String msg = joinMessage(msgArgs);
        if (!TextUtils.isEmpty(msg)) {
            if (trace != null) {
                trace.info(msg);
            }
            // Unlike logError, info messages are also passed to CalendarTrace's background trace.
            CalendarTrace.getInstance();
            CalendarTrace.traceInBackground(msg);
            if (Doraemon.getRunningMode() == 1) {
                Log.d("[CalendarTrace]", msg);
            }
        }
    }

    public void finishTrace() {
        if (trace != null) {
            trace.endTrace();
        }
    }

    /**
     * Returns "" for null or no arguments, which makes both log methods write nothing. Otherwise
     * each fragment is appended with no separator, so ("a", "b") gives "ab".
     */
    public final String joinMessage(@Nullable String[] msgArgs) {
        if (msgArgs == null || msgArgs.length == 0) {
            return "";
        }

        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        for (String msg : msgArgs) {
            builder.append(msg);
        }
        return builder.toString();
    }
}
