package com.obtaren.qwnote.rpc;

import unnamed.bn8;

/**
 * Receives each request result that the dispatcher forwards.
 */
public interface LiteRpcRequestResultListener {
    void onRequestResult(@bn8 LiteRpcRequestResult requestResult);
}
