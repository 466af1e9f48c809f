/*
 * Receives each non-heartbeat request result from the dispatcher it registered with.
 */
package com.obtaren.qwnote.rpc;

import android.annotation.NonNull;

public interface LiteRpcRequestResultListener {
    void onRequestResult(@NonNull LiteRpcRequestResult requestResult);
}
