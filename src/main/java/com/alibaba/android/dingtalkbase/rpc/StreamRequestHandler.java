/*
 * A callback for streaming RPC calls that converts each partial result and the final result with
 * convertDo and posts them to an ApiEventListener. Partials arrive as onProgress with progress 0,
 * the final result as onSuccess, and failures as onException. Its constructor adds the header
 * interceptor but not the after-response and cookie filters that RequestCallback's constructor
 * adds.
 */
package com.alibaba.android.dingtalkbase.rpc;

import com.selrovel.idl.client.BaseStreamRequestHandler;
import com.selrovel.idl.service.ResultError;

import unnamed.MainHandler;
import unnamed.RequestHeaderInterceptor;

public abstract class StreamRequestHandler<T, V> extends BaseStreamRequestHandler<T> {
    private ApiEventListener<V> mListener;

    public StreamRequestHandler(ApiEventListener<V> listener) {
        mListener = listener;
        addBeforeFiler(RequestHeaderInterceptor.InstanceHolder.INSTANCE);
    }

    public abstract V convertDo(T result);

    @Override
    public void caught(final ResultError resultError, final Throwable throwable) {
        super.caught(resultError, throwable);
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // Without a ResultError, the listener gets an empty code and message.
                    if (null == resultError) {
                        mListener.onException("", "");
                    } else {
                        mListener.onException(resultError.code, resultError.reason);
                    }

                }

            }
        });

    }

    @Override
    public void onPartialSuccess(final T result) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // The progress index is always 0; the converted partial result is the payload.
                    mListener.onProgress(convertDo(result), 0);
                }

            }
        });
    }

    @Override
    public void onSuccess(final T result) {
        super.onSuccess(result);
        // Conversion happens inside the posted task, on the handler's thread rather than the
        // caller's.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onSuccess(convertDo(result));
                }

            }
        });
    }
}
