/*
 * Reports an RPC call's outcome either as data, possibly null, or as an error code, message and
 * optional cause.
 */
package com.obtaren.qwnote.rpc;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface LiteRpcServiceCallback<T> {
    void onSuccess(@Nullable T data);

    void onException(@NonNull String code, @NonNull String message, @Nullable Throwable throwable);
}
