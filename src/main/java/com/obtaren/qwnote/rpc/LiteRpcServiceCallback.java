package com.obtaren.qwnote.rpc;

import unnamed.bn8;
import unnamed.yo8;

/**
 * Completes a service call with either data or an error code.
 */
public interface LiteRpcServiceCallback<T> {
    void onSuccess(@yo8 T data);

    void onException(@bn8 String code, @bn8 String message, @yo8 Throwable throwable);
}
