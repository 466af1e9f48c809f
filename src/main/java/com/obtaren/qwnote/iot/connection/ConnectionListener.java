/*
 * Receives a device id together with its new connected or disconnected state.
 */
package com.obtaren.qwnote.iot.connection;

/**
 * 设备连接状态回调
 */
public interface ConnectionListener {
    void onConnectStateChanged(String deviceId, boolean isConnected);
}
