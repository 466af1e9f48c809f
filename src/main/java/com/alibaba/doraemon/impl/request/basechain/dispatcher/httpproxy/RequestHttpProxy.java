/*
 * Single shared entry point that forwards proxy calls to the IRequestHttpProxy set through
 * setHttpProxy. Without one, beforeRequest does nothing and startProxy reports a default result
 * whose success is false, so callers fall back.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

import com.alibaba.doraemon.request.Request;

import android.annotation.NonNull;

public class RequestHttpProxy {
    private static volatile RequestHttpProxy sInstance;

    private IRequestHttpProxy mRequestHttpProxyImpl;

    public static RequestHttpProxy getInstance() {
        if (null == sInstance) {
            synchronized (RequestHttpProxy.class) {
                if (null == sInstance) {
                    sInstance = new RequestHttpProxy();
                }
            }
        }
        return sInstance;
    }

    private RequestHttpProxy() {}

    public void beforeRequest(@NonNull Request request) {
        if (null != mRequestHttpProxyImpl) {
            mRequestHttpProxyImpl.beforeRequest(request);
        }
    }

    /**
     * Replaces any earlier implementation; passing null restores the behavior used when no proxy
     * is set.
     */
    public void setHttpProxy(IRequestHttpProxy httpProxy) {
        mRequestHttpProxyImpl = httpProxy;
    }

    /**
     * Without an implementation, the callback runs at once on the calling thread.
     */
    public void startProxy(RequestHttpProxyInfo info, RequestHttpProxyStartCallback callback) {
        if (null == mRequestHttpProxyImpl) {
            if (null != callback) {
                callback.onResult(new RequestHttpProxyStartResult());
            }
            return;
        }
        mRequestHttpProxyImpl.startProxy(info, callback);
    }
}
