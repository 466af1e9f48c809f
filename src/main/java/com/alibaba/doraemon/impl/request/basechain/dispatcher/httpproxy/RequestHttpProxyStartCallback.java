package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

/** Told how starting the local HTTP proxy went (success false when it did not start). */
public interface RequestHttpProxyStartCallback {
    void onResult(RequestHttpProxyStartResult result);
}
