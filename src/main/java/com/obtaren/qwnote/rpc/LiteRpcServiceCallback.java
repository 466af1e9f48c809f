package com.obtaren.qwnote.rpc;

import android.annotation.NonNull;
import unnamed.yo8;

/**
 * Completes a service call with either data or an error code.
 */
public interface LiteRpcServiceCallback<T> {
    void onSuccess(@yo8 T data);

    void onException(@NonNull String code, @NonNull String message, @yo8 Throwable throwable);
}
