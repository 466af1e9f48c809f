/*
 * Lists the four states a connection reports through getState and observeState.
 */
package com.obtaren.qwnote.iot;

public enum ConnectionState {
    Disconnected,
    Connecting,
    Connected,
    ConnectFailed,
}
