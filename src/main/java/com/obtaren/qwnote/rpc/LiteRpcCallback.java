/*
 * Receives the outcome of a LiteRpcChannel request: an error code and message, or the response.
 */
package com.obtaren.qwnote.rpc;

import android.annotation.NonNull;

public interface LiteRpcCallback {
    void onFailure(int errorCode, @NonNull String message);

    void onSuccess(@NonNull LiteRpcResponse response);
}
