/*
 * Names the three responses a network event can ask of the RPC connection.
 */
package com.obtaren.qwnote.rpc;

public enum LiteRpcNetworkAction {
    NONE,
    RECONNECT,
    DISCONNECT
}
