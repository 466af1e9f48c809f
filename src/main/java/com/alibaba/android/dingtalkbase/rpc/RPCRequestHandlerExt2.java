/*
 * A request callback that converts the raw result with convertDo before handing it to an
 * ApiResultListener, and can add a local timeout. With a positive timeout, a before-filter starts
 * a delayed task when the request is filtered. A success or exception cancels that task; otherwise
 * it reports error "408" to the listener.
 */
package com.alibaba.android.dingtalkbase.rpc;

import unnamed.ApiResultListener;
import unnamed.MainHandler;
import unnamed.RequestFilter;
import unnamed.RequestStore;

//成功回调返回具体的业务数据
public abstract class RPCRequestHandlerExt2<T, V> extends RequestCallback<T> {

    /**
     * True only when a positive timeout was given, so the cancel calls run only when a task may be
     * pending.
     */
    private boolean mLocalTimeout = false;
    private Runnable mRunnable;
    private ApiResultListener<V> mListener;

    public RPCRequestHandlerExt2(ApiResultListener<V> listener) {
        this(listener, 0L);
    }

    public RPCRequestHandlerExt2(final ApiResultListener<V> listener, final long timeout) {
        mListener = listener;

        // A zero or negative timeout adds no filter and no timer.
        if (timeout > 0) {
            mLocalTimeout = true;
            addBeforeFiler(new RequestFilter() {
                @Override
                public void filter(RequestStore store) {
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (mListener == null) {
                                return;
                            }

                            // Reported through onError, while server failures go to onException.
                            mListener.onError("408", "REQUEST_LOCAL_TIMEOUT_ERR");
                        }
                    };

                    MainHandler.getHandler().postDelayed(mRunnable, timeout);
                }
            });
        }
    }

    public abstract V convertDo(T result);

    @Override
    public void onException(String errCode, String errMsg, Throwable throwable) {
        if (mLocalTimeout) {
            MainHandler.getHandler().removeCallbacks(mRunnable);
        }

        if (mListener != null) {
            mListener.onException(errCode, errMsg);
        }
    }

    @Override
    public void onLoadSuccess(T result) {
        if (mLocalTimeout) {
            MainHandler.getHandler().removeCallbacks(mRunnable);
        }
        if (mListener != null) {
            mListener.onSuccess(convertDo(result));
        }
    }
}
