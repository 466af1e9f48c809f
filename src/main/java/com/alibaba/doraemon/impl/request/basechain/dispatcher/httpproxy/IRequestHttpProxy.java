/*
 * Plug-in contract for the local proxy: starting it with a result callback, and a hook that runs
 * before each request.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

import com.alibaba.doraemon.request.Request;

import android.annotation.NonNull;

public interface IRequestHttpProxy {

    void beforeRequest(@NonNull Request request);

    void startProxy(RequestHttpProxyInfo info, RequestHttpProxyStartCallback callback);
}
