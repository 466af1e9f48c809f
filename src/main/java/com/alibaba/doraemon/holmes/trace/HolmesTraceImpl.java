/*
 * Writes trace logs to HolmesService. When double write is enabled at construction, it first
 * forwards each trace and output call to a second Trace taken from the FINAL_TRACE artifact.
 * startTrace must run before info, error or the bridge methods: it records module and category,
 * makes a fresh Holmes id, and on first use obtains a TraceIdReference, counts it up and sets it
 * as the thread's trace id. endTrace releases that reference and clears the fields. A static
 * TraceRefChecker shared by all instances lets startTrace report traces that were never ended.
 */
package com.alibaba.doraemon.holmes.trace;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.dingtalk.holmes.HolmesService;
import com.alibaba.dingtalk.holmes.utils.HolmesGrayUtils;
import com.alibaba.dingtalk.holmesinterface.HolmesLevel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.HolmesManager;
import com.alibaba.doraemon.impl.trace.TraceId;
import com.alibaba.doraemon.impl.trace.TraceIdReference;
import com.alibaba.doraemon.impl.trace.TraceIdTransmitter;
import com.alibaba.doraemon.impl.trace.TraceRefChecker;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.trace.Trace;
import com.alibaba.doraemon.utils.Base62;

import java.io.OutputStream;
import java.util.Date;
import java.util.concurrent.Callable;

import unnamed.Errors;
import unnamed.StringBuilderHelper;
import unnamed.ExceptionHelper;
import unnamed.ThrowHelper3;

/**
 * 多写实现类
 */
public class HolmesTraceImpl implements Trace {
    public static final String LOG_ITEM_SEPARATOR = " ";
    /**
     * Read once per instance at construction, so changing the double-write setting later does not
     * affect existing instances.
     */
    private boolean mTraceEnable = HolmesManager.isDoubleWrite();
    private String  mModule;
    private String  mCategory;
    /**
     * mTraceId comes from the TraceIdReference and gates all logging, while mHolmesTraceId is
     * generated by each startTrace and prefixes every log line.
     */
    private String  mTraceId;
    private String  mHolmesTraceId;//holmes traceId
    private TraceIdReference mTraceIdRef;
    /**
     * Per-instance counter guarded by mSequenceLock and kept in 1..3844 by generateTraceId.
     */
    private Integer sequenceId = 0;
    private final Object mSequenceLock = new Object();
    /**
     * Non-null only when double write was on at construction; every forwarding branch checks it
     * first.
     */
    private Trace mTrace;//开启双写时同时写入的Trace
    private static TraceRefChecker sTraceRefChecker = new TraceRefChecker();
    protected static TraceIdTransmitter sTraceIdTransmitter = new TraceIdTransmitter();

    public HolmesTraceImpl() {
        if (mTraceEnable) {
            mTrace = (Trace) Doraemon.getArtifact("FINAL_TRACE");
        }
    }

    /**
     * Shortens a log to the configured maximum length; null or empty input is returned unchanged.
     */
    private String cutOverLengthString(String log) {
        if (TextUtils.isEmpty(log)) {
            return log;
        }
        int maxLogSize = HolmesGrayUtils.Companion.getConfigMaxLogSizeLimitValue();
        // Example: with a limit of 100 and a 130-character log, the first 100 characters are kept
        // and " ...(hide 30)" is appended, so the result exceeds the limit by the suffix.
        if (log.length() > maxLogSize) {
            long longExtra = log.length() - maxLogSize;
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            ddStringBuilder.append(log.substring(0, maxLogSize));
            ddStringBuilder.append(" ...(hide ")
                    .append(longExtra)
                    .append(")");
            return ddStringBuilder.toString();
        }
        return log;
    }

    /**
     * traceId由当前时间和递增序列号分别经Base62编码后拼接而成，序列号达到62*62后从头计数。
     */
    private String generateTraceId() {
        int tmpId = 0;
        // The lock makes the wrap check and the increment atomic, so concurrent calls on one
        // instance get distinct numbers. At 3844 the counter resets to 0 and the pre-increment
        // yields 1, so values run 1..3844.
        synchronized (mSequenceLock) {
            if (sequenceId >= (62 * 62)) {
                sequenceId = 0;
            }
            tmpId = ++sequenceId;
        }
        return Base62.encode(System.currentTimeMillis()) + Base62.encode(tmpId);
    }

