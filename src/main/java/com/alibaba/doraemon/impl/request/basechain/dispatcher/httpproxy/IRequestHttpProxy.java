package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

import com.alibaba.doraemon.request.Request;

import unnamed.NonNull4;

/**
 * Pluggable proxy. startProxy reports through the callback, and beforeRequest is called for each
 * dispatched request.
 */
public interface IRequestHttpProxy {

    void beforeRequest(@NonNull4 Request request);

    void startProxy(RequestHttpProxyInfo info, RequestHttpProxyStartCallback callback);
}
