package com.alibaba.doraemon.impl.trace;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.Callable;

/**
 * Carries the calling thread's trace id onto the thread that runs a task (Trace.wrapRunnable /
 * wrapCallable / obtainMessage in TraceImpl and HolmesTraceImpl). The id's reference counts one
 * transfer from wrapping until the task has run; while it runs the id is the running thread's,
 * and the thread's previous id is restored afterwards. Without a current id the task is returned
 * unwrapped. Written from its callers (GUESS at the transfer accounting).
 */
public class TraceIdTransmitter {

    public TraceIdTransmitter() {
    }

    public static Runnable wrapRunnable(final Runnable runnable) {
        if (runnable == null) {
            return null;
        }
        final String tid = TraceId.getThreadTraceId();
        if (TextUtils.isEmpty(tid)) {
            return runnable;
        }
        final TraceIdReference ref = TraceId.getTraceIdRef(tid, null);
        if (ref != null) {
            ref.incTransferRef();
        }
        return new Runnable() {
            @Override
            public void run() {
                String previous = TraceId.getThreadTraceId();
                TraceId.setThreadTraceId(tid);
                try {
                    runnable.run();
                } finally {
                    TraceId.setThreadTraceId(previous);
                    if (ref != null) {
                        ref.decTransferRef();
                    }
                }
            }
        };
    }

    public static <V> Callable<V> wrapCallable(final Callable<V> callable) {
        if (callable == null) {
            return null;
        }
        final String tid = TraceId.getThreadTraceId();
        if (TextUtils.isEmpty(tid)) {
            return callable;
        }
        final TraceIdReference ref = TraceId.getTraceIdRef(tid, null);
        if (ref != null) {
            ref.incTransferRef();
        }
        return new Callable<V>() {
            @Override
            public V call() throws Exception {
                String previous = TraceId.getThreadTraceId();
                TraceId.setThreadTraceId(tid);
                try {
                    return callable.call();
                } finally {
                    TraceId.setThreadTraceId(previous);
                    if (ref != null) {
                        ref.decTransferRef();
                    }
                }
            }
        };
    }

    /**
     * A message whose callback is the wrapped runnable, for a handler on the main looper (the
     * caller may retarget it with setTarget).
     */
    public static Message obtainMessage(Runnable runnable) {
        return Message.obtain(new Handler(Looper.getMainLooper()), wrapRunnable(runnable));
    }
}
