/*
 * Called by LiteRpcConnectionStateDispatcher with the new state after each change.
 */
package com.obtaren.qwnote.rpc;

import android.annotation.NonNull;

public interface LiteRpcConnectionStateListener {
    void onConnectionStateChanged(@NonNull LiteRpcConnectionState state);
}
