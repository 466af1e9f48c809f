package com.obtaren.qwnote.rpc;

import unnamed.NonNull3;

/**
 * Called only on a real state change, while the dispatcher holds its lock.
 */
public interface LiteRpcConnectionStateListener {
    void onConnectionStateChanged(@NonNull3 LiteRpcConnectionState state);
}
