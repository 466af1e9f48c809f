package com.alibaba.doraemon.trace;

import android.os.Message;

import java.io.OutputStream;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Doraemon's trace: a named trace log that is started, written to (info/error), bridged across
 * threads and ended, and whose files can be copied out. Written from its two implementations
 * (impl.trace.TraceImpl, holmes.trace.HolmesTraceImpl, which override exactly these) and its
 * readers (wukong/dingtalkbase TraceUtils, DingTalkLogger, TraceRefChecker).
 */
public interface Trace {
    /** Starts the trace under a reference name and category; the messages open it. */
    void startTrace(String refName, String category, String... initMessages);

    /** Ends the trace started on this object (a started trace must be ended). */
    void endTrace();

    /** Continues a trace bridged from another thread. */
    void bridgeFrom(String fromMessage);

    /** Hands the trace over to another thread. */
    void bridgeTo(String toMessage);

    void bridge(String fromMessage, String toMessage);

    void info(String... messages);

    /** usePoolThread: write on the trace's own thread rather than the caller's. */
    void info(boolean usePoolThread, String... messages);

    void error(String... messages);

    /** Copies the pipeline's entries of the level between start and end into the stream. */
    void fill2OutputStream(OutputStream output, String pipeline, int level, Date start, Date end);

    /** Like fill2OutputStream, over every file of the pipeline. */
    void fillAll2OutputStream(String pipeline, OutputStream output, int level, Date start, Date end);

    /** The runnable carrying the current trace id onto the thread that runs it. */
    Runnable wrapRunnable(Runnable runnable);

    Callable<?> wrapCallable(Callable<?> callable);

    /** A handler message running the wrapped runnable. */
    Message obtainMessage(Runnable runnable);
}
