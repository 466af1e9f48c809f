package com.obtaren.qwnote.rpc;

import unnamed.NonNull3;

public interface LiteRpcCallback {
    void onFailure(int errorCode, @NonNull3 String message);

    void onSuccess(@NonNull3 LiteRpcResponse response);
}
