package com.selrovel.idl.client;

import unnamed.ResultCallback;

/**
 * The result arrives as raw bytes, so the callback has to decode them.
 */
public abstract class RpcService {
    public abstract void request(String gwPayload, byte[] protobufPayload, RequestParams requestParams,  ResultCallback<byte[]> resultCallback);
}
