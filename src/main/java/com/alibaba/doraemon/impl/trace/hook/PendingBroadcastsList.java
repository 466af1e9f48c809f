package com.alibaba.doraemon.impl.trace.hook;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.trace.TraceId;

import java.util.ArrayList;

/**
 * The local broadcast manager's pending list as BroadcastIntercept installs it: a broadcast queued
 * while a trace id is set on the sending thread carries that id (with an "h" transfer reference)
 * over to the main thread, where the manager takes the pending broadcasts out to deliver them.
 * BroadcastIntercept.HandlerProxy drops the reference and clears the id once they have run.
 */
public class PendingBroadcastsList extends ArrayList<Object> {
    private String mTraceId;

    @Override
    public synchronized boolean add(Object record) {
        String traceId = TraceId.getThreadTraceId();
        if (!TextUtils.isEmpty(traceId) && mTraceId == null) {
            mTraceId = traceId;
            TraceId.getTraceIdRef(traceId, "h").incTransferRef();
        }
        return super.add(record);
    }

    @Override
    public synchronized <T> T[] toArray(T[] array) {
        if (mTraceId != null) {
            TraceId.setThreadTraceId(mTraceId);
            mTraceId = null;
        }
        return super.toArray(array);
    }
}
