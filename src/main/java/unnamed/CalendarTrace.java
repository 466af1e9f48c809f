/*
 * Collects calendar trace messages and reports them in batches through the trace interface.
 * traceInBackground checks two config switches, then joins its parts into one message on a thread
 * from a shared group and passes it to recordTrace. recordTrace buffers messages in pendingTraces.
 * Once flushThreshold entries are held, it sends them in one report, joined with "; ", and empties
 * the buffer. The static executor is only created by the constructor, so getInstance must run
 * before traceInBackground.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.dingtalk.holmesinterface.HolmesInterface;
import com.alibaba.dingtalk.holmesinterface.HolmesKeyValuePair;
import com.alibaba.dingtalk.holmesinterface.HolmesTraceEvents;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.analytics.AnalyticsProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class CalendarTrace {
    public static String holmesTag = "calendar_holmes";
    public static String calendarTag = "calendar";
    public static String traceInfoKey = "trace_info";
    public static String traceKey = "calendar_trace";
    public static String eventName = "calendar_event";
    public static String clientName = "dingtalk_client";
    /**
     * Keyed by the current time in milliseconds as text, so of two messages recorded in the same
     * millisecond only the later one survives. Created on first use.
     */
    public static Map<String, String> pendingTraces;
    /**
     * Batch size: the tenth buffered entry triggers a report.
     */
    public static int flushThreshold = 10;
    public static volatile CalendarTrace instance = null;
    public static TraceExecutor executor;

    public CalendarTrace() {
        executor = new TraceExecutor(0);
    }

    public static Thread getTraceThread() {
        return createTraceThread();
    }

    public static String joinTraceParts(final String[] parts) {
        return joinParts(parts);
    }

    /**
     * Runs recordTrace on the caller's thread and skips both the config checks and the executor.
     */
    public static void traceAsync(String message) {
        recordTrace(message);
    }

    /**
     * Each thread fetched here joins the holmesTag group, whose concurrency is set to 1, and runs
     * at normal priority.
     */
    public static Thread createTraceThread() {
        Thread asyncThread = (Thread) Doraemon.getArtifact("THREAD");
        asyncThread.addThread2Group(holmesTag);
        asyncThread.setGroupConcurrents(1);
        asyncThread.setPriority(Priority.NORMAL);
        return asyncThread;
    }

    public static CalendarTrace getInstance() {
        if (instance == null) {
            synchronized (CalendarTrace.class) {
                if (instance == null) {
                    instance = new CalendarTrace();
                }
            }
        }
        return instance;
    }

    public static void recordTrace(String message) {
        if (pendingTraces == null) {
            pendingTraces = new HashMap<>();
        }
        pendingTraces.put(String.valueOf(AndTools.currentTimeMillis()), message);

        // Entries are joined in HashMap key order, not arrival order. Each is followed by "; ", so
        // a batch of a then b may read "b; a; ".
        if (pendingTraces.size() >= flushThreshold) {
            DDStringBuilder reportBuilder = DDStringBuilderProxy.getDDStringBuilder();
            for (final String key : pendingTraces.keySet()) {
                reportBuilder.append(pendingTraces.get(key));
                reportBuilder.append("; ");
            }
            HolmesInterface.getInterfaceImpl()
                    .holmesTraceInfo(
                            calendarTag,
                            traceInfoKey,
                            ConvertVoUtil.objectToString(AndTools.currentTimeMillis(), ""),
                            eventName, HolmesTraceEvents.HolmesInfoEvent,
                            Arrays.asList(
                                    new HolmesKeyValuePair(
                                            traceKey,
                                            reportBuilder.toString())));
            // Cleared only after a full batch is sent; fewer than ten entries stay buffered for
            // later calls.
            pendingTraces.clear();
        }
    }

    public static void traceInBackground(final String... parts) {
        boolean holmesEnabled = GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.CALENDAR_SUPPORT_HOLMES_ENABLE, false);
        boolean holmesVipEnabled = GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.CALENDAR_SUPPORT_HOLMES_VIP_ENABLE, false);
        // The VIP switch counts only when analytics logging is also on; either route enables
        // tracing.
        boolean vipUserEnabled = holmesVipEnabled && AnalyticsProxy.getInstance().isLoggingEnabled();
        // Null or empty parts are dropped here, before any task is queued.
        if ((holmesEnabled || vipUserEnabled) && parts != null && parts.length != 0) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    recordTrace(joinParts(parts));
                }
            });
        }
    }

    /**
     * Concatenates with no separator. Example: {"a", "b"} gives "ab", and null or empty input
     * gives "".
     */
    public static String joinParts(@Nullable final String[] parts) {
        if (parts == null || parts.length == 0) {
            return "";
        }
        DDStringBuilder message = DDStringBuilderProxy.getDDStringBuilder();
        for (String part : parts) {
            message.append(part);
        }
        return message.toString();
    }

    public static class TraceExecutor implements Executor {

        public TraceExecutor() {
        }

        /**
         * Each command gets a thread from createTraceThread rather than a reused worker.
         */
        @Override
        public void execute(Runnable command) {
            Thread threadHandler = createTraceThread();
            threadHandler.start(command);
        }

        public TraceExecutor(int ignored) {
        }
    }
}