    /**
     * Joins the Holmes id, the first argument, the second argument (shortened by
     * cutOverLengthString) and the third argument with single spaces; a null third argument
     * appears as the text null.
     */
    private String getLogContent(String interfaceName, String method, String extra) {
        StringBuilder builder = new StringBuilder();
        StringBuilderHelper.appendAll(builder, mHolmesTraceId, LOG_ITEM_SEPARATOR, interfaceName, LOG_ITEM_SEPARATOR);
        return builder.append(cutOverLengthString(method)).append(LOG_ITEM_SEPARATOR).append(extra).toString();
    }

    /**
     * "app/login" gives "login", because exactly two parts result from the split. "a/b/c" and
     * "login" come back unchanged, and null or empty gives "".
     */
    private String getModuleName(String fileName) {
        if (TextUtils.isEmpty(fileName)) { return ""; }
        String [] split = fileName.split("/");
        if (split.length == 2) {
            return split[1];
        }
        return fileName;
    }

    /**
     * Registers a listener that removes a trace id from TraceId's reference map once nothing holds
     * or transfers it; which map is used follows DoraemonSwitch.traceLockOpt().
     */
    public static void init() {
        TraceIdReference.addListener(new TraceIdReference.TraceIdRefListener() {
            @Override
            public void onTraceIdRefChanged(TraceIdReference traceIdRef) {
                if (traceIdRef.getTransferRefCount() != 0 || traceIdRef.getRefCount() != 0) {//说明有人在使用
                    return;
                }
                String traceId = traceIdRef.getTraceId();
                if (DoraemonSwitch.traceLockOpt()) {
                    TraceId.sTraceIdRefsV2.remove(traceId);
                } else {
                    TraceId.sTraceIdRefs.remove(traceId);
                }
            }
        });
    }

