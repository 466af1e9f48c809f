/*
 * Shared helpers for body decoders: closing a stream so that a close failure does not escape, and
 * logging under one tag with the request's hash code as a prefix, so lines from concurrent
 * requests can be told apart.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.request.VolleyRequest;

import java.io.Closeable;

import android.annotation.NonNull;

public abstract class BaseAutoDecoder implements IAutoDecoder {
    protected static final int ERROR_CODE_LOCAL = -2;

    private static final String TRACE_TAG = "BaseAutoDecoder";

    /**
     * A failure while closing is only logged.
     */
    public void releaseCloseable(VolleyRequest<?> volleyRequest, Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (Throwable t) {
            traceInfo(volleyRequest, "releaseStream exception: " + t.getMessage());
        }
    }

    public void traceInfo(@NonNull VolleyRequest<?> volleyRequest, String log) {
        DoraemonLog.outLogError(TRACE_TAG, "[" + volleyRequest.hashCode() + "]" + log);
    }
}
