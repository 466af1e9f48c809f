package com.alibaba.android.dingtalk.common.device.bluetooth.bt.api;

import com.alibaba.android.dingtalk.common.device.bluetooth.bt.BluetoothDeviceMirror;
import com.alibaba.android.dingtalk.common.device.bluetooth.bt.Response;

import java.util.Collection;

/**
 * What the classic bluetooth service reports to its user: discovered devices, socket messages,
 * socket and connection state changes, errors.
 */
public abstract class BluetoothSocketCallback {

    public abstract void onDeviceFound(Collection<BluetoothDeviceMirror> deviceMirrors);

    public abstract void onSendMessage(String socketId, boolean success, Response response);

    public abstract void onError(String socketId, Response.Message message);

    public abstract void onMessage(String socketId, byte[] bytes);

    public abstract void onSocketStateChanged(String socketId, boolean isOpen, Response.Message message);

    public abstract void onConnectionChanged(String address, boolean isConnected);

    public abstract void onListening(String socketId);
}
