/*
 * Bridges an RPC request handler to a ResultCallback15 listener, passing each successful result
 * through convertDo before delivery. The constructor installs a fixed chain of filters: the shared
 * header interceptor, an optional tag filter, an optional timeout filter, then the after filters
 * and the shared cookie filter. With a positive timeout, a delayed main-thread task races the real
 * result, and an atomic flag lets only the first of success, error or timeout reach the listener.
 */
package com.alibaba.wukong.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import com.alibaba.wukong.analytics.TraceUtils;
import com.selrovel.idl.client.BaseRequestHandler;
import com.selrovel.idl.service.ResultError;

import unnamed.AfterFilters;
import unnamed.ConcatFormatter;
import unnamed.HttpRequest2;
import unnamed.MessageResource;
import unnamed.RequestFilter;
import unnamed.RequestHeaderInterceptor;
import unnamed.SharedCookieFilter;
import unnamed.RequestStore;
import unnamed.ResultCallback15;
import unnamed.TagRequestFilter;

/**
 * 框架中RPC回调的Abstract类。用于将RPC请求的一个回调ResulHandler转换为向上层返回的Listener
 */
public abstract class RPCRequestHandler<T, V> extends BaseRequestHandler<T> {

    /**
     * Object of listener to callback.
     */
    public ResultCallback15<V> mListener;
    public String mid;
    /**
     * Shared by all handlers; timeout tasks run on the main thread, so a timeout error reaches the
     * listener there.
     */
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mLocalTimeout = false;
    private Runnable mRunnable;
    /**
     * Consulted only when a local timeout is set; false means nothing has been delivered for the
     * current send.
     */
    private final AtomicBoolean mDelivered = new AtomicBoolean(false);

    /**
     * Abstract constructor. No tag and no timeout.
     *
     * @param listener {@link ResultCallback15}
     */
    public RPCRequestHandler(ResultCallback15<V> listener) {
        this(listener, 0);
    }

    /**
     * Abstract constructor. Set customer tag without timeout.
     *
     * @param listener  {@link ResultCallback15}
     * @param tag       Tag of a RPC request
     */
    public RPCRequestHandler(ResultCallback15<V> listener, final String tag) {
        this(listener, tag, 0);
    }

    /**
     * Every constructor ends in the three-argument one, and a timeout of 0 means no local timeout.
     */
    public RPCRequestHandler(ResultCallback15<V> listener, long timeout) {
        this(listener, null, timeout);
    }

    public RPCRequestHandler(ResultCallback15<V> listener, final String tag, final long timeout) {
        mListener = listener;

        // 设置自定义拦截器
        addBeforeFiler(RequestHeaderInterceptor.InstanceHolder.INSTANCE);

        // 设置其他拦截器
        TagRequestFilter tagFilter = TagRequestFilter.forTag(tag);
        // A null result from forTag means no tag filter is added.
        if (tagFilter != null) {
            addBeforeFiler(tagFilter);
        }

        // 超时
        if (timeout > 0) {
            mLocalTimeout = true;
            addBeforeFiler(new RequestFilter() {
                @Override
                public void filter(RequestStore requestStore) {
                    // As a before-filter, this resets the flag and starts the timer each time the
                    // request is sent, not at construction.
                    mDelivered.set(false);
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Reports code "408" through onException, which applies the same
                            // first-delivery check.
                            onException("408", "REQUEST_TIMEOUT_ERR");
                        }
                    };
                    mMainHandler.postDelayed(mRunnable, timeout);
                }
            });
        }

        addAfterFiler(AfterFilters.InstanceHolder.INSTANCE);
        addRequestAfterFiler(SharedCookieFilter.InstanceHolder.INSTANCE);
    }

    @Override
    public void caught(ResultError resultError, Throwable throwable) {
        super.caught(resultError, throwable);
        // Without a ResultError the code is "101001" and the reason is the throwable's message, or
        // "UNKNOWN_ERR" when there is no throwable.
        String code = resultError == null ? "101001" : resultError.code;
        String reason = resultError == null ? (throwable ==
                null ? "UNKNOWN_ERR" : throwable.getMessage()) : resultError.reason;

        TraceUtils.logTraceError("[TAG] Rpc err",
                ConcatFormatter.concat("[RPC] err ", getUrl(), " ", code, " ").append(reason).toString(), "base");
        onException(code, reason);
    }

    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
        if (mLocalTimeout) {
            // If a timeout or error already won, this late result is dropped; otherwise the
            // pending timer is cancelled.
            if (!mDelivered.compareAndSet(false, true)) {
                return;
            }
            mMainHandler.removeCallbacks(mRunnable);
        }
        if (mListener != null) {
            mListener.onSuccess(convertDo(t));
        }
    }

    public void onException(String code, String reason) {
        if (mLocalTimeout) {
            if (!mDelivered.compareAndSet(false, true)) {
                return;
            }
            mMainHandler.removeCallbacks(mRunnable);
        }
        if (mListener != null) {
            mListener.onException(code, reason);
        }
    }

    public String getMid() {
        if (TextUtils.isEmpty(mid)) {
            // The id is created once and also stored as the "mid" parameter, so later calls return
            // it without touching the request again.
            mid = MessageResource.nextId();
            put("mid", mid);
        }
        return mid;
    }

    public String getUrl() {
        final HttpRequest2.Builder builder = getRequestBuilder();
        if (builder != null) {
            // Null until a request builder exists.
            return builder.getUrl();
        }
        return null;
    }

    /**
     * 将DO转换为PO的接口
     *
     * @param fromDO 待转换的DO
     * @return 转换后得到的PO。如果转换出现问题，返回NULL
     */
    public abstract V convertDo(T fromDO);

}
