/*
 * Stand-in for the Doraemon framework's BaseNetwork (the maker's in-house Android library, not
 * served): the base of the HTTP chain's backends (PlatformNetwork over the Volley stack,
 * OkHttpNetwork), with the chain's trace log.
 */
package com.alibaba.doraemon.impl.request.http;

import com.alibaba.doraemon.DoraemonLog;

public abstract class BaseNetwork implements INetWork {
    private static final String TRACE_TAG = "request";

    public void traceInfo(String msg) {
        DoraemonLog.outLogDebug(TRACE_TAG, msg);
    }
}
