/*
 * Transport contract: sends a string and a protobuf byte payload with RequestParams, returning
 * bytes through a callback.
 */
package com.selrovel.idl.client;

import unnamed.ResultCallback10;

public abstract class RpcService {
    public abstract void request(String gwPayload, byte[] protobufPayload, RequestParams requestParams,  ResultCallback10<byte[]> resultCallback);
}
