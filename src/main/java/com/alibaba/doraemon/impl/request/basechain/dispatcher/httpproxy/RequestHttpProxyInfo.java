package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

/** Where the dispatcher asks a local HTTP proxy to listen: its address and port. */
public class RequestHttpProxyInfo {
    public String address;
    public int port;
}
