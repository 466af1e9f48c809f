/*
 * Adapts a BaseRequestHandler request to a ResultCallback15. Success and failure go either
 * straight to the callback on the calling thread, or through CallbackUtils when the handler is
 * built with inMainThread true. Every instance installs the RequestHeaderInterceptor singleton as
 * a before-filter, and a mid is attached lazily on the first getMid call.
 */
package com.alibaba.wukong.rpc;

import android.text.TextUtils;

import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.analytics.TraceUtils;
import com.selrovel.idl.client.BaseRequestHandler;
import com.selrovel.idl.service.ResultError;

import unnamed.HttpRequest2;
import unnamed.MessageResource;
import unnamed.RequestHeaderInterceptor;
import unnamed.ResultCallback15;

/**
 * Base Callback
 *
 */
@Deprecated
public abstract class RequestCallback<T> extends BaseRequestHandler<T> {
    public RequestCallback(ResultCallback15<T> callback) {
        this(callback, false);
    }

    public RequestCallback(ResultCallback15<T> callback, boolean inMainThread) {
        super();
        addBeforeFiler(RequestHeaderInterceptor.InstanceHolder.INSTANCE);
        mCallback = callback;
        mMainThread = inMainThread;
    }

    private boolean mMainThread = false;
    public ResultCallback15<T> mCallback;
    public String mMid = null;

    @Override
    public void caught(ResultError error, Throwable throwable) {
        // Without a ResultError, the code falls back to "101001" and the reason falls back to the
        // throwable's message, or to "UNKNOWN_ERR" when both are null; the failure is traced with
        // the request URL before it reaches onException.
        String code = (null == error) ? "101001" : error.code;
        String reason = (null == error) ? (null == throwable ? "UNKNOWN_ERR" : throwable.getMessage()) : error.reason;
        TraceUtils.logTraceError("[TAG] Rpc err", "[RPC] err " + getUrl() + " " + code + " " + reason, "base");
        onException(code, reason);
    }

    public String getMid() {
        // Generates the mid only once and puts it into the request as "mid" at that point, so
        // later calls return the same value without adding it again.
        if (TextUtils.isEmpty(mMid)) {
            mMid = MessageResource.generateMid();
            put("mid", mMid);
        }
        return mMid;
    }

    public String getUrl() {
        HttpRequest2.Builder builder = getRequestBuilder();
        return builder == null ? null : builder.getUrl();
    }

    public void onException(final String e, final String reason) {
        if (mMainThread) {
            CallbackUtils.notifyException(mCallback, e, reason);
        } else {
            // The direct path skips a null callback, while the main-thread path hands mCallback to
            // CallbackUtils as it is.
            if (mCallback != null) {
                mCallback.onException(e, reason);
            }
        }
    }

    @Override
    public void onSuccess(final T t) {
        if (mMainThread) {
            CallbackUtils.notifySuccess(mCallback, t);
        } else {
            if (mCallback != null) {
                mCallback.onSuccess(t);
            }
        }
    }
}
