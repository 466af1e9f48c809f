/*
 * The three phases of the RPC connection; LiteRpcConnectionStateDispatcher starts in DISCONNECTED.
 */
package com.obtaren.qwnote.rpc;

public enum LiteRpcConnectionState {
    DISCONNECTED,
    CONNECTING,
    READY
}