    @Override
    public void info(boolean traceMode, String... logs) {
        // Forwarding happens before any check, so the double-write Trace sees the call even when
        // this instance drops it.
        if (mTrace != null) {
            mTrace.info(traceMode, logs);
        }
        if (logs == null || logs.length == 0) { return; }
        // Logging before startTrace or after endTrace is an error: in running mode 4 it is ignored
        // silently, otherwise it goes to ExceptionHelper.fail and nothing is logged.
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 == Doraemon.getRunningMode()) {
                return;
            }
            ExceptionHelper.fail("You should call startTraceLog firstly !!");
            return;
        }

        String method = "";
        String extra = "";
        String interfaceName = "";
        // One entry fills only the interface name, two add the method, and three or more also add
        // extra; entries past the third are ignored.
        switch (logs.length) {
            case 1:
                interfaceName = logs[0];
                break;
            case 2:
                interfaceName = logs[0];
                method = logs[1];
                break;
            default:
                interfaceName = logs[0];
                method = logs[1];
                extra = logs[2];
        }
        // traceMode reaches only the forwarded call; the Holmes entry is written at info level
        // either way.
        HolmesService.Companion.getInstance().addLog(mModule, mCategory, HolmesLevel.HolmesLevelInfo, null, null, null,
                getLogContent(method, interfaceName, extra));
    }

    @Override
    public void info(String... logs) {
        info(false, logs);
    }

    /**
     * Same forwarding, startTrace gating and argument mapping as info, but the entry is written at
     * error level.
     */
    @Override
    public void error(String... logs) {
        if (mTrace != null) {
            mTrace.error(logs);
        }
        if (logs == null || logs.length == 0) { return; }
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 == Doraemon.getRunningMode()) {
                return;
            }
            ExceptionHelper.fail("You should call startTraceLog firstly !!");
            return;
        }
        String method = "";
        String extra = "";
        String interfaceName = "";
        switch (logs.length) {
            case 1:
                interfaceName = logs[0];
                break;
            case 2:
                interfaceName = logs[0];
                method = logs[1];
                break;
            default:
                interfaceName = logs[0];
                method = logs[1];
                extra = logs[2];
        }
        HolmesService.Companion.getInstance().addLog(mModule, mCategory, HolmesLevel.HolmesLevelError, null, null, null,
                getLogContent(method, interfaceName, extra));
    }

    @Override
    public void startTrace(String category, String fileName, String... extra) {
        if (mTrace != null) {
            mTrace.startTrace(category, fileName, extra);
        }
        mModule =  getModuleName(fileName);
        mCategory = category;
        // A new Holmes id is made on every call, even when a trace is already open, so later lines
        // carry the newest id.
        mHolmesTraceId = generateTraceId();
        // Only the first start without an endTrace obtains a TraceIdReference; a nested start
        // reuses it and leaves its count and the thread trace id unchanged.
        if (mTraceIdRef == null) {
            mTraceIdRef = TraceId.getTraceIdRef(null, "s");
            mTraceId = mTraceIdRef.getTraceId();
            mTraceIdRef.incRef();
            TraceId.setThreadTraceId(mTraceId);
            // Records this start, then releases one count on each reference checkRef returns. In
            // running mode 1, the first such reference aborts through ThrowHelper3 and the rest
            // are skipped; otherwise each one is logged to Holmes as an error.
            sTraceRefChecker.startRef(category, mTraceIdRef, this);
            for (TraceIdReference tir : sTraceRefChecker.checkRef()) {
                tir.decRef();
                if (1 == Doraemon.getRunningMode()) {
                    ThrowHelper3.throwWithMessage("traceErr: ", tir.getTag(), " should call endTrace !");
                    return;
                } else {
                    HolmesService.Companion.getInstance().addLog(mModule, mCategory, HolmesLevel.HolmesLevelError,
                            null, null, null,"traceErr: " + tir.getTag() + " should call endTrace !");
                }
            }
        }
    }

    /**
     * Same startTrace gating as info; the line reads Holmes id, then to, then from, followed by an
     * empty part.
     */
    @Override
    public void bridge(String from, String to) {
        if (mTrace != null) {
            mTrace.bridge(from, to);
        }
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 == Doraemon.getRunningMode()) {
                return;
            }
            ExceptionHelper.fail("You should call startTraceLog firstly !!");
            return;
        }
        String method = "";
        String interfaceName = to;
        HolmesService.Companion.getInstance().addLog(mModule, mCategory, HolmesLevel.HolmesLevelInfo, null, null, null,
                getLogContent(interfaceName, from, method));
    }

    /**
     * The line reads the Holmes id, the Holmes id again as the first part, then from.
     */
    @Override
    public void bridgeFrom(String from) {
        if (mTrace != null) {
            mTrace.bridgeFrom(from);
        }
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 == Doraemon.getRunningMode()) {
                return;
            }
            ExceptionHelper.fail("You should call startTraceLog firstly !!");
            return;
        }
        HolmesService.Companion.getInstance().addLog(mModule, mCategory, HolmesLevel.HolmesLevelInfo, null, null, null,
                getLogContent(mHolmesTraceId, from, ""));
    }

    /**
     * The line reads the Holmes id, then to, then the Holmes id again as the second part.
     */
    @Override
    public void bridgeTo(String to) {
        if (mTrace != null) {
            mTrace.bridgeTo(to);
        }
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 == Doraemon.getRunningMode()) {
                return;
            }
            ExceptionHelper.fail("You should call startTraceLog firstly !!");
            return;
        }
        HolmesService.Companion.getInstance().addLog(mModule, mCategory, HolmesLevel.HolmesLevelInfo, null, null, null,
                getLogContent(to, mHolmesTraceId, ""));
    }

    /**
     * Releases the reference taken by startTrace; the thread trace id is cleared only when the
     * count reaches zero. Afterwards mTraceId is null, so logging fails the startTrace check until
     * the next start.
     */
    @Override
    public void endTrace() {
        if (mTrace != null) {
            mTrace.endTrace();
        }
        try {
            if (mTraceIdRef != null) {
                sTraceRefChecker.endRef(this);
                if (mTraceIdRef.decRef() == 0) {
                    TraceId.setThreadTraceId(null);
                }
                mTraceIdRef = null;
            }
            mTraceId = null;
            mModule = null;
            mCategory = null;
        } catch (Throwable e) {
            if (4 == Doraemon.getRunningMode()) {
                return;
            }
            Errors.rethrow(e);
        }
    }

    /**
     * Delegates to static TraceIdTransmitter helpers and does not forward to the double-write
     * Trace.
     */
    @Override
    public Runnable wrapRunnable(Runnable runnable) {
        return TraceIdTransmitter.wrapRunnable(runnable);
    }

    @Override
    public Callable<?> wrapCallable(Callable<?> callable) {
        return TraceIdTransmitter.wrapCallable(callable);
    }

    @Override
    public Message obtainMessage(Runnable r) {
        return TraceIdTransmitter.obtainMessage(r);
    }

    /**
     * Output is produced only by the double-write Trace; with double write off, nothing is written
     * to the stream.
     */
    @Override
    public void fill2OutputStream(OutputStream output, String level, int maxCount, Date time, Date optime) {
        if (mTrace != null) {
            mTrace.fill2OutputStream(output, level, maxCount, time, optime);
        }
    }

    @Override
    public void fillAll2OutputStream(String level, OutputStream output, int maxCount, Date time, Date opTime) {
        if (mTrace != null) {
            mTrace.fillAll2OutputStream(level, output, maxCount, time, opTime);
        }
    }
}
